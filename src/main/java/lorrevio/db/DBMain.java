package lorrevio.db;

/**
 * Operations on the records of the database file. Records are addressed by their row number.
 */
public interface DBMain {

	/**
	 * Reads a record from the file.
	 * 
	 * @param recNo The row number.
	 * @return An array where each element is a record value.
	 */
	public String[] read(int recNo) throws RecordNotFoundException;

	/**
	 * Modifies the fields of a record. The new value for field n appears in data[n].
	 * 
	 * @param recNo The row number.
	 * @param data The new values.
	 */
	public void update(int recNo, String[] data) throws RecordNotFoundException;

	/**
	 * Deletes a record.
	 * 
	 * @param recNo The row number.
	 */
	public void delete(int recNo) throws RecordNotFoundException;

	/**
	 * Returns an array of row numbers that match the criteria. Field n in the database file is
	 * described by criteria[n]; a null value in criteria[n] matches any field value.
	 * 
	 * @param criteria The values to match.
	 * @return The matching row numbers.
	 */
	public int[] find(String[] criteria) throws RecordNotFoundException;

	/**
	 * Creates a new record in the database.
	 * 
	 * @param data The values of the new record.
	 * @return The row number of the new record.
	 */
	public int create(String[] data) throws DuplicateKeyException;

	/**
	 * Locks a record so that it can only be updated or deleted by this client. If the record is
	 * already locked, the current thread waits until it is unlocked.
	 * 
	 * @param recNo The row number.
	 */
	public void lock(int recNo) throws RecordNotFoundException;

	/**
	 * Releases the lock on a record.
	 * 
	 * @param recNo The row number.
	 */
	public void unlock(int recNo) throws RecordNotFoundException;

	/**
	 * Determines if a record is currently locked.
	 * 
	 * @param recNo The row number.
	 * @return If the record is locked.
	 */
	public boolean isLocked(int recNo) throws RecordNotFoundException;
}
