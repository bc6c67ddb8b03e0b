package lorrevio.gui.dialog;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * DBFileFilter lets the file chooser of the SettingsDialog show only directories and database
 * files (.db).
 */
public class DBFileFilter extends FileFilter {

	@Override
	public final boolean accept(final File file) {
		return file.isDirectory() || file.getName().toLowerCase().endsWith(".db");
	}

	@Override
	public final String getDescription() {
		return "Database files (*.db)";
	}
}
