package lorrevio.db;

/**
 * Exception to indicate that a record has not been found.
 * 
 */
public class RecordNotFoundException extends Exception {
	
	private static final long serialVersionUID = 2823045322464184130L;

	public RecordNotFoundException() {
		super();
	}
	
	/**
	 * Data also wraps file I/O failures in this exception, passing on their message.
	 */
	public RecordNotFoundException(String message) {
		super(message);
	}
}
