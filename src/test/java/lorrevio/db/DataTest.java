/*
 * Checks Data through DBMain on a copy of the shipped file that setUp replaces before every test,
 * so rows deleted or created in one test never reach the next.
 */
package lorrevio.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;

import lorrevio.Fixtures;

/**
 * The rules of the data file that the jobs rest on, on a copy of db-1x2.db.
 */
public class DataTest {

	private DBMain data;

	@Before
	public void setUp() throws Exception {
		data = new Data(Fixtures.copyDatabase("data.db"));
	}

	/**
	 * Seven cells; only name, location and owner (cell 6) are set, and a null cell puts no
	 * constraint on that field.
	 */
	private static String[] criteria(final String name, final String location, final String owner) {
		return new String[] {name, location, null, null, null, null, owner};
	}

	@Test
	public void findMatchesPrefixesOfTheRawCellsAndNullMatchesAnything() throws Exception {
		assertArrayEquals(new int[] {0, 1, 2}, data.find(criteria(null, "Small", null)));
		assertArrayEquals(new int[] {0}, data.find(criteria("Palace", "Smallville", null)));
		// Eight spaces match the 9 rows with a blank owner cell, while an empty string is a prefix
		// of every cell and matches all 11.
		assertEquals(9, data.find(criteria(null, null, "        ")).length);
		assertEquals(11, data.find(criteria(null, null, "")).length);
		assertEquals(11, data.find(criteria(null, null, null)).length);
		assertEquals(11, data.find(null).length);
		try {
			// Lowercase "palace" matches nothing, and find then throws instead of returning an
			// empty array.
			data.find(criteria("palace", null, null));
			fail("a match is case sensitive");
		} catch (RecordNotFoundException expected) {
			// no match at all is signalled by the exception
		}
	}

	@Test
	public void readReturnsSpacePaddedCellsAndDeletedRowsAreGone() throws Exception {
		final String[] row = data.read(2);
		// The name cell comes back padded to its full 64 characters, and the price keeps a
		// trailing space.
		assertEquals(64, row[0].length());
		assertEquals("Excelsior", row[0].trim());
		assertEquals("$210.00 ", row[4]);
		assertEquals("12345678", row[6]);

		data.delete(2);
		try {
			data.read(2);
			fail("deleted row read");
		} catch (RecordNotFoundException expected) {
			// the flag marks the row deleted
		}
		// Row 2 drops out of find as well: 3 Small rows become 2 and 11 rows become 10.
		assertArrayEquals(new int[] {0, 1}, data.find(criteria(null, "Small", null)));
		assertEquals(10, data.find(null).length);
	}

	@Test
	public void createAppendsAndUpdateOverwritesTheFields() throws Exception {
		final String[] row = {"Ritz", "Smallville", "3", "N", "$99.50", "2027/09/01", ""};
		// Rows 0 to 10 exist, so the new row gets number 11.
		assertEquals(11, data.create(row));
		assertEquals("Ritz", data.read(11)[0].trim());
		try {
			data.create(row);
			fail("duplicate created");
		} catch (DuplicateKeyException expected) {
			// the row exists already
		}

		row[6] = "12345678";
		data.update(11, row);
		assertEquals("12345678", data.read(11)[6]);
		assertEquals("Smallville", data.read(11)[1].trim());
	}

	@Test(timeout = 10000)
	public void lockWaitsUntilTheRecordIsUnlocked() throws Exception {
		data.lock(1);
		assertTrue(data.isLocked(1));
		assertFalse(data.isLocked(0));

		final Thread other = new Thread(() -> {
			try {
				data.lock(1);
			} catch (RecordNotFoundException e) {
				throw new IllegalStateException(e);
			}
		});
		other.start();
		// join(300) returns while the thread still waits, so isAlive shows that the second lock
		// blocked.
		other.join(300);
		assertTrue("the second lock must wait", other.isAlive());

		data.unlock(1);
		other.join();
		// Unlock woke the waiting thread, which then took the lock, so row 1 stays locked until
		// the second unlock.
		assertTrue(data.isLocked(1));
		data.unlock(1);
		assertFalse(data.isLocked(1));

		try {
			data.lock(100);
			fail("missing record locked");
		} catch (RecordNotFoundException expected) {
			// there is no record 100
		}
	}

	@Test(expected = IOException.class)
	public void aFileWithoutTheMagicCookieIsRefused() throws Exception {
		// pom.xml does not start with the data file's cookie, so the constructor is expected to
		// throw.
		new Data(new File(System.getProperty("basedir", ".."), "pom.xml").getPath());
	}
}
