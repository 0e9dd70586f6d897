package com.ibm.dltj;

/**
 * Position in the dictionary list for dictionary lookups. Under the "first"
 * policy the lookup stops at the first dictionary that matches, and the next
 * lookup goes on from <code>dictIdx</code>.
 */
public class DictLookupPos {

	static String getCopyright() {
		return GlossTypes.COPYRIGHT;
	}

	/** Index of the next dictionary to look in. */
	public int dictIdx = 0;
}
