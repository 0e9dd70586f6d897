package com.ibm.dltj.util;

import java.text.CharacterIterator;

/**
 * CharacterIterator over a StringBuffer. The iterator reads the buffer live:
 * its range is 0 to the current length of the buffer.
 */
public class StringBufferCharacterIterator implements CharacterIterator {

	public static String getCopyright() {
		return "\n\n(C) Copyright Example Corp. 2003, 2005.\n\n";
	}

	private StringBuffer text;

	private int pos;

	public StringBufferCharacterIterator(StringBuffer text) {
		this.text = text;
		this.pos = 0;
	}

	/**
	 * Iterates over another buffer (or the same one after a change), from index 0.
	 */
	public void setText(StringBuffer text) {
		this.text = text;
		this.pos = 0;
	}

	public char first() {
		this.pos = 0;
		return current();
	}

	public char last() {
		int len = this.text.length();
		// For an empty buffer the position is 0, which is also the end index, so current() returns
		// DONE.
		this.pos = (len > 0) ? len - 1 : 0;
		return current();
	}

	public char current() {
		// The position may equal the length (the end), or lie past it after the buffer shrank;
		// both give DONE.
		return (this.pos >= 0 && this.pos < this.text.length()) ? this.text.charAt(this.pos) : DONE;
	}

	public char next() {
		int len = this.text.length();
		// At the last char or beyond, moves to the end index. Example: length 3, position 2 gives
		// position 3 and DONE.
		if (this.pos < len - 1) {
			this.pos++;
			return this.text.charAt(this.pos);
		}
		this.pos = len;
		return DONE;
	}

	public char previous() {
		// At the begin index the position stays 0 and DONE is returned.
		if (this.pos <= 0)
			return DONE;
		this.pos--;
		return this.text.charAt(this.pos);
	}

	public char setIndex(int position) {
		// The length itself is allowed: it is the end index, where current() returns DONE.
		if (position < 0 || position > this.text.length())
			throw new IllegalArgumentException("Invalid index"); //$NON-NLS-1$
		this.pos = position;
		return current();
	}

	public int getBeginIndex() {
		return 0;
	}

	public int getEndIndex() {
		return this.text.length();
	}

	public int getIndex() {
		return this.pos;
	}

	public Object clone() {
		// The clone shares the same buffer; only the position is copied.
		StringBufferCharacterIterator c = new StringBufferCharacterIterator(this.text);
		c.pos = this.pos;
		return c;
	}
}
