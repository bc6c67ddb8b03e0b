/*
 * Checks that validate accepts exactly eight digits and refuses shorter, longer, lettered, signed,
 * space-led, empty, blank and null ids.
 */
package lorrevio.domain;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CustomerTest {

	@Test
	public void onlyAnEightDigitNumberIsAValidCustomerId() {
		assertTrue(new Customer("12345678").validate());
		for (String id : new String[] {"1234567", "123456789", "1234567a", "-1234567", " 1234567", ""}) {
			assertFalse(id, new Customer(id).validate());
		}
		assertFalse(new Customer().validate());
		assertFalse(new Customer(null).validate());
	}
}
