/*
 * Edits one Accommodation object in a form. initDialog copies the hotel, room, price, currency and
 * date values into text fields, radio buttons and a combo box, and the Save button's handler
 * copies them back through fillInAccommodation. When every field passes its check, the object goes
 * to URLyBird's createAccommodation or modifyAccommodation, chosen by the Mode given to the
 * constructor, and the dialog is disposed. Otherwise an alert is shown and the dialog stays open.
 * The same Accommodation instance is changed in place and then passed on.
 */
package lorrevio.gui.dialog;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import lorrevio.domain.Accommodation;
import lorrevio.gui.URLyBird;

/**
 * The AccomodationDialog class is used to display the properties of an {@link Accommodation} object into a 
 * GUI, or to fill in those properties.
 * It can be used in two ways: 
 * 	-in a Create mode.
 * 	-in a Modify mode, then the fields are filled with the properties of the Accomodation which is provided.
 */
public class AccommodationDialog extends JDialog implements ActionListener {
	private static final long serialVersionUID = 6279057421692802533L;
	
	/**
	 * Picks both the title and which URLyBird method receives the saved object.
	 */
	public enum Mode { CREATE, MODIFY };

	private URLyBird adaptee;
	private Accommodation accommodation;
	private Mode mode;
	
	private JTextField hotelTextField;
	private JTextField cityTextField;
	private JTextField maximumOccupancyTextField;
	private JRadioButton smokingRadioButton; 
	private JRadioButton nonSmokingRadioButton;
	private JTextField availableOnTextField;
	private JTextField priceTextfield;
	private JComboBox currencyCombobox;
	
	/**
	 * Used for both display and parsing, so the label text, the shown date and the accepted input
	 * all follow this pattern, e.g. 2009/03/15.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
	
	/**
	 * Creates a new AccomodationDialog object for the given Accommodation. 
	 * 
	 * @param parent the main frame which is used when the dialog should be closed.
	 * @param applicationMode the mode of the current application (Create or Modify).
	 * @param accommodationObject the Accommodation which should be displayed in the dialog.
	 */
	public AccommodationDialog(final URLyBird parent, final Mode applicationMode, final Accommodation accommodationObject) {
		super(parent);
		adaptee = parent;
		mode = applicationMode;
		accommodation = accommodationObject;
		initDialog();
	}

