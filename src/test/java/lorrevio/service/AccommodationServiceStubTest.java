/*
 * Exports the service on any free port, binds it in a registry on another free port, looks it up
 * through a client-side registry reference and calls the service's methods through what RMI
 * returns. The finally block unexports both the service and the registry so their port and threads
 * do not carry into other tests.
 */
package lorrevio.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

import org.junit.Test;

import lorrevio.Fixtures;
import lorrevio.domain.Accommodation;
import lorrevio.domain.Customer;

/**
 * The service exported and bound as server mode does it, looked up as client mode does it, and
 * called through the stub that RMI hands out.
 */
public class AccommodationServiceStubTest {

	@Test(timeout = 30000)
	public void everyMethodRunsThroughTheStub() throws Exception {
		final int port = Fixtures.freePort();
		final AccommodationServiceImpl serviceImpl = new AccommodationServiceImpl(Fixtures.copyDatabase("stub.db"));
		final Registry registry = LocateRegistry.createRegistry(port);
		try {
			registry.bind("AccommodationService", UnicastRemoteObject.exportObject(serviceImpl, 0));
			final AccommodationService service = (AccommodationService) LocateRegistry.getRegistry("localhost", port)
					.lookup("AccommodationService");
			// The lookup must hand back the AccommodationServiceImpl_Stub class, so each call
			// below crosses RMI rather than reaching the implementation directly.
			assertTrue(service instanceof AccommodationServiceImpl_Stub);
			final Customer customer = new Customer("12345678");

			assertEquals(11, service.getAccommodations(customer).length);
			final Accommodation criteria = new Accommodation();
			criteria.getHotel().setCity("Whoville");
			assertEquals(2, service.findAccommodations(criteria, customer).length);

			final Accommodation accommodation = service.getAccommodation(3, customer);
			accommodation.setOwner(customer);
			assertTrue(service.updateAccommodation(accommodation, customer));
			assertEquals(customer, service.getAccommodation(3, customer).getOwner());

			// The default id and a new name make create add a new record, number 11, which remove
			// then takes out again so the count returns to 11.
			accommodation.setId(Accommodation.DEFAULTID);
			accommodation.getHotel().setName("Grandview Annex");
			final Accommodation created = service.createAccommodation(accommodation, customer);
			assertEquals(11, created.getId());
			assertTrue(service.removeAccommodation(created, customer));
			assertEquals(11, service.getAccommodations(customer).length);
		} finally {
			UnicastRemoteObject.unexportObject(serviceImpl, true);
			UnicastRemoteObject.unexportObject(registry, true);
		}
	}
}
