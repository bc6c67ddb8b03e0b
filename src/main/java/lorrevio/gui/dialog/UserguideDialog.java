/*
 * Shows a read-only HTML user guide in a scrollable pane, loaded from the help/userguide.html
 * resource relative to the URLyBird class's package. Closing the window disposes it.
 */
package lorrevio.gui.dialog;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

import lorrevio.gui.URLyBird;

/** 
 * UserguideDialog is a JDialog that will contain the userguide for the application.
 */
public class UserguideDialog extends JDialog {
	private static final long serialVersionUID = 8674691330876937598L;

	/**
	 * Creates the UserguideDialog.
	 * 
	 * @param parent the parent JFrame.
	 */
	public UserguideDialog(final Frame parent) {
		super(parent);
		try {
			jbInit();
			pack();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		JEditorPane instructionsHTML = new JEditorPane();
		instructionsHTML.setContentType("text/html");
		instructionsHTML.setEditable(false);
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.getViewport().add(instructionsHTML);
		scrollPane.setSize(500, 400);
		this.setTitle("UserGuide");
		this.getContentPane().add(scrollPane);
		// A page that cannot be loaded only prints a stack trace, so the dialog still packs and
		// opens with an empty pane.
		try {
			URL url = URLyBird.class.getResource("help/userguide.html");
			instructionsHTML.setPage(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void processWindowEvent(final WindowEvent e) {
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			dispose();
		}		
		super.processWindowEvent(e);
	}
}
