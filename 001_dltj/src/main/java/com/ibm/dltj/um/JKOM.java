package com.ibm.dltj.um;

import com.ibm.dltj.DLTPos;

/**
 * Japanese morpheme-kind (JKOM) codes and their generic part of speech.
 * Only the codes the library itself uses are known here: 0 (none), 97 (unknown
 * word), 103 (numeral) and 104 (unknown proper noun). Any other code maps to
 * DLTPos.UNKNOWN and is no stopword.
 */
public final class JKOM {

	static String getCopyright() {
		return "\n\n(C) Copyright Example Corp. 2003, 2005.\n\n";
	}

	public static final int NONE = 0;
	public static final int UNKNOWN_WORD = 97;
	public static final int NUMERAL = 103;
	public static final int UNKNOWN_PROPER_NOUN = 104;

	private JKOM() {
	}

	/**
	 * @param jkom a JKOM code
	 * @return the generic part of speech of the code
	 */
	public static DLTPos toPOS(int jkom) {
		// Only NUMERAL and UNKNOWN_PROPER_NOUN have a generic part of speech. NONE, UNKNOWN_WORD
		// and every other code give UNKNOWN.
		switch (jkom) {
		case NUMERAL:
		case UNKNOWN_PROPER_NOUN:
			return DLTPos.NOUN;
		default:
			return DLTPos.UNKNOWN;
		}
	}

	/**
	 * @param jkom a JKOM code
	 * @return whether words of this kind are stopwords; none of the known kinds is
	 */
	public static boolean isStopword(int jkom) {
		// The code is not looked at: every JKOM code, known or not, gives false.
		return false;
	}
}
