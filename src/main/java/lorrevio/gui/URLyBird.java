package lorrevio.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableRowSorter;

import lorrevio.domain.Accommodation;
import lorrevio.domain.Customer;
import lorrevio.gui.adapter.MenuAdapter;
import lorrevio.gui.dialog.AboutDialog;
import lorrevio.gui.dialog.AccommodationDialog;
import lorrevio.gui.dialog.LoginDialog;
import lorrevio.gui.dialog.SettingsDialog;
import lorrevio.gui.dialog.UserguideDialog;
import lorrevio.gui.model.AccommodationTableModel;
import lorrevio.gui.panel.AccommodationPanel;
import lorrevio.gui.panel.SearchPanel;
import lorrevio.gui.panel.ServerPanel;
import lorrevio.service.AccommodationService;
import lorrevio.service.AccommodationServiceImpl;
import lorrevio.util.Logger;

/**
 * This class is responsible for the UI.
 */
public final class URLyBird extends JFrame {

	private static final long serialVersionUID = -2594526485393014532L;

	// file used to store user settings
	private File settings = new File("lorrevio.properties");

	// location of the data file
	private String location;

	// host where the service is exposed
	private String host;

	// port which the data is exposed
	private String port;

	// reference to the current customer
	private Customer user;

	// the various modes this application can run
	public enum Mode { SERVER, STANDALONE, CLIENT };

	// mode of this deployment
	private Mode mode;

	// accommodation service instance
	private transient AccommodationService accommodationService;

	// registry created by the first load in server mode; it outlives a logout
	private transient Registry registry;

	// service exported in server mode, held so that it is not garbage collected while exported
	private transient AccommodationServiceImpl serviceImpl;

	// table which holds current search results
	private JTable table;

	// panel for search functionality
	private SearchPanel searchPanel;

	// panel for accommodation functionality
	private AccommodationPanel accommodationPanel;

	// handle on login menu
	private JMenuItem menuItemLogin;

	// handle on settings menu
	private JMenuItem menuItemSettings;

	// handle on logout menu
	private JMenuItem menuItemLogout;

	// handle on accommodation menu
	private JMenu menuAccommodation;

	/**
	 * Creates a new frame for the application.
	 * 
	 * @param mode Deployment mode.
	 */
	private URLyBird(Mode mode) {
		// Menu fields must exist before anything toggles them. Settings are read here, but the
		// service is only built after a customer logs in, through loadSettings().
		this.mode = mode;
		initMenu();
		initFrame();
		initProperties();
	}

	/**
	 * Returns the running mode in which the app is deployed.
	 * 
	 * @return The deployment mode.
	 */
	public Mode getMode() {
		return mode;
	}

	/**
	 * Builds the menu.
	 */
	private void initMenu() {
		MenuAdapter menuAdapter = new MenuAdapter(this);
		JMenuBar menubar = new JMenuBar();

		JMenu menuHome = new JMenu("URLyBird");
		menubar.add(menuHome);

		menuItemLogin = new JMenuItem("Login");
		menuItemLogin.addActionListener(menuAdapter);
		menuHome.add(menuItemLogin);

		menuItemLogout = new JMenuItem("Logout");
		menuItemLogout.addActionListener(menuAdapter);
		// Logout, Settings and the Accommodation menu stay disabled until setCustomer enables
		// them; logout() disables them again.
		menuItemLogout.setEnabled(false);
		menuHome.add(menuItemLogout);

		menuItemSettings = new JMenuItem("Settings");
		menuItemSettings.addActionListener(menuAdapter);
		menuHome.add(menuItemSettings);
		menuItemSettings.setEnabled(false);

		JMenuItem menuItemExit = new JMenuItem("Exit");
		menuItemExit.addActionListener(menuAdapter);
		menuHome.add(menuItemExit);

		menuAccommodation = new JMenu("Accommodation");
		menuAccommodation.setEnabled(false);
		menubar.add(menuAccommodation);

		JMenuItem menuItemCreate = new JMenuItem("Create");
		menuItemCreate.addActionListener(menuAdapter);
		menuAccommodation.add(menuItemCreate);

		JMenuItem menuItemModify = new JMenuItem("Modify");
		menuItemModify.addActionListener(menuAdapter);
		menuAccommodation.add(menuItemModify);

		JMenuItem menuItemDelete = new JMenuItem("Delete");
		menuItemDelete.addActionListener(menuAdapter);
		menuAccommodation.add(menuItemDelete);

		JMenuItem menuItemBook = new JMenuItem("Book");
		menuItemBook.addActionListener(menuAdapter);
		menuAccommodation.add(menuItemBook);

		JMenu menuHelp = new JMenu("Help");
		JMenuItem menuItemInstructions = new JMenuItem("UserGuide");
		menuItemInstructions.addActionListener(menuAdapter);
		menuHelp.add(menuItemInstructions);

		JMenuItem menuItemAbout = new JMenuItem("About");
		menuItemAbout.addActionListener(menuAdapter);
		menuHelp.add(menuItemAbout);

		menubar.add(menuHelp);

		setJMenuBar(menubar);
	}

