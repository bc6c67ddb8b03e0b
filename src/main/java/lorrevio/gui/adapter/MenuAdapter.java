/*
 * Turns clicks on menu items into calls on the main URLyBird frame. actionPerformed picks the
 * action from the clicked item's text and runs the matching frame method on a SwingWorker
 * background thread. done() then logs which action ran. Each event gets its own worker, so the
 * adapter keeps no state beyond the frame it was built with.
 */
package lorrevio.gui.adapter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.SwingWorker;

import lorrevio.gui.URLyBird;
import lorrevio.gui.dialog.AccommodationDialog;
import lorrevio.util.Logger;

/**
 * MenuAdapter is a adapter class between the various dialogs in the GUI and the URLyBird class.
 * The purpose of this adapter is to manage the menu actions (Login, Exit, ..).
 *
 */
public class MenuAdapter implements ActionListener {
	/**
	 * These values are compared with the clicked menu item's text, so an item is only handled if
	 * its label equals one of them exactly, case included.
	 */
	public static final String LOGIN = "Login";
	public static final String LOGOUT = "Logout";
	public static final String SETTINGS = "Settings";
	public static final String EXIT = "Exit";	
	
	public static final String CREATE_ACCOMMODATION = "Create";
	public static final String MODIFY_ACCOMMODATION = "Modify";
	public static final String DELETE_ACCOMMODATION = "Delete";
	public static final String BOOK_ACCOMMODATION = "Book";
	public static final String REFRESH = "Refresh";
	
	public static final String USERGUIDE = "UserGuide";
	public static final String ABOUT = "About";		
		
	/**
	 * Frame whose methods carry out every action; set once in the constructor.
	 */
	private URLyBird adaptee;
	
	/**
	 * Creates a new MenuAdapter.
	 * 
	 * @param parent the main adaptee handling / calling the noraml functionalities.
	 */
	public MenuAdapter(final URLyBird parent) {
		this.adaptee = parent;
	}
	
	/**
	 * Whenever an ActionEvent is fired, this will decide on which action will be taken by the URLyBird (main-Frame) 
	 */
	public final void actionPerformed(final ActionEvent e) {
		// Events from any other source, such as a button, are ignored and nothing is logged.
		if (e.getSource() instanceof JMenuItem) {
			SwingWorker<String, Void> worker = new SwingWorker<String, Void>() {
				// Runs off the event dispatch thread; the returned constant tells done() which
				// branch ran.
				protected String doInBackground() throws Exception {
					JMenuItem item = ((JMenuItem)e.getSource());
					if(LOGIN.equals(item.getText())) {
						adaptee.login();
						return LOGIN;
					} else if (LOGOUT.equals(item.getText())) {
						adaptee.logout();
						return LOGOUT;
					} else if (SETTINGS.equals(item.getText())) {
						adaptee.showSettingsDialog();
						return SETTINGS;						
					} else if (EXIT.equals(item.getText())) {
						adaptee.exit();
						return EXIT;						
					} else if (CREATE_ACCOMMODATION.equals(item.getText())) {
						adaptee.showAccommodationDialog(AccommodationDialog.Mode.CREATE);
						return CREATE_ACCOMMODATION;
					} else if (MODIFY_ACCOMMODATION.equals(item.getText())) {
						adaptee.showAccommodationDialog(AccommodationDialog.Mode.MODIFY);
						return MODIFY_ACCOMMODATION;
					} else if (DELETE_ACCOMMODATION.equals(item.getText())) {
						adaptee.deleteAccommodation();
						return DELETE_ACCOMMODATION;
					} else if (BOOK_ACCOMMODATION.equals(item.getText())) {
						adaptee.bookAccommodation();
						return BOOK_ACCOMMODATION;
						
					} else if (REFRESH.equals(item.getText())) {
						adaptee.searchAccommodations();
						return REFRESH;
					} else if (USERGUIDE.equals(item.getText())) {
						adaptee.showUserguideDialog();
						return USERGUIDE;
					} else if (ABOUT.equals(item.getText())) {
						adaptee.showAboutDialog();
						return ABOUT;						
					}
					// Reached when the label matches no constant, e.g. an item titled Help; done()
					// then logs that no action was called.
					return null;
				}
				
				@Override
				protected void done() {
					try {
						// get() rethrows a failure from the frame method wrapped in an
						// ExecutionException, which lands in the catch below and is logged without
						// its details.
						String action = get();
						if (action != null) {
							Logger.getInstance().info("Action " + action + " was called.");
						} else {
							Logger.getInstance().info("No action was called.");	
						}
					} catch (Exception ignore) {
						Logger.getInstance().info("Action was interrupted or an exception was thrown.");
					} 					
				}
			};
			worker.execute();
		} 				
	}	
}
