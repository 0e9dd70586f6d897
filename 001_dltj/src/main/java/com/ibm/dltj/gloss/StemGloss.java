package com.ibm.dltj.gloss;

/**
 * A stored stem; implementing ForStem is what lets MidGloss.getStemGloss find it.
 */
public class StemGloss extends BasicLemmaGloss implements LemmaGenerator.ForStem {

	static String copyright() {
		return "\n\n(C) Copyright Example Company 2003, 2005.\n\n";
	}

	public StemGloss() {
	}

	public StemGloss(String stem) {
		super(stem);
	}

	public int getType() {
		// Type 20 selects this class's own pool in GlossPool.instantiate.
		return 20;
	}

	public String toString() {
		return "Stem(" + super.toString() + ")"; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
