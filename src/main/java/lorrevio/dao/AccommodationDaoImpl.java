/*
 * Stores accommodations in the fixed-width record file read by Data, which it extends. Each object
 * becomes one string per file column, and each row becomes an object again. A single inner row
 * handler does both conversions, matches columns by their header names, and is shared by every
 * method. Searches turn a partly filled accommodation into a criteria row whose blank values
 * become null wildcards, then load each matching row by id. Update and delete take Data's record
 * lock around the write and release it in a finally block. Search, update and delete log failures
 * and return null or false instead of throwing.
 */
package lorrevio.dao;

import java.io.IOException;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import lorrevio.db.Data;
import lorrevio.db.DuplicateKeyException;
import lorrevio.db.Field;
import lorrevio.db.RecordNotFoundException;
import lorrevio.domain.Accommodation;
import lorrevio.domain.Customer;
import lorrevio.util.Logger;

public class AccommodationDaoImpl extends Data implements AccommodationDao {
	
	/**
	 * One instance serves every row, and it reuses one date formatter and one number formatter.
	 * Neither formatter is thread-safe, so one conversion runs at a time.
	 */
	private class AccommodationRowHandler implements RowHandler<Accommodation> {
		
		/**
		 * Dates are stored as a four-digit year, month and day separated by slashes; text in any
		 * other shape makes parse throw ParseException.
		 */
		private SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		
		private NumberFormat nf = NumberFormat.getInstance();
		
		/**
		 * These initializers run when rowHandler is built, which is after the Data constructor has
		 * read the header, so the column list and count are already set.
		 */
		private Field[] fields = getFields();
		
		private int nbrOfFields = getNbrOfFields();
		
		/**
		 * Builds an accommodation from one row read by Data, using the record number as its id;
		 * columns whose names match none of the branches are ignored. Stored values keep the
		 * file's space padding, hence the trims. A bad date throws ParseException, and a filled
		 * object that fails its own check throws ValidationException.
		 */
		@Override
		public synchronized Accommodation handleRow(final int rowId, final String[] values) throws ValidationException, ParseException {
			
			final Accommodation accommodation = new Accommodation();
			accommodation.setId(rowId);
			
			for (int i = 0; i < fields.length; i++) {
				
				if ("name".equals(fields[i].getName())) {
					
					accommodation.getHotel().setName(values[i].trim());
					
				} else if ("location".equals(fields[i].getName())) {
					
					accommodation.getHotel().setCity(values[i].trim());
					
				} else if ("size".equals(fields[i].getName())) {
					
					final int size = Integer.parseInt(values[i].trim());
					accommodation.getRoom().setMaximumOccupancy(size);
					
				} else if ("smoking".equals(fields[i].getName())) {
					
					// Only Y or y means smoking; any other letter, including a blank, means
					// non-smoking.
					final boolean smoking = "Y".equalsIgnoreCase(values[i].trim());
					accommodation.getRoom().setSmoking(smoking);
					
				} else if ("rate".equals(fields[i].getName())) {
					
					// The first character is a currency code and the rest is the amount: E120.50
					// gives the euro sign and 120.5, P gives the pound sign, and any other code
					// gives a dollar sign.
					char currency = values[i].charAt(0);
					switch (currency) {
						case 'E':
							currency = '\u20AC';
							break;
						case 'P':
							currency = '\u00A3';
							break;
						default:
							currency = '$';
							break;
					}
					
					accommodation.setCurrency(currency);
					final double pricePerNight = Double.parseDouble(values[i].substring(1).trim());
					accommodation.setPricePerNight(pricePerNight);
					
				} else if ("date".equals(fields[i].getName())) {
					
					final Date availableOn = sdf.parse(values[i].trim());
					accommodation.setAvailableOn(availableOn);
					
				} else if ("owner".equals(fields[i].getName())) {
					
					// An owner that fails its own check is skipped instead of failing the row, so
					// the owner setter is never called.
					final Customer owner = new Customer(values[i]);
					if (owner.validate()) {
						accommodation.setOwner(owner);
					}
					
				}
				
			}
			
			if (!accommodation.validate()) {
				Logger.getInstance().error(new StringBuilder("Accommodation is invalid:").append(accommodation.toString()).toString());
				throw new ValidationException();
			}
			
			return accommodation;
		}
		