	/**
	 * Presents the login dialog window.
	 */
	public void login() {
		// centerTheWindow makes the dialog visible, and it centers using the preferred size.
		LoginDialog loginDlg = new LoginDialog(this);
		centerTheWindow(loginDlg);
		loginDlg.pack();
	}

	/**
	 * Switch from anonymous to individual user.
	 * 
	 * @param user The individual user.
	 */
	public void setCustomer(Customer user) {
		this.user = user;
		// A null user only clears the field; logout() resets the menus and title.
		if (user != null) {
			setTitle("URLyBird " + mode.toString() + "> Customer " + user.getId());
			Logger.getInstance().info("Customer " + user.getId() + " logged in.");
			menuItemLogin.setEnabled(false);
			menuItemSettings.setEnabled(true);
			menuItemLogout.setEnabled(true);
			menuAccommodation.setEnabled(true);
			loadSettings();
		}
	}

	/**
	 * Switch from individual to anonymous user.
	 */
	public void logout() {
		// Logs before clearing because the id is read from user. Calling this with no one logged
		// in throws NullPointerException.
		Logger.getInstance().info("Customer " + user.getId() + " logged out.");
		this.setCustomer(null);
		accommodationService = null;
		setTitle("URLyBird > PLEASE LOGIN WITH YOUR CUSTOMERID");
		menuItemLogin.setEnabled(true);
		menuItemSettings.setEnabled(false);
		menuItemLogout.setEnabled(false);
		menuAccommodation.setEnabled(false);
	}

	/**
	 * Presents the settings dialog window.
	 */
	public void showSettingsDialog() {
		SettingsDialog settingsDlg = new SettingsDialog(this, settings);
		centerTheWindow(settingsDlg);
		settingsDlg.pack();
	}

	/**
	 * Loads the current settings.
	 * 
	 * @return If the service could be initialized.
	 */
	public boolean loadSettings() {
		// The file is read again so values saved by the settings dialog take effect.
		initProperties();
		if (initAccommodationService(mode)) {
			searchAccommodations();
			return true;
		}
		return false;
	}

	/**
	 * Gracefully shutdown of the application.
	 */
	public void exit() {
		dispose();
		System.exit(0);
	}

	/**
	 * Presents the userguide dialog window.
	 */
	public void showUserguideDialog() {
		UserguideDialog userguideDialog = new UserguideDialog(this);
		userguideDialog.setPreferredSize(new Dimension(800, 600));
		centerTheWindow(userguideDialog);
		userguideDialog.pack();
	}

	/**
	 * Presents the about dialog window.
	 */
	public void showAboutDialog() {
		AboutDialog aboutDlg = new AboutDialog(this);
		centerTheWindow(aboutDlg);
		aboutDlg.pack();
	}

	/**
	 * Presents the accommodation dialog window.
	 * 
	 * @param mode Window running mode.
	 */
	public void showAccommodationDialog(AccommodationDialog.Mode mode) {
		Accommodation accommodation = null;
		// Only CREATE and MODIFY produce an accommodation; for any other mode no dialog opens.
		// CREATE starts from an empty object with DEFAULTID.
		if (mode.equals(AccommodationDialog.Mode.CREATE)) {
			accommodation = new Accommodation();
		}
		if (mode.equals(AccommodationDialog.Mode.MODIFY)) {
			// The row sorter may reorder the view, so the selected view index is mapped to a model
			// index before the data array is read; with no row selected, no dialog opens.
			int row = (table.getSelectedRow() < 0 ? -1 : table.getRowSorter().convertRowIndexToModel(table.getSelectedRow()));
			if (table.getModel() instanceof AccommodationTableModel) {
				AccommodationTableModel model = (AccommodationTableModel) table.getModel();
				if (row >= 0 && row < model.getRowCount()) {
					accommodation = model.getData()[row];
				}
			}
		}
		if (accommodation != null) {
			AccommodationDialog accommodationDlg = new AccommodationDialog(this, mode, accommodation);
			centerTheWindow(accommodationDlg);
			accommodationDlg.pack();
		}
	}

