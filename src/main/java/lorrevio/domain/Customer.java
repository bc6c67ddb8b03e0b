package lorrevio.domain;

import java.io.Serializable;

/**
 * This class is responsible to hold customer
 * information.
 */
public class Customer extends Base implements Serializable {

	private static final long serialVersionUID = -1637618391539712470L;

	/**
	 * Id of the empty customer: as blank as the owner cell of an accommodation nobody has booked.
	 */
	private static final String NOBODY = "        ";

	private String id;

	/**
	 * Creates an empty domain object. As the owner of search criteria it matches only the
	 * accommodations that are not booked.
	 */
	public Customer() {
		this(NOBODY);
	}

	/**
	 * Creates a domain object.
	 * 
	 * @param id The customer id, an 8 digit number.
	 */
	public Customer(String id) {
		this.id = id;
	}

	/**
	 * @return the id
	 */
	public final String getId() {
		return id;
	}

	/**
	 * @see lorrevio.domain.Base#validate()
	 */
	@Override
	public final boolean validate() {
		// Exactly 8 digits, with no sign and no spaces.
		return (id != null) && id.matches("[0-9]{8}");
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public final int hashCode() {
		final int prime = 31;
		int result = 1;
		result = (prime * result) + ((id == null) ? 0 : id.hashCode());
		return result;
	}

	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		Customer other = (Customer) obj;
		if (id == null) {
			if (other.id != null) {
				return false;
			}
		} else if (!id.equals(other.id)) {
			return false;
		}
		return true;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "[" + id + "]";
	}
}
