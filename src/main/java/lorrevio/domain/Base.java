package lorrevio.domain;

/**
 * This domain object provide basic operation on the domain model.
 */
public abstract class Base {

	/**
	 * Validate the domain object.
	 * 
	 * @return If the object is valid.
	 */
	public abstract boolean validate();
}
