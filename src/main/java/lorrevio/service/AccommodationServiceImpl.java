/*
 * Server-side implementation of the accommodation service. Each method first writes an INFO line
 * naming the calling customer's id to the shared Logger queue. It then hands the request unchanged
 * to one AccommodationDao and returns the DAO's result, letting any DAO exception propagate. The
 * DAO is built once in the constructor from the given path and kept for the object's lifetime.
 */
package lorrevio.service;

import java.io.IOException;
import java.text.ParseException;

import lorrevio.dao.AccommodationDao;
import lorrevio.dao.AccommodationDaoImpl;
import lorrevio.dao.ValidationException;
import lorrevio.db.DuplicateKeyException;
import lorrevio.db.RecordNotFoundException;
import lorrevio.domain.Accommodation;
import lorrevio.domain.Customer;
import lorrevio.util.Logger;

public class AccommodationServiceImpl implements AccommodationService {
  private static final long serialVersionUID = -6998628898416043205L;

  private AccommodationDao accommodationDao;
  
  /**
   * Opening the DAO on the path may fail with IOException, which propagates to the caller, so no
   * service is returned without a DAO.
   */
  public AccommodationServiceImpl(String path) throws IOException {
    this.accommodationDao = new AccommodationDaoImpl(path);
  }

  @Override
  public final Accommodation[] getAccommodations(Customer customer) {
    // customer.getId() runs before the DAO call, so a null customer fails with
    // NullPointerException and nothing is read; the same holds for every method in this class.
    Logger.getInstance().info("Customer " + customer.getId() + " fetches all accommodations.");
    return accommodationDao.findAll();
  }

  @Override
  public final Accommodation getAccommodation(int accommodationId, Customer customer) throws RecordNotFoundException, ValidationException,
      ParseException {
    Logger.getInstance().info("Customer " + customer.getId() + " fetches accommodation with id '" + accommodationId + "'.");
    return accommodationDao.getById(accommodationId);
  }

  @Override
  public final Accommodation createAccommodation(Accommodation accommodation, Customer customer) throws ValidationException,
      DuplicateKeyException {
    // The log line is queued before the create, so it is recorded even when the DAO rejects the
    // record with ValidationException or DuplicateKeyException.
    Logger.getInstance().info(
        "Customer " + customer.getId() + " creates an accommodation:" + accommodation.toString());
    return accommodationDao.create(accommodation);
  }

  @Override
  public final Boolean updateAccommodation(Accommodation accommodation, Customer customer) {
    Logger.getInstance().info("Customer " + customer.getId() + " updates accommodation with id '" + accommodation.getId() + "'.");
    return accommodationDao.update(accommodation);
  }

  @Override
  public final Accommodation[] findAccommodations(Accommodation criteria, Customer customer) {
    Logger.getInstance().info(
        "Customer " + customer.getId() + " fetches all accommodation with the specified criteria:"
            + criteria.toString());
    return accommodationDao.findByCriteria(criteria);
  }

  @Override
  public final Boolean removeAccommodation(Accommodation accommodation, Customer customer) {
    Logger.getInstance().info(
        "Customer " + customer.getId() + " removes accommodation with id '" + accommodation.getId() + "'.");
    return accommodationDao.delete(accommodation);
  }
}
