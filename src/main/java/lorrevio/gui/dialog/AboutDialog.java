/*
 * Shows a fixed, non-resizable information window with an image from the classpath and four text
 * lines. It closes through its Ok button or the window's close control, and both paths end in
 * dispose(). The constructor builds the layout in jbInit and then packs it.
 */
package lorrevio.gui.dialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import lorrevio.gui.URLyBird;

/** 
 * AboutDialog is a JDialog that will show informations about the application.
 */
public class AboutDialog extends JDialog implements ActionListener {
	private static final long serialVersionUID = 8674691330876937598L;

	/**
	 * Creates the AboutDialog.
	 * 
	 * @param parent the parent JFrame.
	 */
	public AboutDialog(final Frame parent) {
		super(parent);
		try {
			// If building the layout throws, the stack trace is printed and pack() is skipped.
			jbInit();
			pack();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setResizable(false);
		this.setTitle("About");
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());
		JPanel buttonPanel = new JPanel();
		// buttonPanel holds the Ok button at the bottom; headerPanel holds the image on the left and
		// the text labels on the right at the top.
		mainPanel.add(buttonPanel, BorderLayout.SOUTH);
		JPanel headerPanel = new JPanel();
		mainPanel.add(headerPanel, BorderLayout.NORTH);
		headerPanel.setLayout(new BorderLayout());
		JPanel imagePanel = new JPanel();
		headerPanel.add(imagePanel, BorderLayout.WEST);
		JPanel textPanel = new JPanel();
		headerPanel.add(textPanel, BorderLayout.CENTER);
		buttonPanel.setLayout(new FlowLayout());
		buttonOk.setText("Ok");
		buttonOk.addActionListener(this);
		buttonPanel.add(buttonOk, null);
		imagePanel.setLayout(new FlowLayout());
		imagePanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		JLabel imageLabel = new JLabel();
		// The image is looked up relative to the package of URLyBird, not of this dialog.
		ImageIcon logoQueaso =
			new ImageIcon(URLyBird.class.getResource("about.png"));
		imageLabel.setIcon(logoQueaso);
		imagePanel.add(imageLabel, null);
		// One column of four rows, one per text label added below.
		GridLayout mainGridLayout = new GridLayout();
		mainGridLayout.setRows(4);
		mainGridLayout.setColumns(1);
		textPanel.setLayout(mainGridLayout);
		// The wider left inset of 60 pixels separates the text from the image.
		textPanel.setBorder(BorderFactory.createEmptyBorder(10, 60, 10, 10));
		JLabel titleLabel = new JLabel();
		titleLabel.setText("URLyBird (SCJD)");
		textPanel.add(titleLabel, null);
		JLabel authorLabel = new JLabel();
		authorLabel.setText("Sam Example");
		textPanel.add(authorLabel, null);
		JLabel phoneLabel = new JLabel();
		phoneLabel.setText("GSM: 0000/00.00.00");
		textPanel.add(phoneLabel, null);
		JLabel copyrightLabel = new JLabel();
		copyrightLabel.setText("Copyright (c) 2009");
		textPanel.add(copyrightLabel, null);
		this.getContentPane().add(mainPanel, null);	
	}

	@Override
	protected void processWindowEvent(final WindowEvent e) {
		// Disposing here and then passing the event on lets the default close handling run as
		// well.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			cancel();
		}
		super.processWindowEvent(e);
	}

	private void cancel() {
		dispose();
	}

	/**
	 * Although declared below, this field is initialized before the constructor body runs, so the
	 * button already exists when jbInit uses it.
	 */
	private JButton buttonOk = new JButton();

	@Override
	public void actionPerformed(final ActionEvent e) {
		// Only the Ok button is registered with this listener.
		if (e.getSource() == buttonOk) {
			cancel();
		}		
	}
}
