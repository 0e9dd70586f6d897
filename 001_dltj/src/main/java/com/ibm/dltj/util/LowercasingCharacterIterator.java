/*
 * Lower-cases every char read through a wrapped CharacterIterator, which alone holds the position:
 * each move is delegated to it, and index and bound queries pass straight through.
 */
package com.ibm.dltj.util;

import java.text.CharacterIterator;

/**
 * A view of a CharacterIterator that returns every char lower-cased. Moving this
 * iterator moves the underlying one.
 */
public class LowercasingCharacterIterator implements CharacterIterator {

	public static String getCopyright() {
		return "\n\n(C) Copyright Example Corp. 2003, 2005.\n\n";
	}

	private final CharacterIterator iter;

	public LowercasingCharacterIterator(CharacterIterator iter) {
		this.iter = iter;
	}

	/**
	 * DONE is returned unchanged so callers can still detect the end of the text.
	 */
	private static char lower(char c) {
		return (c == DONE) ? c : Character.toLowerCase(c);
	}

	public char first() {
		return lower(this.iter.first());
	}

	public char last() {
		return lower(this.iter.last());
	}

	public char current() {
		return lower(this.iter.current());
	}

	public char next() {
		return lower(this.iter.next());
	}

	public char previous() {
		return lower(this.iter.previous());
	}

	public char setIndex(int position) {
		return lower(this.iter.setIndex(position));
	}

	public int getBeginIndex() {
		return this.iter.getBeginIndex();
	}

	public int getEndIndex() {
		return this.iter.getEndIndex();
	}

	public int getIndex() {
		return this.iter.getIndex();
	}

	/**
	 * Wraps a clone of the underlying iterator, so the copy moves independently of this one.
	 */
	public Object clone() {
		return new LowercasingCharacterIterator((CharacterIterator) this.iter.clone());
	}
}
