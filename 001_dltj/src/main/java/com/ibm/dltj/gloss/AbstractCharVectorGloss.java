package com.ibm.dltj.gloss;

import com.ibm.dltj.DLTException;
import com.ibm.dltj.Gloss;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Base of the string-valued glosses.
 * <p>
 * Stream layout written by write_: gloss index, number of chars, rtData, then the
 * chars (two bytes each). read_ is called after the gloss index and the number
 * of chars have been read (by GlossPool).
 */
public abstract class AbstractCharVectorGloss extends Gloss {

	/**
	 * Not called anywhere in this class.
	 */
	static String copyright() {
		return "\n\n(C) Copyright Example Company 2003, 2005.\n\n";
	}

	/** The string value; never null. */
	public String value = ""; //$NON-NLS-1$

	/** Run-time data kept with the gloss. */
	public int rtData;

	public AbstractCharVectorGloss() {
	}

	public AbstractCharVectorGloss(String value) {
		this.value = value;
	}

	/**
	 * Reads rtData and n chars.
	 */
	protected void read_(DataInputStream i, int n) throws IOException {
		// rtData comes first because write_ puts it right after the gloss index and the char
		// count, which GlossPool has already read.
		this.rtData = i.readInt();
		char[] c = new char[n];
		for (int x = 0; x < n; x++) {
			c[x] = i.readChar();
		}
		// With n = 0 this gives the empty string, so value is never null after reading.
		this.value = new String(c);
	}

	/**
	 * Writes the gloss index, the number of chars, rtData and the chars.
	 */
	protected void write_(DataOutputStream o, GlossMapper mapper) throws IOException, DLTException {
		o.writeInt(mapper.getGlossIndex(this));
		// The count is in chars, not bytes. writeChars takes two bytes per char, so "abc" is 3
		// here and 6 bytes on the stream.
		o.writeInt(this.value.length());
		o.writeInt(this.rtData);
		o.writeChars(this.value);
	}

	protected int hashCode_() {
		return this.value.hashCode() * 31 + this.rtData;
	}

	/**
	 * Equal when of the same class, with the same value and rtData.
	 */
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (o == null || o.getClass() != getClass())
			return false;
		AbstractCharVectorGloss that = (AbstractCharVectorGloss) o;
		return this.rtData == that.rtData && this.value.equals(that.value);
	}

	/**
	 * Orders by class name, then by value.
	 */
	public int compareTo(Object o) {
		// rtData plays no part in the order. Two glosses that differ only in rtData compare as 0
		// but are not equal.
		int c = getClass().getName().compareTo(o.getClass().getName());
		if (c != 0)
			return c;
		// The cast is reached only when both class names match.
		return this.value.compareTo(((AbstractCharVectorGloss) o).value);
	}
}
