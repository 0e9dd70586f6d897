/*
 * Cut-and-paste lemma program of type 21. It differs from BasicCutPasteGloss only in the type
 * number, the ForStem marker and the toString prefix.
 */
package com.ibm.dltj.gloss;

/**
 * Cut & paste directions that build a stem.
 * @see BasicCutPasteGloss BasicCutPasteGloss
 */
public class StemCutPasteGloss extends BasicCutPasteGloss implements LemmaGenerator.ForStem {

	static String copyright() {
		return "\n\n(C) Copyright Example Corp. 2003, 2005.\n\n";
	}

	public StemCutPasteGloss() {
	}

	public StemCutPasteGloss(String cut, String paste) {
		super(cut, paste);
	}

	public StemCutPasteGloss(String value, int cut, byte conv, byte options) {
		super(value, cut, conv, options);
	}

	public int getType() {
		return 21;
	}

	/**
	 * For example, cut 3 and paste y give StemC&P(-3+y).
	 */
	public String toString() {
		return "StemC&P(" + super.toString() + ")"; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
