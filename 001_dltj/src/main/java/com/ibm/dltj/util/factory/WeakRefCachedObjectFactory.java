package com.ibm.dltj.util.factory;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * This class builds on {@link com.ibm.dltj.util.factory.ObjectFactory} to
 * provide an instance cache using {@link java.lang.ref.WeakReference}.
 * 
 * This cache performs exactly as {@link
 * com.ibm.dltj.util.factory.CachedObjectFactory} but wraps the cached
 * values in a {@link java.lang.ref.WeakReference}.  This allows the
 * garbage collector to recycle instances that are no longer in use.
 * Weak references are only cleared whent other strong referinces are
 * not outstanding.
 */

public abstract class WeakRefCachedObjectFactory implements ObjectFactory {
  /** The copyright statement. Static to avoid creating instance variables in objects of this class. */
  static String getCopyright()
  {
    return "\n\n(C) Copyright IBM Corp. 2003, 2005.\n\n";
  }

  /** The instance cache */
  protected final Map cache = new WeakHashMap();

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
    Object instance = null;
    WeakReference instanceRef = (WeakReference) cache.get(param);
    // A cleared reference is treated like a miss. The strong local instance keeps the new object
    // alive until the caller holds it.
    if (instanceRef == null || (instance = instanceRef.get()) == null) {
      instance = create(param);
      instanceRef = new WeakReference(instance);
      // Writing a fresh WeakReference replaces any cleared one under the same key.
      cache.put(param, instanceRef);
    }
    return instance;
  }
}
