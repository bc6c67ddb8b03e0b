package lorrevio.gui.panel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import lorrevio.domain.Accommodation;
import lorrevio.domain.Customer;
import lorrevio.gui.URLyBird;
import lorrevio.gui.adapter.SearchAdapter;

/**
 * Collects the search fields into an Accommodation used as criteria. A blank field leaves its
 * value unset, so that attribute is not filtered.
 */
public class SearchPanel extends TopPanel {

	/** Generated serial version UID. */
	private static final long serialVersionUID = 1837149925313839244L;

	/** The searchable attributes. */
	private JTextField hotelTextField;
	private JTextField cityTextField;
	private JTextField maximumOccupancyTextField;
	private JCheckBox smokingCheckBox;
	private JCheckBox nonSmokingCheckBox;
	private JTextField availableOnTextField;
	private JTextField priceTextfield;
	private JComboBox currencyCombobox;

	/** Show the available accommodations. */
	private JCheckBox availableCheckBox;

	/** Simple date format for the dates in the table. */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");

	/** The URLyBird parent class. */
	private URLyBird adaptee;

	/**
	 * Constructor. Set the fields.
	 *
	 * @param parent	The parent URLyBird class.
	 */
	public SearchPanel(URLyBird parent) {
		this.adaptee = parent;

		initPanel();
	}

