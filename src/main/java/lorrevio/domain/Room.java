package lorrevio.domain;

import java.io.Serializable;

/**
 * This class is responsible to hold room
 * information.
 */
public class Room extends Base implements Serializable {

	private static final long serialVersionUID = 6804127703561484261L;

	private int maximumOccupancy;
	/**
	 * Both constructors overwrite this through setSmoking, so null can still be stored; hashCode
	 * and equals allow for it.
	 */
	private Boolean smoking = Boolean.FALSE;

	/**
	 * Creates an empty domain object.
	 */
	public Room() {
		// An empty room has occupancy 0, which validate() accepts because only negatives are
		// rejected.
		this(0, Boolean.FALSE);
	}

	/**
	 * Creates a domain object.
	 * 
	 * @param maximumOccupancy Maximum number of guests allowed per room.
	 * @param smoking Specify if smoking is allowed.
	 */
	public Room(int maximumOccupancy, Boolean smoking) {
		// The setters are final, so calling them here cannot run a subclass override during
		// construction.
		setMaximumOccupancy(maximumOccupancy);
		setSmoking(smoking);
	}

	/**
	 * @return the maximumOccupancy
	 */
	public final int getMaximumOccupancy() {
		return maximumOccupancy;
	}

	/**
	 * @param maximumOccupancy
	 *            the maximumOccupancy to set
	 */
	public final void setMaximumOccupancy(int maximumOccupancy) {
		this.maximumOccupancy = maximumOccupancy;
	}

	/**
	 * @return the smoking
	 */
	public final Boolean isSmoking() {
		return smoking;
	}

	/**
	 * @param smoking
	 *            the smoking to set
	 */
	public final void setSmoking(Boolean smoking) {
		this.smoking = smoking;
	}

	/**
	 * @see lorrevio.domain.Base#validate()
	 */
	@Override
	public final boolean validate() {
		boolean valid = true;
		// Smoking is not checked, so a null flag still counts as valid.
		if (maximumOccupancy < 0) {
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
		result = (prime * result) + maximumOccupancy;
		// For Room(2, FALSE): 31 * (31 + 2) + 1237 = 2260. Null adds 0.
		result = (prime * result) + ((smoking == null) ? 0 : smoking.hashCode());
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
		Room other = (Room) obj;
		if (maximumOccupancy != other.maximumOccupancy) {
			return false;
		}
		if (smoking == null) {
			if (other.smoking != null) {
				return false;
			}
		} else if (!smoking.equals(other.smoking)) {
			return false;
		}
		return true;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "[" + maximumOccupancy + ',' + smoking + "]";
	}
}
