package com.ibm.dltj.gloss;

import com.ibm.dltj.DLTException;

import java.text.CharacterIterator;

/**
 * 
 * Interface for objects that "generate" a lemma.
 * 
 * In effect these objects contain a "program" on how to build the real lemma
 * from a larger character array and a range copied from the original text.
 * 
 */
public interface LemmaGenerator {

	/**
	 * Marker for generators that produce a lemma.
	 */
	public interface ForLemma extends LemmaGenerator {
	}

	/**
	 * Marker for generators that produce a stem.
	 */
	public interface ForStem extends LemmaGenerator {
	}

	/**
	 * Interface constants are implicitly public, static and final.
	 */
	static final String COPYRIGHT = "\n\n(C) Copyright Example Company 2003, 2005.\n\n";

	/**
	 * Look at the elements in source from offset up to end to
	 * determine the new lemma or stem - as best you can, given the situation.
	 * 
	 * @param source
	 *            character source - possibly something like a string
	 * @param offset
	 *            a starting point where we might want to create a new lemma or
	 *            stem from
	 * @param end
	 *            the index just behind the span we should concern ourselves with
	 * 
	 * @return the new lemma or stem
	 * 
	 * @exception DLTException
	 *                if the lemma cannot be built
	 */ 
	public abstract String getLemma(CharacterIterator source, int offset,
			int end) throws DLTException;

	/**
	 * Look at the elements in source from offset up to end to
	 * determine the new lemma or stem - as best you can, given the situation;
	 * the result replaces the content of lemma.
	 * 
	 * @param source
	 *            character source - possibly something like a string
	 * @param offset
	 *            a starting point where we might want to create a new lemma or
	 *            stem from
	 * @param end
	 *            the index just behind the span we should concern ourselves with
	 * @param lemma
	 *            buffer where the lemma is built
	 * 
	 * @exception DLTException
	 *                if the lemma cannot be built
	 */
	public abstract void getLemma(CharacterIterator source, int offset,
			int end, StringBuffer lemma) throws DLTException;

	/**
	 * Under normal conditions what is the shortest guaranteed source length
	 * that we can expect to survive?
	 * 
	 * @return minimum source length
	 */
	public int getMinSourceLength();

}
