package lorrevio.service;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.text.ParseException;

import lorrevio.dao.ValidationException;
import lorrevio.db.DuplicateKeyException;
import lorrevio.db.RecordNotFoundException;
import lorrevio.domain.Accommodation;
import lorrevio.domain.Customer;

/**
 * <code>Service</code> definition interface for {@link Accommodation}s. It
 * extends {@link Remote} to enable its remote invocation.
 */
public interface AccommodationService extends Remote {
  /**
  * <code>getAccommodations</code> - finds all {@link Accommodation}s.
  * 
  * @return found {@link Accommodation}s or an <code>empty array</code> if no
  *         {@link Accommodation}s are currently present.
  */
  Accommodation [] getAccommodations (Customer customer) throws RemoteException;

  /**
   * <code>findAccommodations</code> finds {@link Accommodation}s by the given
   * criteria object.
   * 
   * @param criteria the search object.
   * @return found {@link Accommodation}s or an <code>empty array</code> if no
   *         {@link Accommodation}s are currently present.
   */
  Accommodation [] findAccommodations (Accommodation criteria, Customer customer) throws RemoteException;

  Accommodation createAccommodation (Accommodation accommodation, Customer customer) throws RemoteException, ValidationException, DuplicateKeyException;

  Boolean updateAccommodation (Accommodation accommodation, Customer customer) throws RemoteException;

  Boolean removeAccommodation (Accommodation accommodation, Customer customer) throws RemoteException;

  Accommodation getAccommodation (int accommodationId, Customer customer) throws RemoteException, RecordNotFoundException, ValidationException, ParseException;
}
