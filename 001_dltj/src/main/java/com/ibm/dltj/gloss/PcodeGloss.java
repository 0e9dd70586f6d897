/*
 * Holds a pcode string plus rtData, stored one byte per character. It uses the same record layout
 * as LangNameGloss: gloss index, length, rtData, then bytes.
 */
package com.ibm.dltj.gloss;

import com.ibm.dltj.DLTException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class PcodeGloss extends AbstractCharVectorGloss {

	static String copyright() {
		return "\n\n(C) Copyright Example Company 2003, 2005.\n\n";
	}

	public PcodeGloss() {
	}
	public PcodeGloss(String pcode) {
		super(pcode);
	}

	public final void read(DataInputStream i, int nBytes) throws IOException {
		this.value = new String();

		char x;
		boolean doneAlready = false;

		this.rtData = i.readInt();

		// All nBytes are consumed, but characters from the first zero byte onward are dropped;
		// bytes above 0x7F sign-extend into high chars.
		for (int ii = 0; ii < nBytes; ii++) {
			x = (char) i.readByte();
			if (x == 0) doneAlready = true;
			if (!doneAlready) this.value = this.value + x;
		}
	}

	public void write(DataOutputStream o, GlossMapper mapper) throws IOException, DLTException {
		o.writeInt(mapper.getGlossIndex(this));
		o.writeInt(this.value.length());
		o.writeInt(this.rtData);

		for (int x = 0; x < this.value.length(); x++) {
			// Only the low 8 bits of each char are written.
			o.writeByte(this.value.charAt(x));
		}
	}

	public final boolean equals(Object o) {
		return (o instanceof PcodeGloss && super.equals(o));
	}
	/**
	 * Throws ClassCastException when the argument is not a PcodeGloss.
	 */
	public int compareTo(Object o) {
		return super.compareTo((PcodeGloss)o);
	}
	public final int hashCode() { return super.hashCode_(); }
	public final int getType() { return 14; }

	public final String toString() { return "PCODE(\""+this.value+"\")"; } //$NON-NLS-1$ //$NON-NLS-2$
}
