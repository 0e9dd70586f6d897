/*
 * Objects a Pool lends; reg4pool gives each one its slot index and owning pool.
 */
package com.ibm.dltj.nondeterm;

public interface Poolable {
	   String COPYRIGHT = "\n\n(C) Copyright Example Corp. 2003, 2005.\n\n";
	void reg4pool(int i, Pool pool);
}