		@Override
		public String[] handleObject(final Accommodation accommodation) throws ValidationException {
			return this.handleObject(accommodation, true);
		}
		
		/**
		 * With isValid true the object must pass validation and becomes a full row for create or
		 * update. With false it becomes search criteria for Data.find, where blank values turn
		 * into null, which find treats as matching any stored value.
		 */
		@Override
		public synchronized String[] handleObject(final Accommodation accommodation, boolean isValid) throws ValidationException {
			
			// A null object gives a null row, which find reads as no criteria, so findAll gets
			// every live record.
			if (accommodation == null) {
				return null;
			}
			
			if (isValid && !accommodation.validate()) {
				Logger.getInstance().error(new StringBuilder("Accommodation is invalid:").append(accommodation.toString()).toString());
				throw new ValidationException();
			}
			
			final String[] values = new String[nbrOfFields];
			
			for (int i = 0; i < fields.length; i++) {
				
				if ("name".equals(fields[i].getName())) {
					
					values[i] = accommodation.getHotel().getName();
					if (!isValid && "".equals(values[i])) {
						values[i] = null;
					}
					
				} else if ("location".equals(fields[i].getName())) {
					
					values[i] = accommodation.getHotel().getCity();
					if (!isValid && "".equals(values[i])) {
						values[i] = null;
					}
					
				} else if ("size".equals(fields[i].getName())) {
					
					values[i] = String.valueOf(accommodation.getRoom().getMaximumOccupancy());
					// An occupancy of 0 counts as unset in criteria mode.
					if (!isValid && "0".equals(values[i])) {
						values[i] = null;
					}
					
				} else if ("smoking".equals(fields[i].getName())) {
					
					// A null smoking flag leaves the cell null, which find treats as a wildcard.
					if (accommodation.getRoom().isSmoking() != null) {
						values[i] = accommodation.getRoom().isSmoking() ? "Y" : "N";
					}
					
				} else if ("rate".equals(fields[i].getName())) {
					
					// Amounts are written with exactly two decimals, rounded up, so 120.501
					// becomes "120.51", and with no grouping. Commas are then turned into dots.
					nf.setGroupingUsed(false);
					nf.setMinimumFractionDigits(2);
					nf.setMaximumFractionDigits(2);
					nf.setRoundingMode(RoundingMode.CEILING);
					
					char currency = accommodation.getCurrency();
					switch (currency) {
						case '€':
							currency = 'E';
							break;
						case '£':
							currency = 'P';
							break;
						default:
							currency = '$';
							break;
					}
					
					// NumberFormat.getInstance follows the default locale, whose decimal separator
					// may be a comma; for example 75 in euros becomes E75.00.
					values[i] = new StringBuilder(String.valueOf(currency)).append(nf.format(accommodation.getPricePerNight()).replace(",", ".")).toString();
					
					// In criteria mode a zero price shrinks the cell to the currency code alone,
					// so the search still narrows by currency but not by amount.
					if (!isValid && new StringBuilder(String.valueOf(currency)).append("0.00").toString().equals(values[i])) {
						values[i] = String.valueOf(currency);
					}
					
				} else if ("date".equals(fields[i].getName())) {
					
					values[i] = accommodation.getAvailableOn() != null ? sdf.format(accommodation.getAvailableOn()) : null;
					
				} else if ("owner".equals(fields[i].getName())) {
					
					// A missing owner gives an empty string, and since every stored value starts
					// with the empty string, it matches any owner in a search.
					values[i] = accommodation.getOwner() != null ? accommodation.getOwner().getId() : "";
					
				}
				
			}
			
			return values;
		}
	}
	
