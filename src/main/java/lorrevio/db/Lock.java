/*
 * Holds one record number as an entry in Data's lock vector. Equality and hash code depend only on
 * that number, so a fresh Lock for the same number is found by contains. A null number equals only
 * another null number.
 */
package lorrevio.db;

public class Lock {

	private Integer recNo;

	public Lock(final Integer recordNumber) {
		this.recNo = recordNumber;
	}

	/**
	 * @return Returns the recNo.
	 */
	public final Integer getRecNo() {
	
		return recNo;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public final int hashCode() {
		final int prime = 31;
		int result = 1;
		if (recNo != null) {
			result = prime * result + recNo.hashCode();
		}
		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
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
		final Lock other = (Lock) obj;
		if (recNo == null) {
			if (other.recNo != null) {
				return false;
			}
		} else if (!recNo.equals(other.recNo)) {
			return false;
		}
		return true;
	}

}
