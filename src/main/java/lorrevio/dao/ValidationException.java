/*
 * Checked exception for an object that fails validation while being converted to or from a row.
 */
package lorrevio.dao;

public class ValidationException extends Exception {
	
	private static final long serialVersionUID = -6876134498995035L;

	public ValidationException() {
		super();
	}
	
	public ValidationException(final String message) {
		super(message);
	}
}