	private AccommodationRowHandler rowHandler = new AccommodationRowHandler();
	
	public AccommodationDaoImpl(String location) throws IOException {
		super(location);
	}
	
	@Override
	public final Accommodation[] findAll() {
		return this.findByCriteria(null);
	}
	
	@Override
	public final Accommodation[] findByCriteria(final Accommodation criteria) {
		
		final Accommodation[] result;
		
		try {
			
			// find throws RecordNotFoundException when no live row matches, so an empty search
			// ends in the first catch and returns null, not an empty array.
			final String[] data = rowHandler.handleObject(criteria, false);
			
			final int[] ids = find(data);
			
			result = new Accommodation[ids.length];
			
			for (int i = 0; i < result.length; i++) {
				// Each match is reloaded and converted; a row that fails to parse or validate
				// sends the whole search to the generic catch, so one bad row makes the result
				// null.
				result[i] = getById(ids[i]);
			}
			
			return result;
		} catch (RecordNotFoundException rnfe) {
			
			Logger.getInstance().warn(new StringBuilder("No accommodation was found with criteria:").append(criteria != null ? criteria.toString() : "<NONE>").toString());
			
			return null;
		} catch (Exception e) {
			Logger.getInstance().error("Database has corrupt data.");
			return null;
		}
		
	}
	
	/**
	 * Synchronized on this object, the same monitor as Data.create. Validation happens before
	 * writing, so an invalid object throws ValidationException and leaves the file untouched. The
	 * given object gets the new record number as its id; if the write hits an I/O error,
	 * Data.create returns -1 and that becomes the id.
	 */
	@Override
	public final synchronized Accommodation create(final Accommodation accommodation) throws ValidationException, DuplicateKeyException {
		
		final String[] data = rowHandler.handleObject(accommodation);
		
		final int rowId = create(data);
		
		accommodation.setId(rowId);
		
		return accommodation;
	}
	
	@Override
	public final boolean update(final Accommodation accommodation) {
		
		try {
			
			final int rowId = accommodation.getId();
			
			// DEFAULTID marks an accommodation that has never been stored.
			if (Accommodation.DEFAULTID == rowId) {
				return false;
			}
			
			// Validating before taking the lock means an invalid object never holds a record lock.
			final String[] data = rowHandler.handleObject(accommodation);
			
			// Blocks while another caller holds this record; the finally below releases it even if
			// the write fails.
			this.lock(rowId);
			
			try {
				update(rowId, data);
			} finally {
				this.unlock(rowId);
			}
			
			return true;
		} catch (RecordNotFoundException rnfe) {
			Logger.getInstance().warn(new StringBuilder("Accommodation was not found:").append(accommodation.toString()).toString());
			return false;
		} catch (ValidationException ve) {
			Logger.getInstance().error(new StringBuilder("Accommodation was invalid:").append(accommodation.toString()).toString());
			return false;
		}
		
	}
	
	@Override
	public final boolean delete(final Accommodation accommodation) {
		
		try {
			
			final int rowId = accommodation.getId();
			
			if (Accommodation.DEFAULTID == rowId) {
				return false;
			}
			
			// Unlike update, delete does no validation; only the id is used.
			this.lock(rowId);
			
			try {
				delete(rowId);
			} finally {
				this.unlock(rowId);
			}
			
			return true;
		} catch (RecordNotFoundException e) {
			Logger.getInstance().warn(new StringBuilder("Accommodation was not found:").append(accommodation.toString()).toString());
			return false;
		}
		
	}
	
	@Override
	public final Accommodation getById(final int id) throws RecordNotFoundException, ValidationException, ParseException {
		
		// A deleted record makes read throw RecordNotFoundException before any conversion.
		final String[] values = read(id);
		
		return rowHandler.handleRow(id, values);
	}	
}
