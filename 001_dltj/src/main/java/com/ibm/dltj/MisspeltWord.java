package com.ibm.dltj;

/**
 * One spelling hit found by SpellCheckerSession: the span [start, end) of the
 * checked text and the token type (the break-iterator rule status of an
 * unknown token, or 200 for a dictionary word that is not spelt correctly).
 */
public class MisspeltWord {

	static String getCopyright() {
		return GlossTypes.COPYRIGHT;
	}

	/** Index of the first character of the word. */
	public int start;

	/** Index just behind the last character of the word. */
	public int end;

	/** Token type of the word. */
	public int type;

	/**
	 * Stored as given without checks; callers keep start <= end within the checked text.
	 */
	public MisspeltWord(int start, int end, int type) {
		this.start = start;
		this.end = end;
		this.type = type;
	}

	public String toString() {
		return "MisspeltWord(" + start + "," + end + ",type=" + type + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}
}
