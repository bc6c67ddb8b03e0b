/*
 * Checked exception that Data.create throws when an existing live record starts with the new
 * record's values.
 */
package lorrevio.db;

public class DuplicateKeyException extends Exception {
	
	private static final long serialVersionUID = 4906931810062308615L;

	public DuplicateKeyException() {
		super();
	}
	
	public DuplicateKeyException(String message) {
		super(message);
	}
}