	/**
	 * Creates a new accommodation.
	 * 
	 * @param accommodation The accommodation to create.
	 */
	public void createAccommodation(Accommodation accommodation) {
		// Acts only for a logged-in, valid customer. Otherwise nothing happens and the table is
		// not refreshed.
		if ((user != null) && (user.validate())) {
			try {
				// Any exception is caught here, unlike modify, delete and book, which catch only
				// RemoteException. The table is refreshed either way.
				accommodationService.createAccommodation(accommodation, user);
			} catch (Exception e) {
				JOptionPane.showConfirmDialog(null, "Accommodation could not be created!",
						"ALERT", JOptionPane.DEFAULT_OPTION);
				e.printStackTrace();
			}
			searchAccommodations();
		}
	}

	/**
	 * Update the existing accommodation.
	 * 
	 * @param accommodation The accommodation to update.
	 */
	public void modifyAccommodation(Accommodation accommodation) {
		if ((user != null) && (user.validate())) {
			try {
				accommodationService.updateAccommodation(accommodation, user);
			} catch (RemoteException re) {
				JOptionPane.showConfirmDialog(null, "Accommodation could not be updated!",
						"ALERT", JOptionPane.DEFAULT_OPTION);
			}
			searchAccommodations();
		}
	}

	/**
	 * Removes the accommodation selected in the table.
	 */
	public void deleteAccommodation() {
		if ((user != null) && (user.validate())) {
			int row = (table.getSelectedRow() < 0 ? -1 : table.getRowSorter().convertRowIndexToModel(table.getSelectedRow()));
			AccommodationTableModel model = (AccommodationTableModel) table.getModel();
			if (row >= 0 && row < model.getRowCount()) {
				Accommodation accommodation = model.getData()[row];
				try {
					accommodationService.removeAccommodation(accommodation, user);
				} catch (RemoteException re) {
					JOptionPane.showConfirmDialog(null, "Accommodation could not be removed!",
							"ALERT", JOptionPane.DEFAULT_OPTION);
				}
			}
			searchAccommodations();
		}
	}

	/**
	 * Books an existing accommodation by assigning the customer id.
	 */
	public void bookAccommodation() {
		if ((user != null) && (user.validate())) {
			int row = (table.getSelectedRow() < 0 ? -1 : table.getRowSorter().convertRowIndexToModel(table.getSelectedRow()));
			AccommodationTableModel model = (AccommodationTableModel) table.getModel();
			if (row >= 0 && row < model.getRowCount()) {
				Accommodation accommodation = model.getData()[row];
				// The owner is set on the object held by the table model. The search below reloads
				// the data whether or not the update succeeded.
				accommodation.setOwner(user);
				try {
					accommodationService.updateAccommodation(accommodation, user);
				} catch (RemoteException re) {
					JOptionPane.showConfirmDialog(null, "Accommodation could not be booked!",
							"ALERT", JOptionPane.DEFAULT_OPTION);
				}
			}
			searchAccommodations();
		}
	}

	/**
	 * Retrieves the accommodations who satisfy current search criteria.
	 */
	public void searchAccommodations() {
		if (accommodationService != null) {
			try {
				// get accommodations
				Accommodation criteria = ((searchPanel != null) ? searchPanel.getCriteria() : null);
				Accommodation[] accommodations = null;
				if (criteria != null) {
					accommodations = accommodationService.findAccommodations(criteria, user);
				} else {
					accommodations = accommodationService.getAccommodations(user);
				}

				// put accommodations on table
				if (table != null) {
					// The model is created on the first load and its data is replaced after that.
					// A new sorter is installed each time so it matches the new row count.
					if (table.getModel() == null || !(table.getModel() instanceof AccommodationTableModel)) {
						AccommodationTableModel model = new AccommodationTableModel(accommodations);
						table.setModel(model);
						table.setRowSorter(new TableRowSorter<AccommodationTableModel>(model));
					} else {
						AccommodationTableModel model = (AccommodationTableModel) table.getModel();
						model.setData(accommodations);
						table.setRowSorter(new TableRowSorter<AccommodationTableModel>(model));
					}
				}
			} catch (RemoteException re) {
				JOptionPane.showConfirmDialog(null, "Accommodations could not be found!",
						"ALERT", JOptionPane.DEFAULT_OPTION);
			}
			// Runs even when the search failed.
			accommodationPanel.updateUI();
		}
	}

	/**
	 * Utility to center a component on the screen.
	 * 
	 * @param comp The component to center.
	 */
	private static void centerTheWindow(Component comp) {
		// Clamping keeps the offsets non-negative. For example, an 800x600 dialog on a 1280x800
		// screen lands at (240, 100).
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = comp.getPreferredSize();
		if (frameSize.height > screenSize.height) {
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width) {
			frameSize.width = screenSize.width;
		}
		comp.setLocation((screenSize.width - frameSize.width) / 2,
				(screenSize.height - frameSize.height) / 2);
		comp.setVisible(true);
	}

