/*
 * Lemma gloss of type 11. Implementing ForLemma is what MidGloss.getLemmaGloss looks for when it
 * scans its elements.
 */
package com.ibm.dltj.gloss;

public class LemmaGloss extends BasicLemmaGloss implements
		LemmaGenerator.ForLemma {

	static String copyright() {
		return "\n\n(C) Copyright Example Company 2003, 2005.\n\n";
	}

	public LemmaGloss() {
	}

	public LemmaGloss(String lemma) {
		super(lemma);
	}

	public int getType() {
		return 11;
	}

	public String toString() {
		return "Lemma(" + super.toString() + ")";
	}

	/**
	 * Equality needs a LemmaGloss argument and the inherited comparison to hold.
	 */
	public boolean equals(Object rgloss) {
		return rgloss instanceof LemmaGloss && super.equals(rgloss);
	}

	public int compareTo(Object o) {
		return super.compareTo((LemmaGloss) o);
	}

	public int hashCode() {
		return super.hashCode();
	}
}
