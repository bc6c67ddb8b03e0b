package lorrevio.gui.model;

import java.text.SimpleDateFormat;

import javax.swing.table.AbstractTableModel;

import lorrevio.domain.Accommodation;

/**
 * Read-only table model over an Accommodation array. A null array shows as zero rows, and no cell
 * can be edited.
 */
public class AccommodationTableModel extends AbstractTableModel {

	/** Generated serial version UID. */
	private static final long serialVersionUID = -5842403678753086941L;

	/** Simple date format for the dates in the table. */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");


	/** The data to display. */
	private Accommodation[] data;

	/** The array of column titles for the model. */
	private String[] columns = {"hotel", "city", "maximum occupancy",
								"smoking or non-smoking", "currency",
								"price per night", "available", "owner"};

	/**
	 * Constructor
	 */
	public AccommodationTableModel() {
	}

	/**
	 * Constructor
	 *
	 * @param accommodations	The data to display.
	 */
	public AccommodationTableModel(Accommodation[] accommodations) {
		setData(accommodations);
	}

	/**
	 * Sets the raw data.
	 * @param accommodations The accommodations to add to the model.
	 */
	public final void setData(Accommodation[] accommodations) {
		// Only the reference is kept, and no table event is fired here. A caller that swaps the
		// data of a table on screen must notify the table itself.
		this.data = accommodations;
	}

	/**
	 * Returns the raw data.
	 * @return Accommodation[] The Acccommodations in the model.
	 */
	public final Accommodation[] getData() {
		return this.data;
	}

	/**
	 * The data in this model is non-editable so this method is empty.
	 * @param value		The proposed value (not used).
	 * @param row		The row to be changed (not used).
	 * @param col		The column to be changed (not used).
	 */
	public void setValueAt(Object value, int row, int col) {
		// No operation - data is not editable.
	}

	/**
	 * Returns false for any cell in the model.
	 *
	 * @param row    the row whose value is to be queried.
	 * @param col    the column whose value is to be queried.
	 * @return false Cell is not editable!
	 */
	public final boolean isCellEditable(int row, int col) {
		return false;
	}

	/**
	 * Returns the Class for values in the columns of the given index.
	 *
	 * @param c		The column index.
	 * @return		The Class object for the column.
	 */
	public final Class<?> getColumnClass(int c)  {
		// The class comes from the value in row 0. Renderers follow whatever type that row holds
		// for the column; with no rows, or a null value there, it is Object.
		Object value = getValueAt(0, c);
		return (value != null ? value.getClass() : Object.class);
	 }

	/**
	 * Returns the name of the column in the given index.
	 *
	 * @param colIndex	The column index.
	 * @return String		The name for the column, or null for an unknown index.
	 */
	public final String getColumnName(int colIndex) {
		// An index at or past the column count gives null instead of throwing.
		if (colIndex < columns.length) {
			return columns[colIndex];
		} else {
			return null;
		}
	}

	/**
	 * Returns the number of columns in the model.
	 *
	 * @return int The number of columns in the model
	 */
	public final int getColumnCount() {
		return columns.length;
	}

	/**
	 * Returns the number of rows in the model. A
	 * <code>JTable</code> uses this method to determine how many rows it
	 * should display.
	 *
	 * @return int  the number of rows in the model
	 */
	public final int getRowCount() {
		if (data != null) {
			return data.length;
		} else {
			return 0;
		}
	}

	/**
	 * Returns the value for the cell at <code>columnIndex</code> and
	 * <code>rowIndex</code>.
	 *
	 * @param	rowIndex	The row whose value is to be queried.
	 * @param	columnIndex	The column whose value is to be queried.
	 * @return Object		The value Object at the specified cell.
	 */
	public final Object getValueAt(int rowIndex, int columnIndex) {
		Object returnValue = null;

		// This guard also covers a null array, since getRowCount then returns 0. Rows past the end
		// give null.
		if (rowIndex < getRowCount()) {
			Accommodation row = data[rowIndex];

			switch (columnIndex) {
				case 0 :
					// Hotel name
					returnValue = row.getHotel().getName();
				break;

				case 1 :
					returnValue = row.getHotel().getCity();
				break;

				case 2 :
					// Maximum occupancy
					returnValue = row.getRoom().getMaximumOccupancy();
				break;

				case 3 :
					returnValue = row.getRoom().isSmoking();
				break;

				case 4 :
					// Currency
					returnValue = row.getCurrency();
				break;

				case 5 :
					// Price per night
					returnValue = row.getPricePerNight();
				break;

				case 6 :
					// AvailableOn - formatted date, or an empty string when null
					returnValue = (row.getAvailableOn() != null
								? this.sdf.format(row.getAvailableOn()) : "");
				break;

				case 7 :
					// Owner id - empty string when there is no owner (available)
					returnValue = (row.getOwner() != null ? row.getOwner().getId() : "");
				break;

				default:
					// Unknown column: null is returned.
			}
		}

		return returnValue;
	}
}
