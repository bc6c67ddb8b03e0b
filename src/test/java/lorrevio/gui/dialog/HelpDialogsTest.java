package lorrevio.gui.dialog;

import static lorrevio.Fixtures.find;
import static lorrevio.Fixtures.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.swing.JEditorPane;
import javax.swing.JLabel;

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
			assertEquals(96, image.getIcon().getIconWidth());
		} finally {
			dialog.dispose();
		}
	}

	@Test(timeout = 30000)
	public void userguideShowsThePage() throws Exception {
		final UserguideDialog dialog = new UserguideDialog(null);
		try {
			final JEditorPane page = find(dialog, JEditorPane.class).get(0);
			assertNotNull(page.getPage());
			waitFor(() -> page.getDocument().getLength() > 0);
			final String text = page.getDocument().getText(0, page.getDocument().getLength());
			assertTrue(text.contains("URLyBird user guide"));
		} finally {
			dialog.dispose();
		}
	}
}
