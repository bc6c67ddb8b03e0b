/*
 * Converts between a stored row of column strings and a domain object; the two-argument conversion
 * can skip validation.
 */
package lorrevio.dao;

import java.text.ParseException;

import lorrevio.domain.Base;

public interface RowHandler<T extends Base> {
	
	public T handleRow(int rowId, final String[] data) throws ValidationException, ParseException;
	
	public String[] handleObject(final T object) throws ValidationException;
	
	public String[] handleObject(final T object, final boolean complete) throws ValidationException;
}
