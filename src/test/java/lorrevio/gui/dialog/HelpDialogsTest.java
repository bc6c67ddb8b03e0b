/*
 * Builds each help dialog with no owner, looks up its first label or editor pane, and disposes the
 * dialog in finally so a failed assertion leaves no window open.
 */
package lorrevio.gui.dialog;

import static lorrevio.Fixtures.find;
import static lorrevio.Fixtures.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.text.BadLocationException;

import org.junit.Test;

/**
 * Help > About and Help > UserGuide show their resources.
 */
public class HelpDialogsTest {

	@Test
	public void aboutShowsTheImage() {
		final AboutDialog dialog = new AboutDialog(null);
		try {
			final JLabel image = find(dialog, JLabel.class).get(0);
			assertNotNull(image.getIcon());
			// A width of 96 shows that an image was loaded into the label.
			assertEquals(96, image.getIcon().getIconWidth());
		} finally {
			dialog.dispose();
		}
	}

	private static String text(final JEditorPane page) {
		try {
			// Whole document text; on BadLocationException the empty string lets waitFor simply
			// poll again.
			return page.getDocument().getText(0, page.getDocument().getLength());
		} catch (BadLocationException e) {
			return "";
		}
	}

	@Test(timeout = 30000)
	public void userguideShowsThePage() throws Exception {
		final UserguideDialog dialog = new UserguideDialog(null);
		try {
			final JEditorPane page = find(dialog, JEditorPane.class).get(0);
			// the page loads in the background; its last section is there once it has loaded
			waitFor(() -> text(page).contains("URLyBird user guide") && text(page).contains("close the window"));
		} finally {
			dialog.dispose();
		}
	}
}
