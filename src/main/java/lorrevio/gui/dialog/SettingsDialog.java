package lorrevio.gui.dialog;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import lorrevio.gui.URLyBird;

/**
 * The SettingsDialog is a JDialog which can be used to view the current settings which 
 * are used.
 * The settings are set in a Properties file.
 * This Properties file works different for the various modes of the application. 
 * 
 * StandAlone Mode: has a location property.
 * Server Mode: has a location property.
 * Client Mode: has a host and port property.
 *
 */
public class SettingsDialog extends JDialog implements ActionListener {
	private final static long serialVersionUID = -6361896394849421580L;

	private File settings;
	private Properties properties = new Properties();
	private URLyBird adaptee;
	private JTextField locationTextField = new JTextField();
	private JFileChooser chooser = new JFileChooser();
	private JTextField hostTextField = new JTextField();
	private JTextField portTextField = new JTextField();
	private JButton save = new JButton("SAVE");
	private JButton browse = new JButton("...");
	
	/**
	 * Creates the SettingsDialog for the given settings file.
	 * 
	 * @param parent the main frame which is used when the dialog needs to be closed.
	 * @param settingsFile the location of the settings File
	 */
	public SettingsDialog(final URLyBird parent, final File settingsFile) {
		super(parent);
		adaptee = parent;
		settings = settingsFile;
		initSettings();
		initDialog();
	}

	/**
	 * A missing file is created empty; an IO failure is only printed and leaves properties empty,
	 * so the defaults below are shown.
	 */
	private void initSettings() {
		try {
			// Settings file does not exist yet? Create it, or throw an exception is that's impossible
			if (!settings.exists() && !settings.createNewFile()) {
				throw new IOException("Could not create settings.properties!");
			}
			FileInputStream fis = new FileInputStream(settings);
			try {
				properties.load(fis);
			} finally {
				fis.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}

	private void initDialog() {
		this.setResizable(false);
		this.setTitle("Settings");
		JPanel panel = (JPanel) this.getContentPane();
		// Three rows of two: the location row and Save in standalone or server mode; host, port
		// and Save in client mode.
		panel.setLayout(new GridLayout(3, 2, 10, 10));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		// StandAlone or Server mode
		if (adaptee.getMode().equals(URLyBird.Mode.STANDALONE) || adaptee.getMode().equals(URLyBird.Mode.SERVER)) {
			chooser.setFileFilter(new DBFileFilter());
			JLabel locationLabel = new JLabel("LOCATION");
			panel.add(locationLabel);
			JPanel path = new JPanel(); 
			// Defaults apply only when the file lacks the key, and they are written to the file
			// only on save.
			locationTextField.setText(properties.getProperty("location", "db-1x2.db"));
			path.add(locationTextField);
			browse.addActionListener(this);
			path.add(browse);
			panel.add(path);
		}
		// Client mode
		if (adaptee.getMode().equals(URLyBird.Mode.CLIENT)) {
			JLabel hostLabel = new JLabel("HOST");
			panel.add(hostLabel);
			hostTextField.setText(properties.getProperty("host", "localhost"));
			panel.add(hostTextField);
			JLabel portLabel = new JLabel("PORT");
			panel.add(portLabel);
			portTextField.setText(properties.getProperty("port", "1099"));
			panel.add(portTextField);
		}
		save.addActionListener(this);
		panel.add(save);
	}
	
	@Override
	protected final void processWindowEvent(final WindowEvent e) {
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			dispose();
		}		
		super.processWindowEvent(e);
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		if (e.getSource() == browse) {
			int returnVal = chooser.showOpenDialog(this);
			if(returnVal == JFileChooser.APPROVE_OPTION) {
				File file = chooser.getSelectedFile();
				locationTextField.setText(file.getAbsolutePath());
			}
		}
		// Only the current mode's keys are updated; keys already loaded for other modes are
		// written back unchanged, because the whole property set is stored.
		if (e.getSource() == save) {
			try {
				if (adaptee.getMode().equals(URLyBird.Mode.STANDALONE) || adaptee.getMode().equals(URLyBird.Mode.SERVER)) {
					properties.put("location", locationTextField.getText());
				}	
				if (adaptee.getMode().equals(URLyBird.Mode.CLIENT)) {
					properties.put("host", hostTextField.getText());
					properties.put("port", portTextField.getText());
				}				
				FileOutputStream fos = new FileOutputStream(settings);
				try {
					// store rewrites the whole file and adds this comment line plus a timestamp line.
					properties.store(fos, "lorrevio.properties");
				} finally {
					fos.close();
				}
			} catch (IOException ioe) {
				ioe.printStackTrace();
				JOptionPane.showConfirmDialog(null, "Failed to save the settings", "ALERT", JOptionPane.DEFAULT_OPTION);
				return;
			}
			// Settings dialog can now be closed again if the connection to the server / DB is successfully made.
			if (adaptee.loadSettings()) {
				dispose();
			} else {
				JOptionPane.showConfirmDialog(null, "Failed to connect to database", "ALERT", JOptionPane.DEFAULT_OPTION);
			}
		}		
	}
}
