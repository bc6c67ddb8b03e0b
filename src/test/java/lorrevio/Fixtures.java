package lorrevio;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JMenu;

import lorrevio.gui.URLyBird;

/**
 * Shared set-up of the tests. They run in target/ (see pom.xml), so lorrevio.properties and the
 * copies of db-1x2.db are written there, never to the repo root.
 */
public final class Fixtures {

	private Fixtures() {
	}

	/**
	 * Copies the shipped data file to target/test-data/name and returns the copy's path.
	 */
	public static String copyDatabase(final String name) throws IOException {
		final File shipped = new File(System.getProperty("basedir", ".."), "db-1x2.db");
		final File copy = new File("test-data", name).getAbsoluteFile();
		copy.getParentFile().mkdirs();
		Files.copy(shipped.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
		return copy.getPath();
	}

	/**
	 * Writes lorrevio.properties in the working directory from key, value pairs.
	 */
	public static void writeSettings(final String... keyValues) throws IOException {
		final Properties properties = new Properties();
		for (int i = 0; i < keyValues.length; i += 2) {
			properties.setProperty(keyValues[i], keyValues[i + 1]);
		}
		try (FileOutputStream fos = new FileOutputStream("lorrevio.properties")) {
			properties.store(fos, null);
		}
	}

	public static int freePort() throws IOException {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	/**
	 * Starts the program as its main method does and returns the window it opened.
	 */
	public static URLyBird start(final String... args) {
		final List<Frame> before = Arrays.asList(Frame.getFrames());
		URLyBird.main(args);
		for (Frame frame : Frame.getFrames()) {
			if (frame instanceof URLyBird && !before.contains(frame)) {
				return (URLyBird) frame;
			}
		}
		throw new AssertionError("no window was opened");
	}

	/**
	 * Waits up to ten seconds for the showing window of the given type.
	 */
	public static <T extends Window> T window(final Class<T> type) throws InterruptedException {
		waitFor(() -> showing(type) != null);
		return showing(type);
	}

	private static <T extends Window> T showing(final Class<T> type) {
		for (Window window : Window.getWindows()) {
			if (type.isInstance(window) && window.isShowing()) {
				return type.cast(window);
			}
		}
		return null;
	}

	/**
	 * Returns the components of the given type below root in the order they were added; menus
	 * are searched through their items.
	 */
	public static <T extends Component> List<T> find(final Container root, final Class<T> type) {
		final List<T> found = new ArrayList<T>();
		final Component[] children = root instanceof JMenu ? ((JMenu) root).getMenuComponents() : root.getComponents();
		for (Component child : children) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Container) {
				found.addAll(find((Container) child, type));
			}
		}
		return found;
	}

	/**
	 * Returns the first component of the given type below root whose text is the given one.
	 */
	public static <T extends AbstractButton> T find(final Container root, final Class<T> type, final String text) {
		for (T button : find(root, type)) {
			if (text.equals(button.getText())) {
				return button;
			}
		}
		throw new AssertionError("no " + text);
	}

	public static void waitFor(final BooleanSupplier condition) throws InterruptedException {
		final long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(50);
		}
	}
}
