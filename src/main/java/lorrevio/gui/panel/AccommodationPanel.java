package lorrevio.gui.panel;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import lorrevio.gui.URLyBird;
import lorrevio.gui.adapter.MenuAdapter;
import lorrevio.gui.dialog.AccommodationDialog;

/**
 * Shows the accommodations table in a scroll pane. A double-click opens the modify dialog, and a
 * right-click opens a popup with five actions.
 */
public class AccommodationPanel extends JPanel {

	/** Generated serial version UID. */
	private static final long serialVersionUID = 7884287884131285098L;

	/** The URLyBird parent class. */
	private URLyBird adaptee;

	/** The accommodations table. */
    private JTable table;

	/** A scroll pane for the table. */
	private JScrollPane scrollPane;

	/** The popupmenu */
	private JPopupMenu popupMenu;

	/**
	 * Constructor.
	 *
	 * @param parent				The parent URLyBird class.
	 * @param accommodationsTable	The accommodations table.
	 */
	public AccommodationPanel(URLyBird parent, JTable accommodationsTable) {
		this.adaptee = parent;
		this.table = accommodationsTable;
		this.popupMenu = new JPopupMenu();

		initPanel();
	}

	/**
	 * Initializes the GUI components.
	 */
    private void initPanel() {
		// Use a BorderLayout
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		// Create a menu adapter for the popup menu
		MenuAdapter menuAdapter = new MenuAdapter(this.adaptee);

		// All five items share one MenuAdapter, and they differ only in their text. The adapter
		// must tell them apart by that label, so renaming an item affects what it does.
		JMenuItem menuItemCreate = new JMenuItem("Create");
		menuItemCreate.addActionListener(menuAdapter);
		this.popupMenu.add(menuItemCreate);

		JMenuItem menuItemModify = new JMenuItem("Modify");
		menuItemModify.addActionListener(menuAdapter);
		this.popupMenu.add(menuItemModify);

		JMenuItem menuItemDelete = new JMenuItem("Delete");
		menuItemDelete.addActionListener(menuAdapter);
		this.popupMenu.add(menuItemDelete);

		JMenuItem menuItemBook = new JMenuItem("Book");
		menuItemBook.addActionListener(menuAdapter);
		this.popupMenu.add(menuItemBook);

		JMenuItem menuItemRefresh = new JMenuItem("Refresh");
		menuItemRefresh.addActionListener(menuAdapter);
		this.popupMenu.add(menuItemRefresh);

		// Add the mouse adapter
		this.table.addMouseListener(new MouseAdapter() {
			/**
			 * Invoked when the mouse button has been clicked (pressed and released) on a component.
			 *
			 * @param e		The mouse event.
			 */
		    public void mouseClicked(MouseEvent e) {
		        // The table's own mouse handling has already selected the clicked row. The modify
		        // dialog therefore works on that row.
		        if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2) {
		            // Show the modify dialog
		            adaptee.showAccommodationDialog(AccommodationDialog.Mode.MODIFY);
		        }
		        if (SwingUtilities.isRightMouseButton(e)) {
		            Point p = e.getPoint();
		            // Get the row number of the click
		            int rowNumber = table.rowAtPoint(p);

		            ListSelectionModel model = table.getSelectionModel();
		            model.setSelectionInterval(rowNumber, rowNumber);

					// Show the popupmenu
		            popupMenu.show(e.getComponent(), e.getX(), e.getY());
		        }
		    }
		});


		// Add the popupmenu to the accommodations table
		this.table.add(this.popupMenu);

		// Add the accommodations table
		this.scrollPane = new JScrollPane(this.table);
		// In CENTER the scroll pane takes all the space left. It also shows the table's column
		// headers.
		add(this.scrollPane, BorderLayout.CENTER);
	}
}
