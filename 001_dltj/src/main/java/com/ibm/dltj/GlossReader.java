package com.ibm.dltj;

/**
 * Abstract class defining the interface used to access Gloss information from
 * ITM databases.
 * 
 * 
 */
public abstract class GlossReader {

	static String getCopyright() {
		return GlossTypes.COPYRIGHT;
	}

	// ------------------------------------------------------------------

	/**
	 * Decode file ordinal of gloss into internal array ordinal.
	 * 
	 * @param n
	 *            File ordinal
	 * @return Array ordinal
	 */
	public final static int decode_ordinal(int n) throws DLTException {
		/* Every non-zero multiple of four is an invalid ordinal. */
		if ((n != 0) && ((n % 4) == 0))
			throw new DLTException();
		// File ordinals skip every non-zero multiple of four. For example 1,2,3 map to 1,2,3;
		// 5,6,7 map to 4,5,6; 0 maps to 0. Negative input is not rejected here.
		return n - (n / 4);
	}

	// ------------------------------------------------------------------

	/**
	 * Find the next gloss in linked list.
	 * 
	 * @param offset
	 *            Gloss offset of current entry
	 * @return Position of next gloss in file.
	 */
	public abstract Object recalc(final long offset) throws DLTException;
}
