/*
 * Client-side proxy for AccommodationService: each method packs its arguments into an Object array
 * and sends them through the inherited RemoteRef, together with a reflected Method and a fixed
 * per-method long. It then casts the returned object to the interface's return type. The Method
 * objects are looked up once when the class initializes and are shared by all instances. Unchecked
 * exceptions, RemoteException and each method's declared checked exceptions reach the caller
 * unchanged, while any other checked exception is wrapped in UnexpectedException.
 */
package lorrevio.service;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.text.ParseException;

import lorrevio.dao.ValidationException;
import lorrevio.db.DuplicateKeyException;
import lorrevio.db.RecordNotFoundException;
import lorrevio.domain.Accommodation;
import lorrevio.domain.Customer;

/**
 * RMI client stub forwarding {@link AccommodationService} calls to the remote
 * reference.
 */
public final class AccommodationServiceImpl_Stub
    extends RemoteStub
    implements AccommodationService
{
  /**
   * RemoteStub is Serializable, so this fixed value governs version compatibility when the stub is
   * sent to clients.
   */
  private static final long serialVersionUID = 2;
  
  private static Method createAccommodationMethod;
  
  private static Method findAccommodationsMethod;
  
  private static Method getAccommodationMethod;
  
  private static Method getAccommodationsMethod;
  
  private static Method removeAccommodationMethod;
  
  private static Method updateAccommodationMethod;

  static {
    // getMethod matches by exact name and parameter types, so changing a signature in
    // AccommodationService without updating these lookups fails here. The NoSuchMethodException
    // becomes a NoSuchMethodError, which aborts class initialization, so the stub cannot be used
    // at all rather than failing on a first call.
    try
    {
      createAccommodationMethod = AccommodationService.class.getMethod("createAccommodation",
        new Class[] {Accommodation.class, Customer.class });
      findAccommodationsMethod = AccommodationService.class.getMethod("findAccommodations",
        new Class[] {Accommodation.class, Customer.class });
      getAccommodationMethod = AccommodationService.class.getMethod("getAccommodation",
        new Class[] {int.class, Customer.class });
      getAccommodationsMethod = AccommodationService.class.getMethod("getAccommodations",
        new Class[] {Customer.class });
      removeAccommodationMethod = AccommodationService.class.getMethod("removeAccommodation",
        new Class[] {Accommodation.class, Customer.class });
      updateAccommodationMethod = AccommodationService.class.getMethod("updateAccommodation",
        new Class[] {Accommodation.class, Customer.class });
    }
    catch (NoSuchMethodException e)
    {
      throw new NoSuchMethodError("stub class initialization failed");
    }
  }
  
  /**
   * RemoteStub keeps the RemoteRef as the protected ref field that every method below invokes
   * through.
   */
  public AccommodationServiceImpl_Stub(RemoteRef remoteRef)
  {
    super(remoteRef);
  }

  public final Accommodation createAccommodation(Accommodation accommodation, Customer customer)
      throws RemoteException, ValidationException, DuplicateKeyException
  {
    try {
      // RemoteRef.invoke takes the reflected Method and this long as the method's hash; each
      // method passes its own fixed value.
      Object result = ref.invoke(this, createAccommodationMethod, new Object[] { accommodation,
          customer }, 2322978441822655621L);
      return (Accommodation) result;
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (ValidationException e) {
      throw e;
    } catch (DuplicateKeyException e) {
      throw e;
    } catch (Exception e) {
      // UnexpectedException is itself a RemoteException, so callers see undeclared checked
      // exceptions as remote failures.
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Declares only RemoteException, so every other checked failure from the call comes back wrapped
   * in UnexpectedException.
   */
  public final Accommodation[] findAccommodations(Accommodation accommodation, Customer customer) throws RemoteException
  {
    try
    {
      Object result = ref.invoke(this, findAccommodationsMethod, new Object[] { accommodation,
          customer }, -822126904412688221L);
      return (Accommodation[]) result;
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public final Accommodation getAccommodation(int accommodationId, Customer customer)
      throws RemoteException, ParseException, ValidationException, RecordNotFoundException
  {
    try
    {
      // The int id is boxed to Integer because the argument array can hold only objects.
      Object result = ref.invoke(this, getAccommodationMethod,
      new Object[] {new Integer(accommodationId), customer }, 6178468657104528671L);
      return (Accommodation) result;
    }
    catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (ParseException e) {
      throw e;
    } catch (ValidationException e) {
      throw e;
    } catch (RecordNotFoundException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public final Accommodation[] getAccommodations(Customer customer) throws RemoteException {
    try {
      Object result = ref.invoke(this, getAccommodationsMethod, new Object[] { customer }, 3584394745594631223L);
      return (Accommodation[]) result;
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public final Boolean removeAccommodation(Accommodation accommodation, Customer customer)
      throws RemoteException
  {
    try
    {
      Object result = ref.invoke(this, removeAccommodationMethod, new Object[] { accommodation,
          customer }, -3174604213929214573L);
      // Casting a null result yields null, so this Boolean is exactly what came back from the
      // call, with no default added.
      return (Boolean) result;
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public final Boolean updateAccommodation(Accommodation accommodation, Customer customer)
      throws RemoteException {
    try {
      Object result = ref.invoke(this, updateAccommodationMethod, new Object[] { accommodation,
          customer }, 1958138909356956768L);
      return (Boolean) result;
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
}
