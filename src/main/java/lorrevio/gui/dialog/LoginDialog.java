package lorrevio.gui.dialog;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import lorrevio.domain.Customer;
import lorrevio.gui.URLyBird;

/**
 * The LoginDialog is used to fill in the customerId to login with.
 * This CustomerId is an 8 digit long number.
 * 
 *
 */
public class LoginDialog extends JDialog implements ActionListener {
	private static final long serialVersionUID = -4716524989441477244L;

	private URLyBird adaptee;
	
	private JLabel customerIdLabel = new JLabel("CUSTOMER ID:");
	private JTextField customerIdField = new JTextField();
	private JButton loginButton = new JButton("LOGIN");
	
	/**
	 * Creates a new LoginDialog object to log a customer in using the «customerId»
	 * 
	 * @param parent the main frame which is used when the dialog should be closed.
	 */	
	public LoginDialog(final URLyBird parent) {
		super(parent);
		adaptee = parent;
		initDialog();
	}
	
	private void initDialog() {
		this.setResizable(false);
		// URLyBird.login() packs the dialog once it is shown, which replaces this size.
		this.setSize(100, 60);
		this.setTitle("Login");
		JPanel panel = (JPanel) this.getContentPane();
		panel.setLayout(new GridLayout(3, 1, 10, 10));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		// The label cannot take focus, so the keyboard moves only between the field and the
		// button.
		customerIdLabel.setFocusable(false);
		panel.add(customerIdLabel);
		customerIdField.setFocusable(true);
		panel.add(customerIdField);
		loginButton.setFocusable(true);
		loginButton.addActionListener(this);
		panel.add(loginButton);		
	}
	
	@Override
	protected final void processWindowEvent(final WindowEvent e) {
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			dispose();
		}		
		super.processWindowEvent(e);
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		if (e.getSource() instanceof JButton) {
			// Want a new Customer object to check if the given customerId is a long number with 8 digits. 
			Customer user = new Customer(customerIdField.getText().trim());
			// Only a valid id reaches setCustomer and closes the dialog; otherwise the dialog
			// stays open for another attempt.
			if (user.validate()) {
				adaptee.setCustomer(user);
				dispose();
			} else {
				JOptionPane.showConfirmDialog(null, "The CustomerId must be an 8 digit number!", "ALERT", JOptionPane.DEFAULT_OPTION);
			}
		}		
	}
}
