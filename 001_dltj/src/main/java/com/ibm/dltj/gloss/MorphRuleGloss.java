/*
 * Integer gloss tagged with type 26; storage and comparison come from IntegerGloss.
 */
package com.ibm.dltj.gloss;

public class MorphRuleGloss extends IntegerGloss {

	static String copyright() {
		return "\n\n(C) Copyright Example Company 2003, 2005.\n\n";
	}

	public MorphRuleGloss() {
	}

	public MorphRuleGloss(int i) {
		super(i);
	}

	public int getType() { return 26; }
}
