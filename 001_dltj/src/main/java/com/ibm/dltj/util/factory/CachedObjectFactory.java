package com.ibm.dltj.util.factory;

import java.util.HashMap;
import java.util.Map;

/**
 * This class builds on {@link com.ibm.dltj.util.factory.ObjectFactory} to
 * provide an instance cache.  For each request the class checks the instance
 * cache to determine if the instance exists.  If so it returns the cached
 * instance.  If not, it calls {@link #create(Object)}
 * to create it.
 */

public abstract class CachedObjectFactory implements ObjectFactory {
  /** The copyright statement. Static to avoid creating instance variables in objects of this class. */
  static String getCopyright()
  {
    return "\n\n(C) Copyright IBM Corp. 2003, 2005.\n\n";
  }

  /** The instance cache */
  protected final Map cache = new HashMap();

  /*
   * Empties the cache
  */
  public void clear() {
  	cache.clear();
  }
  
  /**
   * Creates a new instance.
   *
   * @param param The object instance request.
   * @return The object instance request.
   */
  protected abstract Object create(Object param);

  /**
   * Obtains an object instance.
   *
   * Checks the instance cache and creates a new instance when we can't find it.
   *
   * @param param The object instance request.
   * @return The object instance.
   */
  public Object getInstance(Object param) {
    // A null value means "not cached", so create() runs again each time it returns null.
    Object instance = cache.get(param);
    if (instance == null) {
      instance = create(param);
      // The entry is never evicted except by clear(); the cache grows with each distinct param.
      // The map is not synchronized, so concurrent use needs SynchronizedObjectFactory.
      cache.put(param, instance);
    }
    return instance;
  }
}