	private void initDialog() {
		this.setResizable(false);
		// CREATE gives the title Add accommodation; MODIFY gives Edit accommodation.
		String title = (mode.equals(Mode.CREATE) ? "Add" : "Edit") + " accommodation";
		this.setTitle(title);
		JPanel root = (JPanel) this.getContentPane();
		root.setLayout(new BoxLayout(root, BoxLayout.Y_AXIS));
		root.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(8, 2, 10, 10));
		JLabel hotelLabel = new JLabel("Hotel:");
		panel.add(hotelLabel);
		// The accommodation and its hotel and room must be non-null here, in CREATE mode as well,
		// since their values fill the fields.
		hotelTextField = new JTextField(accommodation.getHotel().getName());
		panel.add(hotelTextField);
		JLabel cityLabel = new JLabel("City:");
		panel.add(cityLabel);
		cityTextField = new JTextField(accommodation.getHotel().getCity());
		panel.add(cityTextField);
		JLabel maximumOccupancyLabel = new JLabel("Maximum occupancy:");
		panel.add(maximumOccupancyLabel);
		maximumOccupancyTextField = new JTextField("" + accommodation.getRoom().getMaximumOccupancy());
		panel.add(maximumOccupancyTextField);
		// The group keeps one of the two smoking buttons selected, so saving reads only
		// smokingRadioButton.
		ButtonGroup group = new ButtonGroup();
		smokingRadioButton = new JRadioButton("Smoking"); 
		smokingRadioButton.setSelected(accommodation.getRoom().isSmoking());	
		group.add(smokingRadioButton);
		panel.add(smokingRadioButton);
		nonSmokingRadioButton = new JRadioButton("Non-smoking");
		nonSmokingRadioButton.setSelected(!accommodation.getRoom().isSmoking());	
		group.add(nonSmokingRadioButton);		
		panel.add(nonSmokingRadioButton);
		JLabel priceLabel = new JLabel("Price:");
		panel.add(priceLabel);
		priceTextfield = new JTextField("" + accommodation.getPricePerNight());
		panel.add(priceTextfield);
		JLabel currencyLabel = new JLabel("Currency:");
		panel.add(currencyLabel);
		currencyCombobox = new JComboBox(new String[] {"\u20ac", "$", "\u00a3"});
		// The stored currency char is turned into a String to match an entry; if it matches none,
		// the combo box keeps its first entry selected.
		currencyCombobox.setSelectedItem("" + accommodation.getCurrency());
		panel.add(currencyCombobox);
		JLabel availableOnLabel = new JLabel("Available on (yyyy/MM/dd):");
		panel.add(availableOnLabel);
		// A missing date shows an empty field, which will fail parsing on save until a date is
		// typed.
		availableOnTextField = new JTextField(accommodation.getAvailableOn() != null ? sdf.format(accommodation.getAvailableOn()) : "");
		panel.add(availableOnTextField);
		root.add(panel);
		JButton saveButton = new JButton("Save");
		saveButton.setAlignmentX(0.5f);
		saveButton.addActionListener(this);
		root.add(saveButton);
	}

	@Override
	protected final void processWindowEvent(final WindowEvent e) {
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			dispose();
		}		
		super.processWindowEvent(e);
	}
	
	/**
	 * Copies the fields into the accommodation in order and returns false at the first invalid
	 * one, after an alert; values copied before that point stay on the object.
	 */
	private boolean fillInAccommodation() {
		accommodation.getHotel().setName(hotelTextField.getText().trim());
		accommodation.getHotel().setCity(cityTextField.getText().trim());
		int maximumOccupancy = 0;
		try {
			maximumOccupancy = Integer.parseInt(maximumOccupancyTextField.getText().trim());
			// Only an upper bound is checked: 9999 is accepted and 10000 is rejected, while text
			// like 12a fails parsing instead.
			if (maximumOccupancy >= 10000) {
				JOptionPane.showConfirmDialog(null, "The Maximum Occupancy must be a number below 10000!", "ALERT", JOptionPane.DEFAULT_OPTION);
				return false;
			}
			accommodation.getRoom().setMaximumOccupancy(maximumOccupancy);
		} catch (NumberFormatException nfe) {
			JOptionPane.showConfirmDialog(null, "The Maximum Occupancy must be a number!", "ALERT", JOptionPane.DEFAULT_OPTION);
			return false;
		}		
		accommodation.getRoom().setSmoking(smokingRadioButton.isSelected());
		double pricePerNight = 0;
		try {
			pricePerNight = Double.parseDouble(priceTextfield.getText().trim());
			// Any parsed value below 1000 passes, e.g. 999.5 is stored and 1000 gives the alert.
			if (pricePerNight < 1000) {		
				accommodation.setPricePerNight(pricePerNight);
			} else {
				JOptionPane.showConfirmDialog(null, "The price per night must be a number below 1000!", "ALERT", JOptionPane.DEFAULT_OPTION);
				return false;
			}
		} catch (NumberFormatException nfe) {
			JOptionPane.showConfirmDialog(null, "The price per night must be a number!", "ALERT", JOptionPane.DEFAULT_OPTION);
			return false;
		}
		// Only the first character of the selected entry is stored.
		accommodation.setCurrency(((String) currencyCombobox.getSelectedItem()).charAt(0));
		try {
			// Input is trimmed first, so spaces around the date are allowed.
			Date availableOn = sdf.parse(availableOnTextField.getText().trim());
			accommodation.setAvailableOn(availableOn);
		} catch (ParseException pe) {
			JOptionPane.showConfirmDialog(null, "The Available On must be a date with format 'yyyy/MM/dd'!", "ALERT", JOptionPane.DEFAULT_OPTION);
			return false;
		}
		return true;
	}
	
	@Override
	public final void actionPerformed(final ActionEvent e) {
		if (e.getSource() instanceof JButton) {
			// The two mode checks are separate, but mode never changes after construction, so only
			// one branch runs per click.
			if (Mode.CREATE.equals(mode)) {
				if (fillInAccommodation()) {
					adaptee.createAccommodation(accommodation);
					dispose();
				}
			} 
			if (Mode.MODIFY.equals(mode)) {
				if (fillInAccommodation()) {
					adaptee.modifyAccommodation(accommodation);
					dispose();
				}
			}
		}		
	}
}
