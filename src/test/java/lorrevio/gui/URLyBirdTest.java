/*
 * Drives the standalone window as a user would, clicking menu items and buttons found by their
 * text and filling fields found by their order. Each test gets a fresh copy of the file, settings
 * naming it and a new window, and changes the copy through a separate Data to check that login,
 * Refresh or a settings save reload the table. ExitProgram runs in a child JVM because its Exit
 * click ends the process.
 */
package lorrevio.gui;

import static lorrevio.Fixtures.find;
import static lorrevio.Fixtures.waitFor;
import static lorrevio.Fixtures.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import lorrevio.Fixtures;
import lorrevio.db.Data;
import lorrevio.gui.dialog.AccommodationDialog;
import lorrevio.gui.dialog.LoginDialog;
import lorrevio.gui.dialog.SettingsDialog;
import lorrevio.gui.panel.SearchPanel;

/**
 * The main window in standalone mode, used through its menus, dialogs and panels as a user does.
 * Each test times out rather than hang on an alert, which is modal.
 */
public class URLyBirdTest {

	/**
	 * Path of the copy, so a test can change the file behind the window's back with its own Data.
	 */
	private String location;

	private URLyBird frame;

	private JTable table;

	@Before
	public void setUp() throws Exception {
		location = Fixtures.copyDatabase("alone.db");
		// Written before start, so the program finds the copy through lorrevio.properties.
		Fixtures.writeSettings("location", location);
		frame = Fixtures.start("alone");
		table = find(frame, JTable.class).get(0);
	}

	@After
	public void tearDown() {
		frame.dispose();
	}

	private void click(final String menuItem) {
		find(frame, JMenuItem.class, menuItem).doClick();
	}

	private void login(final String customerId) throws InterruptedException {
		click("Login");
		// window polls for up to ten seconds, since the dialog may not be showing yet when the
		// click returns.
		final LoginDialog dialog = window(LoginDialog.class);
		find(dialog, JTextField.class).get(0).setText(customerId);
		find(dialog, JButton.class, "LOGIN").doClick();
	}

	@Test(timeout = 30000)
	public void loginFillsTheTableAndLogoutLocksTheMenusAgain() throws Exception {
		assertTrue(frame.getTitle().endsWith("PLEASE LOGIN WITH YOUR CUSTOMERID"));
		// The second menu stays disabled until a customer logs in.
		assertFalse(find(frame, JMenu.class).get(1).isEnabled());

		login("12345678");
		assertEquals("URLyBird STANDALONE> Customer 12345678", frame.getTitle());
		assertTrue(find(frame, JMenu.class).get(1).isEnabled());
		assertEquals(5, table.getRowCount());

		click("Logout");
		waitFor(() -> frame.getTitle().endsWith("PLEASE LOGIN WITH YOUR CUSTOMERID"));
		assertFalse(find(frame, JMenu.class).get(1).isEnabled());
		assertTrue(find(frame, JMenuItem.class, "Login").isEnabled());

		// Row 0 goes while logged out; the next login reloads and shows 4 rows instead of 5.
		new Data(location).delete(0);
		login("87654321");
		assertEquals("URLyBird STANDALONE> Customer 87654321", frame.getTitle());
		assertEquals(4, table.getRowCount());
	}

	@Test(timeout = 30000)
	public void settingsSaveWritesTheLocationAndReconnects() throws Exception {
		login("12345678");
		final String other = Fixtures.copyDatabase("other.db");
		// The second copy lacks row 1, so 4 rows after SAVE prove the window reconnected to the
		// new file.
		new Data(other).delete(1);

		click("Settings");
		final SettingsDialog dialog = window(SettingsDialog.class);
		find(dialog, JTextField.class).get(0).setText(other);
		find(dialog, JButton.class, "SAVE").doClick();

		final Properties properties = new Properties();
		try (FileInputStream fis = new FileInputStream(new File("lorrevio.properties"))) {
			properties.load(fis);
		}
		assertEquals(other, properties.getProperty("location"));
		assertEquals(4, table.getRowCount());
		assertFalse(dialog.isDisplayable());
	}

	@Test(timeout = 30000)
	public void searchPanelFiltersAndRefreshReloads() throws Exception {
		login("12345678");
		final SearchPanel searchPanel = find(frame, SearchPanel.class).get(0);
		// The second text field of the search panel takes the city.
		find(searchPanel, JTextField.class).get(1).setText("Smallville");
		find(searchPanel, JButton.class, "Search").doClick();
		waitFor(() -> table.getRowCount() == 2);

		// Clearing both boxes leaves one Smallville row, Excelsior.
		find(searchPanel, JCheckBox.class, "Show only available accommodations").setSelected(false);
		find(searchPanel, JCheckBox.class, "Smoking").setSelected(false);
		find(searchPanel, JButton.class, "Search").doClick();
		waitFor(() -> table.getRowCount() == 1);
		assertEquals("Excelsior", table.getValueAt(0, 0));

		new Data(location).delete(2);
		// Refresh is taken from the table's own menu and rereads the file, where Excelsior is now
		// deleted.
		find(table, JMenuItem.class, "Refresh").doClick();
		waitFor(() -> table.getRowCount() == 0);
		// sorting the empty table asks the model for its column classes
		table.getRowSorter().toggleSortOrder(0);
	}

	@Test(timeout = 30000)
	public void modifyDeleteAndBookWithNoRowSelectedChangeNothing() throws Exception {
		login("12345678");
		// With no row selected the three actions return without touching the table or the file.
		table.clearSelection();
		frame.showAccommodationDialog(AccommodationDialog.Mode.MODIFY);
		frame.deleteAccommodation();
		frame.bookAccommodation();
		assertEquals(5, table.getRowCount());
		assertEquals(11, new Data(location).find(null).length);
	}

	/**
	 * Runs the program in a process of its own, which URLyBird > Exit must end.
	 */
	public static final class ExitProgram {
		/**
		 * Clicking Exit is the last act; the test process checks that the program then ends.
		 */
		public static void main(final String[] args) {
			find(Fixtures.start("alone"), JMenuItem.class, "Exit").doClick();
		}
	}

	@Test(timeout = 60000)
	public void exitEndsTheProcess() throws Exception {
		final Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				System.getProperty("java.class.path"), ExitProgram.class.getName()).inheritIO().start();
		// waitFor returns false if the child still runs after 50 seconds; exit value 0 marks a
		// normal end.
		assertTrue(process.waitFor(50, TimeUnit.SECONDS));
		assertEquals(0, process.exitValue());
	}
}