	/**
	 * Initializes current settings from file.
	 */
	private void initProperties() {
		Properties properties = new Properties();
		FileInputStream fis;
		try {
			fis = new FileInputStream(settings);
			try {
				properties.load(fis);
			} finally {
				fis.close();
			}

			// An empty location or host means not configured; 1099 is the standard RMI registry
			// port. If reading fails, the earlier values stay in place.
			location = properties.getProperty("location", "");
			host = properties.getProperty("host", "");
			port = properties.getProperty("port", "1099");
		} catch (IOException e) {
			System.out.println("lorrevio.properties was not found.");
		}
	}

	/**
	 * Initializes the service used by the app.
	 * 
	 * @param mode Running mode.
	 * @return flag to denote initialization status.
	 */
	private boolean initAccommodationService(Mode mode) {
		boolean connected = true;
		try {
			switch (mode) {
				case SERVER:
					// Without a data location this returns false without showing the alert.
					if (!"".equals(location)) {
						serviceImpl = new AccommodationServiceImpl(location);

						// Exported on an anonymous port (0). A second createRegistry on the same
						// port in this JVM would fail, so a later load rebinds in the existing
						// registry.
						accommodationService = (AccommodationService) UnicastRemoteObject.exportObject(serviceImpl, 0);
						// an earlier load in this JVM, even before a logout, already created the registry
						if (registry != null) {
							// A non-numeric port throws NumberFormatException, which the catch
							// below turns into a false result and an alert.
							Registry localRegistry =  LocateRegistry.getRegistry(Integer.parseInt(port));
							localRegistry.rebind("AccommodationService", accommodationService);
						} else {
							registry = LocateRegistry.createRegistry(Integer.parseInt(port));
							registry.bind("AccommodationService", accommodationService);
						}
					} else {
						connected = false;
					}
					break;
				case STANDALONE:
					if (!"".equals(location)) {
						accommodationService = new AccommodationServiceImpl(location);
					} else {
						connected = false;
					}
					break;
				case CLIENT:
					if (!"".equals(host) && !"".equals(port)) {
						// The lookup name must match the name bound in server mode.
						accommodationService = (AccommodationService) LocateRegistry.getRegistry(host,
								Integer.parseInt(port)).lookup("AccommodationService");
					} else {
						connected = false;
					}
					break;
			}
		} catch (Exception e) {
			connected = false;
			JOptionPane.showConfirmDialog(null, "No connection to the database could be made.\nChange your current settings.",
					"ALERT", JOptionPane.DEFAULT_OPTION);
		}
		return connected;
	}

	/**
	 * Initializes the frame with the panels for the current mode.
	 */
	private void initFrame() {
		setTitle("URLyBird " + mode.toString() + "> PLEASE LOGIN WITH YOUR CUSTOMERID");
		// Server mode has no search panel, so searchPanel stays null.
		switch (mode) {
			case SERVER:
				initServerPanel();
				break;
			case STANDALONE:
			case CLIENT:
				initAccommodationPanel();
				break;
		}
	}

	/**
	 * Initializes the accommodations panel.
	 */
	private void initAccommodationPanel() {
		setLayout(new BorderLayout());
		searchPanel = new SearchPanel(this);
		add(searchPanel, BorderLayout.NORTH);

		table = new JTable();
		accommodationPanel = new AccommodationPanel(this, table);
		add(accommodationPanel, BorderLayout.CENTER);
	}

	/**
	 * Initializes the server panel.
	 */
	private void initServerPanel() {
		setLayout(new BorderLayout());
		ServerPanel serverPanel = new ServerPanel();
		add(serverPanel, BorderLayout.NORTH);

		table = new JTable();
		accommodationPanel = new AccommodationPanel(this, table);
		add(accommodationPanel, BorderLayout.CENTER);
	}

	/**
	 * Exits the application when the window is closing.
	 */
	@Override
	protected void processWindowEvent(WindowEvent e) {
		// exit() ends the process, so the superclass never handles the closing event.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			exit();
		}
		super.processWindowEvent(e);
	}

	/**
	 * Starting point of the program.
	 * 
	 * @param args Input parameters.
	 */
	public static void main(String[] args) {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

			// The first argument is compared ignoring case: "server" or "alone"; anything else, or
			// no argument, gives client mode.
			Mode mode = Mode.CLIENT;
			if (args.length > 0) {
				if ("server".equalsIgnoreCase(args[0])) {
					mode = Mode.SERVER;
				}
				if ("alone".equalsIgnoreCase(args[0])) {
					mode = Mode.STANDALONE;
				}
			}
			URLyBird frame = new URLyBird(mode);
			centerTheWindow(frame);
			frame.pack();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
