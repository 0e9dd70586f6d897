package com.ibm.dltj.util.factory;

/**
 * The base interface for Object instance factories.
 *
 * This utility package provides a set of factory objects for creating and managing
 * common objects.  This class defines the basic metaphor that guides all
 * implementations of this package.  All instance creation requests are encoded
 * through a single java.lang.Object instance.  When instances are created, the
 * instance creation request parameters are either part of the creation (dynamic
 * consturction), or part of some type of instance management (e.g. caching,
 * flyweight, etc...).  Therefore, all requests can be encoded through a single
 * java.lang.Object.
 */

public interface ObjectFactory {
  /** The copyright statement. */
  public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corp. 2003, 2005.\n\n";

  /**
   * Obtains an object instance.
   *
   * The object instance returned is determined by the object passed in the
   * single method argument.
   *
   * @param param The object instance request.
   * @return The object instance.
   */
  public Object getInstance(Object param);

  /*
   * Empties the cache of instances maintained by an object factory
  */
  public void clear();
}
