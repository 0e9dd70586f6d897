/*
 * Base GlossProcessor holding a map array, with an empty reset.
 */
package com.ibm.dltj;

abstract class SimpleGlossMapper implements GlossProcessor {
	  static String getCopyright() {
		return "\n\n(C) Copyright IBM Corp. 2003, 2005.\n\n";
	};
	
	Object [] map;

	public void reset() { }
}
