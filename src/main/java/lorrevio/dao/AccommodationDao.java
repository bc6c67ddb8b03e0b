/*
 * Declares the storage operations for accommodations: list all, search by an example object,
 * create, update, delete, and load one by row id. Creating and loading report validation and key
 * failures as checked exceptions.
 */
package lorrevio.dao;

import java.text.ParseException;

import lorrevio.db.DuplicateKeyException;
import lorrevio.db.RecordNotFoundException;
import lorrevio.domain.Accommodation;

public interface AccommodationDao {
	
	public Accommodation[] findAll();
	
	public Accommodation[] findByCriteria(Accommodation accommodation);
	
	public Accommodation create(Accommodation accommodation) throws ValidationException, DuplicateKeyException;
	
	public boolean update(Accommodation accommodation);
	
	public boolean delete(Accommodation accommodation);
	
	public Accommodation getById(final int id) throws RecordNotFoundException, ValidationException, ParseException;

}
