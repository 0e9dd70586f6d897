package com.ibm.dltj.gloss;

import com.ibm.dltj.DLTException;
import com.ibm.dltj.Gloss;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Base of the byte-valued glosses.
 * <p>
 * Stream layout written by write_: gloss index, number of bytes, rtData, then the
 * bytes. read_ is called after the gloss index and the number of bytes have been
 * read (by GlossPool).
 */
public abstract class AbstractByteVectorGloss extends Gloss {

	static String copyright() {
		return "\n\n(C) Copyright Example Company 2003, 2005.\n\n";
	}

	/** The byte value; never null. */
	public byte[] value = new byte[0];

	/** Run-time data kept with the gloss. */
	public int rtData;

	public AbstractByteVectorGloss() {
	}

	public AbstractByteVectorGloss(byte[] value) {
		// The array is stored as given, not copied, so later changes by the caller alter this
		// gloss and its hash.
		this.value = value;
	}

	/**
	 * Reads rtData and n bytes.
	 */
	protected void read_(DataInputStream i, int n) throws IOException {
		// Order matches write_ after its two leading ints: rtData, then the bytes.
		this.rtData = i.readInt();
		this.value = new byte[n];
		// readFully throws EOFException if fewer than n bytes remain.
		i.readFully(this.value);
	}

	/**
	 * Writes the gloss index, the number of bytes, rtData and the bytes.
	 */
	protected void write_(DataOutputStream o, GlossMapper mapper) throws IOException, DLTException {
		o.writeInt(mapper.getGlossIndex(this));
		o.writeInt(this.value.length);
		o.writeInt(this.rtData);
		o.write(this.value);
	}

	public int hashCode() {
		// rtData is left out of the hash; equal glosses still hash alike, because equals requires
		// equal bytes.
		return Arrays.hashCode(this.value);
	}

	/**
	 * Equal when of the same class, with the same bytes and rtData.
	 */
	public boolean equals(Object o) {
		if (o == this)
			return true;
		// getClass rather than instanceof, so glosses of different subclasses with the same bytes
		// are not equal.
		if (o == null || o.getClass() != getClass())
			return false;
		AbstractByteVectorGloss that = (AbstractByteVectorGloss) o;
		return this.rtData == that.rtData && Arrays.equals(this.value, that.value);
	}
}
