package lorrevio.domain;

import java.io.Serializable;

/**
 * This class is responsible to hold hotel
 * information.
 */
public class Hotel extends Base implements Serializable {

	private static final long serialVersionUID = 2150364180374546627L;

	private String name;
	private String city;

	/**
	 * Creates an empty domain object.
	 */
	public Hotel() {
		// Empty strings rather than null: as search criteria they mean any name and any city.
		this.name = "";
		this.city = "";
	}

	/**
	 * @return the name
	 */
	public final String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public final void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the city
	 */
	public final String getCity() {
		return city;
	}

	/**
	 * @param city
	 *            the city to set
	 */
	public final void setCity(String city) {
		this.city = city;
	}

	/**
	 * @see lorrevio.domain.Base#validate()
	 */
	@Override
	public final boolean validate() {
		// A stored hotel needs both a name and a city.
		boolean valid = true;
		if ((name == null) || "".equals(name)) {
			valid = false;
		} else if ((city == null) || "".equals(city)) {
			valid = false;
		}
		return valid;
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public final int hashCode() {
		final int prime = 31;
		int result = 1;
		result = (prime * result) + ((city == null) ? 0 : city.hashCode());
		result = (prime * result) + ((name == null) ? 0 : name.hashCode());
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
		Hotel other = (Hotel) obj;
		if (city == null) {
			if (other.city != null) {
				return false;
			}
		} else if (!city.equals(other.city)) {
			return false;
		}
		if (name == null) {
			if (other.name != null) {
				return false;
			}
		} else if (!name.equals(other.name)) {
			return false;
		}
		return true;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "[" + name + ',' + city + "]";
	}
}
