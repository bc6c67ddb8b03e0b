package lorrevio.gui.panel;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import lorrevio.util.Logger;

/**
 * Read-only view of the Logger output, filled by a background thread started in the constructor.
 */
public class ServerPanel extends TopPanel {

	/** Generated serial version UID. */
	private static final long serialVersionUID = -3036244047654100890L;

	/** Text area to log to. */
	private JTextArea textArea = new JTextArea();

	public ServerPanel() {
		super();

		// Initialize the GUI components
		initPanel();
	}

	/**
	 * Initializes the GUI components.
	 */
	private void initPanel() {
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));		
	
		// Create the text area
		this.textArea.setEditable(false);
		this.textArea.setRows(20);
		this.textArea.setColumns(50);

		// Add a scroll pane for the text area
		JScrollPane scrollPane = new JScrollPane(this.textArea);

		add(scrollPane, BorderLayout.CENTER);

		// Start a Thread that writes the log from the Logger.
		new LogThread().start();
	}	
	
	/**
	 * Writes the Logger continuously to the text area.
	 */
	private class LogThread extends Thread {
		
		/**
         * Continuously gets the Logger messages and prints them to the text area.
         */
		public void run() {
			try {
				while (true) {
					final String log = Logger.getInstance().log();
					if (log != null) {
						// Update the text area using the Event Dispatch Thread
						SwingUtilities.invokeLater(new Runnable(){
							
							public void run() {
								textArea.append(log);
								
								
								// Moving the caret to the end keeps the newest message in view.
								textArea.setCaretPosition(textArea.getDocument().getLength());
								
								int idealSize = 1000;
								int maxExcess = 500;
	
								int excess = textArea.getDocument().getLength() - idealSize;
	
								// The trim runs only once the text reaches 1500 characters, then
								// cuts back to 1000. For example, at 1600 the excess is 600, the
								// first 600 are removed, and 1000 remain. At 1400 nothing is cut.
								if (excess >= maxExcess) {
									textArea.replaceRange("", 0, excess);
								}
							}
						});
					}
				}
			} catch (Exception e) {
				// Any exception ends the loop, after which the text area stops updating.
				e.printStackTrace();
			}
	    }
	}
}
