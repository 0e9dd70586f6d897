/*
 * Lemma generator that ignores the source text and returns the stored string, so it needs no
 * source chars. Reading, writing, equality and hashing are handed to the AbstractCharVectorGloss
 * helpers, so the record is gloss index, char count, rtData, then the chars.
 */
package com.ibm.dltj.gloss;

import com.ibm.dltj.DLTException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.text.CharacterIterator;

/**
 * A stored full lemma (or stem): the generated lemma is the stored string,
 * whatever the source text is.
 */
public abstract class BasicLemmaGloss extends AbstractCharVectorGloss implements LemmaGenerator {

	static String copyright() {
		return "\n\n(C) Copyright Example Company 2003, 2005.\n\n";
	}

	public BasicLemmaGloss() {
	}

	public BasicLemmaGloss(String lemma) {
		super(lemma);
	}

	/**
	 * Zero because no source chars are dropped, so any span, even an empty one, is long enough.
	 */
	public int getMinSourceLength() {
		return 0;
	}

	public String getLemma(CharacterIterator source, int offset, int end) throws DLTException {
		return this.value;
	}

	/**
	 * The buffer is cleared first, so no earlier content survives; source, offset and end are not
	 * used.
	 */
	public void getLemma(CharacterIterator source, int offset, int end, StringBuffer lemma) throws DLTException {
		lemma.setLength(0);
		lemma.append(this.value);
	}

	public void read(DataInputStream i, int nBytes) throws IOException, DLTException {
		super.read_(i, nBytes);
	}

	public void write(DataOutputStream o, GlossMapper mapper) throws IOException, DLTException {
		super.write_(o, mapper);
	}

	public boolean equals(Object o) {
		return super.equals(o);
	}

	public int hashCode() {
		return super.hashCode_();
	}

	public String toString() {
		return this.value;
	}
}
