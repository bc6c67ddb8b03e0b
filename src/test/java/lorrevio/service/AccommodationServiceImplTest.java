/*
 * Runs the service jobs against a fresh copy of the file per test, acting each time as customer
 * 12345678. Each test writes through one service method and reads back through getAccommodation,
 * getAccommodations or findAccommodations to see the change, with counts taken from the 11 shipped
 * rows.
 */
package lorrevio.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Before;
import org.junit.Test;

import lorrevio.Fixtures;
import lorrevio.dao.ValidationException;
import lorrevio.db.DuplicateKeyException;
import lorrevio.db.RecordNotFoundException;
import lorrevio.domain.Accommodation;
import lorrevio.domain.Customer;

/**
 * The jobs of the Accommodation menu and the search panel, through the service as URLyBird creates
 * it in standalone and server mode, on a copy of db-1x2.db.
 */
public class AccommodationServiceImplTest {

	/**
	 * Sent as the acting customer on every call and set as owner when booking.
	 */
	private final Customer customer = new Customer("12345678");

	private AccommodationService service;

	@Before
	public void setUp() throws Exception {
		service = new AccommodationServiceImpl(Fixtures.copyDatabase("service.db"));
	}

	/**
	 * The criteria as SearchPanel builds them with no field filled in and dollars selected.
	 */
	private static Accommodation criteria(final boolean availableOnly) {
		final Accommodation criteria = new Accommodation();
		// A null smoking flag leaves smoking out of the match; the empty Customer as owner has the
		// blank id that matches only unbooked rows.
		criteria.getRoom().setSmoking(null);
		criteria.setCurrency('$');
		if (availableOnly) {
			criteria.setOwner(new Customer());
		}
		return criteria;
	}

	@Test
	public void searchMatchesFieldPrefixesAndAvailableOnlyLeavesOutBookedRows() throws Exception {
		// 5 rows are free and 6 are found in all; the free ones come back with no owner.
		assertEquals(5, service.findAccommodations(criteria(true), customer).length);
		for (Accommodation accommodation : service.findAccommodations(criteria(true), customer)) {
			assertNull(accommodation.getOwner());
		}
		assertEquals(6, service.findAccommodations(criteria(false), customer).length);

		final Accommodation criteria = criteria(false);
		// City prefix "Small" with non-smoking leaves Excelsior as the one match.
		criteria.getHotel().setCity("Small");
		criteria.getRoom().setSmoking(false);
		final Accommodation[] found = service.findAccommodations(criteria, customer);
		assertEquals(1, found.length);
		assertEquals("Excelsior", found[0].getHotel().getName());

		criteria.getHotel().setCity("Nowhere");
		// No match gives null here rather than the exception Data.find throws.
		assertNull(service.findAccommodations(criteria, customer));
	}

	@Test(timeout = 60000)
	public void searchesFromManyClientsAtOnceReadTheRowsAsOneSearchDoes() throws Exception {
		// One plain search is the reference; 400 searches on 8 threads must each return an equal
		// array, compared element by element with Accommodation.equals.
		final Accommodation[] expected = service.getAccommodations(customer);
		final ExecutorService clients = Executors.newFixedThreadPool(8);
		final List<Future<Accommodation[]>> results = new ArrayList<Future<Accommodation[]>>();
		for (int i = 0; i < 400; i++) {
			results.add(clients.submit(() -> service.getAccommodations(customer)));
		}
		for (Future<Accommodation[]> result : results) {
			assertArrayEquals(expected, result.get());
		}
		// Without shutdown the pool's threads would outlive the test.
		clients.shutdown();
	}

	@Test
	public void createStoresANewRecordAndRefusesInvalidOrDuplicateOnes() throws Exception {
		final Accommodation accommodation = new Accommodation();
		accommodation.getHotel().setName("Ritz");
		accommodation.getHotel().setCity("Smallville");
		accommodation.getRoom().setMaximumOccupancy(3);
		accommodation.setPricePerNight(99.5);
		// The euro sign checks that a currency other than the dollar is stored and read back.
		accommodation.setCurrency('\u20AC');
		accommodation.setAvailableOn(new SimpleDateFormat("yyyy/MM/dd").parse("2027/09/01"));

		// Rows 0 to 10 exist, so the new record gets id 11.
		assertEquals(11, service.createAccommodation(accommodation, customer).getId());
		final Accommodation stored = service.getAccommodation(11, customer);
		assertEquals(accommodation, stored);
		assertEquals('\u20AC', stored.getCurrency());

		// Resetting the id makes the second call a new create with fields equal to row 11, refused
		// as a duplicate.
		accommodation.setId(Accommodation.DEFAULTID);
		try {
			service.createAccommodation(accommodation, customer);
			fail("duplicate created");
		} catch (DuplicateKeyException expected) {
			// the same row exists already
		}

		// An empty city makes the hotel invalid, and the service is expected to refuse it with
		// ValidationException.
		accommodation.getHotel().setCity("");
		try {
			service.createAccommodation(accommodation, customer);
			fail("invalid record created");
		} catch (ValidationException expected) {
			// a hotel needs a city
		}
		// 12 rows show that neither refused create stored anything.
		assertEquals(12, service.getAccommodations(customer).length);
	}

	@Test(timeout = 10000)
	public void modifyUpdatesTheRecord() throws Exception {
		final Accommodation accommodation = service.getAccommodation(3, customer);
		accommodation.setPricePerNight(175.5);
		accommodation.getRoom().setSmoking(true);
		// update returns true, and the changes, the smoking flag included, read back equal.
		assertTrue(service.updateAccommodation(accommodation, customer));
		assertEquals(accommodation, service.getAccommodation(3, customer));
		assertEquals(Boolean.TRUE, service.getAccommodation(3, customer).getRoom().isSmoking());

		accommodation.setPricePerNight(1175.5);
		assertTrue(service.updateAccommodation(accommodation, customer));
		assertEquals(1175.5, service.getAccommodation(3, customer).getPricePerNight(), 0);

		// a write that fails must not leave the row locked for the next one
		accommodation.getHotel().setName(String.format("%65s", "Grandview"));
		// format pads Grandview to 65 characters; if the failed write kept row 3 locked, the next
		// update would wait on the lock until the 10 second timeout ends the test.
		try {
			service.updateAccommodation(accommodation, customer);
		} catch (RuntimeException e) {
			// the name field holds 64 characters
		}
		accommodation.getHotel().setName("Grandview Royal");
		assertTrue(service.updateAccommodation(accommodation, customer));
		assertEquals("Grandview Royal", service.getAccommodation(3, customer).getHotel().getName());
	}

	@Test
	public void deleteRemovesTheRecord() throws Exception {
		// The record passed to remove comes from getAccommodation(4), so it carries row 4's id;
		// the count falls to 10 and reading row 4 throws.
		assertTrue(service.removeAccommodation(service.getAccommodation(4, customer), customer));
		assertEquals(10, service.getAccommodations(customer).length);
		try {
			service.getAccommodation(4, customer);
			fail("deleted record read");
		} catch (RecordNotFoundException expected) {
			// the record is gone
		}
	}

	@Test
	public void bookSetsTheCustomerAsOwner() throws Exception {
		final Accommodation accommodation = service.getAccommodation(1, customer);
		// Booking is an update with the owner set; available rows fall from 5 to 4.
		accommodation.setOwner(customer);
		assertTrue(service.updateAccommodation(accommodation, customer));
		assertEquals(customer, service.getAccommodation(1, customer).getOwner());
		assertEquals(4, service.findAccommodations(criteria(true), customer).length);
	}
}