	/**
	 * Initializes the GUI components.
	 */
	private void initPanel() {
		// Search criteria
		JPanel panel = new JPanel();
		// The grid fills row by row, 2 rows of 7. The first seven adds form the label row and the
		// next seven the value row. The add order therefore decides which label sits above which
		// field.
		panel.setLayout(new GridLayout(2, 7, 10, 10));
		panel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));

		// Create the attribute names (labels)
		JLabel hotelLabel = new JLabel("Hotel:");
		panel.add(hotelLabel);

		JLabel cityLabel = new JLabel("City:");
		panel.add(cityLabel);

		JLabel maximumOccupancyLabel = new JLabel("Maximum occupancy:");
		panel.add(maximumOccupancyLabel);

		// The Smoking box sits in the label row and Non-smoking below it. Both start selected,
		// which means no smoking filter.
		this.smokingCheckBox = new JCheckBox("Smoking");
		this.smokingCheckBox.setSelected(true);
		panel.add(this.smokingCheckBox);

		JLabel priceLabel = new JLabel("Price:");
		panel.add(priceLabel);

		JLabel currencyLabel = new JLabel("Currency:");
		panel.add(currencyLabel);

		JLabel availableOnLabel = new JLabel("AvailableOn:");
		panel.add(availableOnLabel);

		// Create the attribute values (textfields)
		this.hotelTextField = new JTextField("");
		panel.add(this.hotelTextField);

		this.cityTextField = new JTextField("");
		panel.add(this.cityTextField);

		this.maximumOccupancyTextField = new JTextField("");
		panel.add(this.maximumOccupancyTextField);

		this.nonSmokingCheckBox = new JCheckBox("Non-smoking");
		this.nonSmokingCheckBox.setSelected(true);
		panel.add(this.nonSmokingCheckBox);

		this.priceTextfield = new JTextField("");
		panel.add(this.priceTextfield);

		// Each entry is a single symbol because getCriteria keeps only charAt(0).
		this.currencyCombobox = new JComboBox(new String[] {"\u20AC", "$", "\u00A3"});
		this.currencyCombobox.setSelectedItem("$");
		panel.add(this.currencyCombobox);

		this.availableOnTextField = new JTextField("");
		panel.add(this.availableOnTextField);

		// Available accommodations only
		JPanel availablePanel = new JPanel();
		availablePanel.setBorder(BorderFactory.createEmptyBorder(5,10,5,10));
		availablePanel.setLayout(new FlowLayout());

		this.availableCheckBox = new JCheckBox("Show only available accommodations");
		// Selected by default, so a plain search asks for unbooked rows only.
		this.availableCheckBox.setSelected(true);
		this.availableCheckBox.setAlignmentX(Component.LEFT_ALIGNMENT);
        availablePanel.add(this.availableCheckBox);

		// The buttons
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(5,10,5,10));
		buttonPanel.setLayout(new FlowLayout());

		// Create the search button and add the search adapter.
		JButton search = new JButton("Search");
		search.setAlignmentX(Component.CENTER_ALIGNMENT);
		search.addActionListener(new SearchAdapter(this.adaptee));
		buttonPanel.add(search);

		// Combine all of the above
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		add(panel, BorderLayout.NORTH);
		add(availablePanel, BorderLayout.CENTER);
		add(buttonPanel, BorderLayout.SOUTH);
	}

	/**
	 * Converts the entered values into a Accommodation object and returns that.
	 *
	 * @return Accommodation	The Accommodation object the search function can use.
	 */
	public final Accommodation getCriteria() {
		// Create a new Accommodation object to store the entered values.
		Accommodation criteria = new Accommodation();
		criteria.getHotel().setName(this.hotelTextField.getText());
		criteria.getHotel().setCity(this.cityTextField.getText());

		// Using a try/catch for everything concerning numbers
		// to handle possible NumberFormatExceptions when the values are not valid
		try {
			// When the data entered is an empty string the value is left unset
			// so the search functions knows that
			if (!"".equals(this.maximumOccupancyTextField.getText())) {
				// The text is not trimmed, so surrounding spaces fail to parse. After the alert,
				// the criteria are still returned with occupancy unset.
				int maximumOccupancy = Integer.parseInt(this.maximumOccupancyTextField.getText());
				criteria.getRoom().setMaximumOccupancy(maximumOccupancy);
			}
		} catch (NumberFormatException nfe) {
			// Display an alert
			JOptionPane.showConfirmDialog(null, "Maximum Occupancy needs to be a valid number!", "ALERT", JOptionPane.DEFAULT_OPTION);
		}

		// The value can be null so the search must search for all available values.
		if (this.smokingCheckBox.isSelected()) {
			// The order matters. Smoking sets true, Non-smoking then overwrites it with false, and
			// the equality check below resets it to null. The result is true only if only Smoking
			// is ticked, false only if only Non-smoking is ticked, and null (no filter) if both or
			// neither are ticked.
			criteria.getRoom().setSmoking(true);
		}
		if (this.nonSmokingCheckBox.isSelected()) {
			criteria.getRoom().setSmoking(false);
		}

		// When both checkboxes have the same value, return null to let the search function know.
		if (this.smokingCheckBox.isSelected() == this.nonSmokingCheckBox.isSelected()) {
			criteria.getRoom().setSmoking(null);
		}

		// Using a try/catch for everything concerning numbers
		// to handle possible NumberFormatExceptions when the values are not valid
		try {
			// When the data entered is an empty string the value is left unset
			// so the search functions knows that
			if (!"".equals(this.priceTextfield.getText())) {
				// On bad input the alert is shown and the price stays unset.
				double pricePerNight = Double.parseDouble(this.priceTextfield.getText());
				criteria.setPricePerNight(pricePerNight);
			}
		} catch (NumberFormatException nfe) {
			// Display an alert
			JOptionPane.showConfirmDialog(null, "Price needs to be a valid number!", "ALERT", JOptionPane.DEFAULT_OPTION);
		}

		// The currency always has a value so just send that value.
		criteria.setCurrency(((String)this.currencyCombobox.getSelectedItem()).charAt(0));

		// Using a try/catch for everything concerning dates
		// to handle possible ParseException
		try {
			// When the data entered is an empty string the value is left unset
			// so the search functions knows that
			if (!"".equals(this.availableOnTextField.getText())) {
				// The empty test uses the untrimmed text, so spaces-only input reaches the parser
				// and raises the alert. The format is lenient, so out-of-range day or month values
				// roll over rather than fail.
				criteria.setAvailableOn(this.sdf.parse(this.availableOnTextField.getText().trim()));
			}
		} catch (ParseException p) {
			// Display an alert
			JOptionPane.showConfirmDialog(null, "AvailableOn needs to be a valid date! (format: yyyy/MM/dd)", "ALERT", JOptionPane.DEFAULT_OPTION);
		}

		// When the value should be empty set a Customer object to owner!
		if (this.availableCheckBox.isSelected()) {
			// An empty Customer as owner is the signal for available-only. When unticked, the
			// owner stays as the Accommodation constructor left it.
			criteria.setOwner(new Customer());
		}

		// Returned even after an alert, with the invalid field left unset rather than aborting the
		// search.
		return criteria;
	}
}
