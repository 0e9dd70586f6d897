package com.ibm.dltj.gloss;

import com.ibm.dltj.DLTException;
import com.ibm.dltj.Gloss;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Class to represent a group of glosses such as lemma, stem, feature
 * and grammar glosses.
 */
public class MidGloss extends AbstractGlossVectorGloss {

	static String copyright() {
		return "\n\n(C) Copyright Example Company 2003, 2005.\n\n";
	}

	public MidGloss() {
	}

	public MidGloss(Gloss[] glosses) throws DLTException {
		super(glosses);
	}

	/**
	 * The read method
	 */
	public final void read(DataInputStream i, int nBytes) throws IOException, DLTException {
		super.read_(i, nBytes);
	}

	/**
	 * The write method
	 */
	public void write(DataOutputStream o, GlossMapper mapper) throws IOException, DLTException {
		super.write_(o, mapper);
	}

	/**
	 * The hashCode method
	 */
	public final int hashCode() {
		return super.hashCode_();
	}

	/**
	 * Equal if the inherited comparison holds and all elements match in order.
	 */
	public boolean equals(Object rgloss) {
		// The superclass check runs first, so isSame only sees objects that already passed it.
		return super.equals(rgloss) && isSame((Gloss) rgloss);
	}

	private boolean isSame(Gloss gloss) {
		if (!(gloss instanceof MidGloss)) return false;

		MidGloss m = (MidGloss) gloss;

		if (this.element.length != m.element.length) return false;
		// rtData must also match, on top of the ordered element comparison.
		if (this.rtData != m.rtData) return false;

		for (int i = 0; i < this.element.length; i++) {
			if (!this.element[i].equals(m.element[i]))
				return false;
		}
		return true;

	}

	/**
	 * Scan the list of glosses for a Lemma Gloss, return it if found.
	 * @return LemmaGenerator
	 */
	public final LemmaGenerator getLemmaGloss() {
		for (int i=0; i<this.element.length; i++) {
			// Returns the first match; order of elements decides which of several lemma generators
			// wins.
			if (this.element[i] instanceof LemmaGloss.ForLemma) return (LemmaGenerator)this.element[i];
		}
		return null;
	}

	/**
	 * Scan the list of glosses, return the Stem Gloss.
	 * @return first stem generator found, or null
	 */
	public final LemmaGenerator getStemGloss() {
		for (int i=0; i<this.element.length; i++) {
			if (this.element[i] instanceof LemmaGloss.ForStem) return (LemmaGenerator)this.element[i];
		}
		return null;
	}

	/**
	 * Scan the list of glosses for a FeatureSet Gloss, return it if found.
	 * 
	 * @return feature set object found
	 */
	public final FeatureSetGloss getFeatureGloss() {
		for (int i=0; i<this.element.length; i++) {
			if (this.element[i] instanceof FeatureSetGloss) return (FeatureSetGloss)this.element[i];
		}
		return null;
	}

	/**
	 * Scan the list of glosses for a Grammar Gloss, return it if found.
	 * 
	 * @return grammer gloss found or null
	 */
	public final GrammarGloss getGrammarGloss() {
		for (int i=0; i<this.element.length; i++) {
			if (this.element[i] instanceof GrammarGloss) return (GrammarGloss)this.element[i];
		}
		return null;
	}

	public Gloss[] getGlosses() {
		return this.element;
	}

	public final int getType() {
		return 1;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();

		for (int x = 0; x < this.element.length; x++) {
			sb.append(this.element[x].toString());
			sb.append(';');
		}

		// Copies when the buffer has spare capacity so the returned string does not hold the
		// larger array.
		if (sb.capacity() > sb.length()) {
			return new String(sb.toString());
		} else {
			return sb.toString();
		}
	}
}
