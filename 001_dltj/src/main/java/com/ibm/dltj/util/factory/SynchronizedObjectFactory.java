package com.ibm.dltj.util.factory;

/**
 * This object factory synchronizes another object factory to allow
 * dynamic creation in a threded application.
 *
 * This class wraps the a delegate object factory all calls go into the delegate.
 * The delegate is then protected with the synchronized directive.  In a
 * multithreaded application, all of these calls grab a lock on the object
 * for the duration of this call.
 */

public class SynchronizedObjectFactory implements ObjectFactory {
  /** The copyright statement. Static to avoid creating instance variables in objects of this class. */
  static String getCopyright()
  {
    return "\n\n(C) Copyright IBM Corp. 2003, 2005.\n\n";
  }

  /** The delegate object factory */
  protected final ObjectFactory factory;

  /** The mutex for this object. */
  protected final Object mutex;

  /**
   * Creates a new synchronized object factory from an existing object factory.
   * @param factory The object factory to be synchronized.
   */
  public SynchronizedObjectFactory(ObjectFactory factory) {
    this.factory = factory;
    // The lock is this wrapper itself, so outside code can hold the same lock by synchronizing on
    // the wrapper.
    this.mutex = this;
  }

  /**
   * Obtains an object instance.
   *
   * The object instance returned is determined by the object passed in the
   * single method argument.
   *
   * @param param The object instance request.
   * @return The object instance.
   */
  public Object getInstance(Object param) {
    // Holding the lock across the delegate call makes the delegate's check-then-create atomic;
    // create() then runs under the lock, one thread at a time.
    synchronized (mutex) {
      return factory.getInstance(param);
    }
  }

  public void clear() {
  	synchronized(mutex){
  		factory.clear();
  	}
  }  
}
