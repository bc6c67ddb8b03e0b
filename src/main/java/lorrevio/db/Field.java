package lorrevio.db;

/**
 * Describes one field of the database header: its name and its fixed width in bytes.
 */
public class Field {

	private String name;

	private short length;

	public Field(final String fieldName, final short fieldLength) {
		this.name = fieldName;
		this.length = fieldLength;
	}

	/**
	 * @return Returns the name.
	 */
	public final String getName() {
		return name;
	}

	/**
	 * @return Returns the length.
	 */
	public final short getLength() {
		return length;
	}

}
