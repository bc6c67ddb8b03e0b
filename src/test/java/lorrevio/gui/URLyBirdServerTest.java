package lorrevio.gui;

import static lorrevio.Fixtures.find;
import static lorrevio.Fixtures.waitFor;
import static org.junit.Assert.assertEquals;

import java.rmi.registry.LocateRegistry;

import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.Test;

import lorrevio.Fixtures;
import lorrevio.domain.Customer;
import lorrevio.service.AccommodationService;
import lorrevio.util.Logger;

/**
 * A server and a client window in one process, joined over RMI as two started programs are.
 */
public class URLyBirdServerTest {

	@Test(timeout = 60000)
	public void clientUsesTheServerAcrossAServerLogoutAndLogin() throws Exception {
		final String port = String.valueOf(Fixtures.freePort());
		Fixtures.writeSettings("location", Fixtures.copyDatabase("server.db"), "host", "localhost", "port", port);
		// a started program begins with an empty log; drop what the other tests logged
		while (Logger.getInstance().log() != null) {
			continue;
		}
		final URLyBird server = Fixtures.start("server");
		final URLyBird client = Fixtures.start();
		try {
			// a failed connection would block here on its alert
			server.setCustomer(new Customer("12345678"));
			assertEquals(11, find(server, JTable.class).get(0).getRowCount());
			// the exported service must outlive a collection while no client holds it
			System.gc();

			client.setCustomer(new Customer("87654321"));
			final JTable clientTable = find(client, JTable.class).get(0);
			assertEquals(5, clientTable.getRowCount());
			final JTextArea log = find(server, JTextArea.class).get(0);
			waitFor(() -> log.getText().contains("Customer 87654321 fetches all accommodation with the specified criteria"));

			server.logout();
			server.setCustomer(new Customer("12345678"));
			assertEquals(11, find(server, JTable.class).get(0).getRowCount());
			final AccommodationService rebound = (AccommodationService) LocateRegistry.getRegistry("localhost",
					Integer.parseInt(port)).lookup("AccommodationService");
			assertEquals(11, rebound.getAccommodations(new Customer("11112222")).length);

			clientTable.clearSelection();
			find(clientTable, JMenuItem.class, "Refresh").doClick();
			waitFor(() -> log.getText().contains("Action Refresh was called"));
			assertEquals(5, clientTable.getRowCount());
		} finally {
			client.dispose();
			server.dispose();
		}
	}
}
