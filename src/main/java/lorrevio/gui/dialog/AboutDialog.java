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
		// If jbInit throws, pack() is skipped and the error is only printed, so the dialog is
		// still created without its computed size.
		try {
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
		JPanel panel1 = new JPanel();
		// panel1 holds the Ok button at the bottom; panel2 holds the image on the left and the
		// text labels on the right at the top.
		mainPanel.add(panel1, BorderLayout.SOUTH);
		JPanel panel2 = new JPanel();
		mainPanel.add(panel2, BorderLayout.NORTH);
		panel2.setLayout(new BorderLayout());
		JPanel panel3 = new JPanel();
		panel2.add(panel3, BorderLayout.WEST);
		JPanel panel4 = new JPanel();
		panel2.add(panel4, BorderLayout.CENTER);
		panel1.setLayout(new FlowLayout());
		buttonOk.setText("Ok");
		buttonOk.addActionListener(this);
		panel1.add(buttonOk, null);
		panel3.setLayout(new FlowLayout());
		panel3.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		JLabel imageLabel = new JLabel();
		ImageIcon logoQueaso =
			new ImageIcon(URLyBird.class.getResource("about.png"));
		imageLabel.setIcon(logoQueaso);
		panel3.add(imageLabel, null);
		// Four rows of one column, one row per text label added below.
		GridLayout mainGridLayout = new GridLayout();
		mainGridLayout.setRows(4);
		mainGridLayout.setColumns(1);
		panel4.setLayout(mainGridLayout);
		panel4.setBorder(BorderFactory.createEmptyBorder(10, 60, 10, 10));
		JLabel aboutLabel2 = new JLabel();
		aboutLabel2.setText("URLyBird (SCJD)");
		panel4.add(aboutLabel2, null);
		JLabel aboutLabel3 = new JLabel();
		aboutLabel3.setText("Sam Example");
		panel4.add(aboutLabel3, null);
		JLabel aboutLabel4 = new JLabel();
		aboutLabel4.setText("GSM: 0000/00.00.00");
		panel4.add(aboutLabel4, null);
		JLabel aboutLabel6 = new JLabel();
		aboutLabel6.setText("Copyright (c) 2009");
		panel4.add(aboutLabel6, null);
		this.getContentPane().add(mainPanel, null);	
	}

	@Override
	protected void processWindowEvent(final WindowEvent e) {
		// Closing the window disposes the dialog exactly as the Ok button does.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			cancel();
		}
		super.processWindowEvent(e);
	}

	private void cancel() {
		dispose();
	}

	/**
	 * Field initialisers run before the constructor body, so the button already exists when jbInit
	 * uses it.
	 */
	private JButton buttonOk = new JButton();

	@Override
	public void actionPerformed(final ActionEvent e) {
		if (e.getSource() == buttonOk) {
			cancel();
		}		
	}
}
