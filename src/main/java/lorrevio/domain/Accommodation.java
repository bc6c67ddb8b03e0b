package lorrevio.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * This class is responsible to hold accommodation
 * information.
 */
public class Accommodation extends Base implements Serializable {

	private static final long serialVersionUID = -3105102328972382189L;
	/**
	 * Id of an accommodation that has not been assigned one yet; the no-argument constructor
	 * starts with it.
	 */
	public static final int DEFAULTID = -1;

	private int id;
	private Hotel hotel;
	private Room room;
	private double pricePerNight;
	private char currency;
	private Date availableOn;
	private Customer owner;

	/**
	 * Creates an empty domain object.
	 */
	public Accommodation() {
		// Hotel and room start as empty objects rather than null, but availableOn stays null, so
		// validate() returns false until a date is set.
		this.id = DEFAULTID;
		hotel = new Hotel();
		room = new Room();
		this.pricePerNight = 0.0D;
		this.currency = '$';
		this.availableOn = null;
		this.owner = null;
	}

	/**
	 * Creates a domain object.
	 * 
	 * @param id Unique id.
	 * @param hotel The hotel where the room resides.
	 * @param room Details about the room.
	 * @param pricePerNight Price pay by night.
	 * @param currency Currency symbol of the price.
	 * @param availableOn Availability date/time.
	 * @param owner Customer who booked the room.
	 */
	public Accommodation(int id, Hotel hotel, Room room, double pricePerNight, char currency, Date availableOn,
			Customer owner) {
		this.id = id;
		this.hotel = hotel;
		this.room = room;
		this.pricePerNight = pricePerNight;
		this.currency = currency;
		this.availableOn = availableOn;
		this.owner = owner;
	}

	/**
	 * @return the id
	 */
	public final int getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public final void setId(int id) {
		this.id = id;
	}

	/**
	 * @return the hotel
	 */
	public final Hotel getHotel() {
		return hotel;
	}

	/**
	 * @param hotel
	 *            the hotel to set
	 */
	public final void setHotel(Hotel hotel) {
		this.hotel = hotel;
	}

	/**
	 * @return the room
	 */
	public final Room getRoom() {
		return room;
	}

	/**
	 * @param room
	 *            the room to set
	 */
	public final void setRoom(Room room) {
		this.room = room;
	}

	/**
	 * @return the pricePerNight
	 */
	public final double getPricePerNight() {
		return pricePerNight;
	}

	/**
	 * @param pricePerNight
	 *            the pricePerNight to set
	 */
	public final void setPricePerNight(double pricePerNight) {
		this.pricePerNight = pricePerNight;
	}

	/**
	 * @return the currency
	 */
	public final char getCurrency() {
		return currency;
	}

	/**
	 * @param currency
	 *            the currency to set
	 */
	public final void setCurrency(char currency) {
		this.currency = currency;
	}

	/**
	 * @return the availableOn
	 */
	public final Date getAvailableOn() {
		return availableOn;
	}

	/**
	 * @param availableOn
	 *            the availableOn to set
	 */
	public final void setAvailableOn(Date availableOn) {
		this.availableOn = availableOn;
	}

	/**
	 * @return the owner
	 */
	public final Customer getOwner() {
		return owner;
	}

	/**
	 * @param owner
	 *            the owner to set
	 */
	public final void setOwner(Customer owner) {
		this.owner = owner;
	}

	/**
	 * @see lorrevio.domain.Base#validate()
	 */
	@Override
	public final boolean validate() {
		// Rules: hotel and room must be present and valid, the price may be zero but not negative,
		// and a date is required. The owner is optional but must be valid if set. Id and currency
		// are not checked. Checks stop at the first failure.
		boolean valid = true;
		if ((hotel == null) || (!hotel.validate())) {
			valid = false;
		} else if ((room == null) || (!room.validate())) {
			valid = false;
		} else if (pricePerNight < 0) {
			valid = false;
		} else if (availableOn == null) {
			valid = false;
		} else if ((owner != null) && (!owner.validate())) {
			valid = false;
		}
		return valid;
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public final int hashCode() {
		// Uses the same fields as equals(). Currency is left out of both, so records that differ
		// only in currency are equal; keep the two methods in step.
		final int prime = 31;
		int result = 1;
		result = (prime * result) + ((availableOn == null) ? 0 : availableOn.hashCode());
		result = (prime * result) + ((hotel == null) ? 0 : hotel.hashCode());
		result = (prime * result) + id;
		result = (prime * result) + ((owner == null) ? 0 : owner.hashCode());
		long temp;
		// Folds the 64 bits into 32 so the hash matches the bit-level comparison in equals().
		temp = Double.doubleToLongBits(pricePerNight);
		result = (prime * result) + (int) (temp ^ (temp >>> 32));
		result = (prime * result) + ((room == null) ? 0 : room.hashCode());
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
		// Exact class match, so an instance of a subclass never equals an Accommodation.
		if (getClass() != obj.getClass()) {
			return false;
		}
		Accommodation other = (Accommodation) obj;
		if (availableOn == null) {
			if (other.availableOn != null) {
				return false;
			}
		} else if (!availableOn.equals(other.availableOn)) {
			return false;
		}
		if (hotel == null) {
			if (other.hotel != null) {
				return false;
			}
		} else if (!hotel.equals(other.hotel)) {
			return false;
		}
		if (id != other.id) {
			return false;
		}
		if (owner == null) {
			if (other.owner != null) {
				return false;
			}
		} else if (!owner.equals(other.owner)) {
			return false;
		}
		// Compares bit patterns, so NaN equals NaN while 0.0 and -0.0 are different.
		if (Double.doubleToLongBits(pricePerNight) != Double.doubleToLongBits(other.pricePerNight)) {
			return false;
		}
		if (room == null) {
			if (other.room != null) {
				return false;
			}
		} else if (!room.equals(other.room)) {
			return false;
		}
		return true;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Price and currency are joined by a space, e.g. 0.0 and '$' print as "0.0 $".
		return "[" + id + ',' + hotel + ',' + room + ',' + pricePerNight + ' ' + currency + ',' + availableOn + ','
				+ owner + "]";
	}
}
