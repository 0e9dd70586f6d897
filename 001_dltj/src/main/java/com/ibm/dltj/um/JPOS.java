package com.ibm.dltj.um;

import com.ibm.dltj.DLTPos;

/**
 * Japanese part-of-speech (JPOS) codes. The JPOS field of a JaMorphGloss holds
 * generic DLTPos ids (Dictionary.addJAMorphGloss stores JKOM.toPOS(..).toId()
 * there when no JPOS is given), so a JPOS code is read as a DLTPos id.
 */
public final class JPOS {

	static String getCopyright() {
		return "\n\n(C) Copyright Example Corp. 2003, 2005.\n\n";
	}

	private JPOS() {
	}

	/**
	 * @param jpos a JPOS code
	 * @return its generic part of speech (UNKNOWN for codes without one)
	 */
	public static DLTPos toPOS(int jpos) {
		// There is no separate JPOS table; the code is passed to DLTPos.parseId as it stands.
		return DLTPos.parseId(jpos);
	}

	/**
	 * Function words are stopwords: pronouns, adpositions (particles) and conjunctions.
	 *
	 * @param jpos a JPOS code
	 * @return whether words of this part of speech are stopwords
	 */
	public static boolean isStopword(int jpos) {
		// A code without a part of speech gives UNKNOWN and so is no stopword.
		DLTPos p = toPOS(jpos);
		return p == DLTPos.PRONOUN || p == DLTPos.ADPOSITION || p == DLTPos.CONJUNCTION;
	}
}
