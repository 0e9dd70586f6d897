package com.ibm.dltj.gloss;

import com.ibm.dltj.DLTException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Replacement rule of a rules dictionary: the dictionary key is the text matched
 * in the input, <code>value</code> is the replacement. major is the cost of
 * applying the rule, minor tells where it may apply (BOFA bits: 1 full word,
 * 2 begin, 4 middle, 8 end), maintLevel is the rule's maintenance level.
 * The three bytes are kept packed in rtData (major &lt;&lt; 16 | minor &lt;&lt; 8 | maintLevel),
 * so the stream layout is the one of AbstractCharVectorGloss.
 */
public class TCRGloss extends AbstractCharVectorGloss {

	static String copyright() {
		return "\n\n(C) Copyright Example Company 2003, 2005.\n\n";
	}

	/** The replacement, as chars. */
	public char[] charValue = new char[0];

	public TCRGloss() {
	}

	public TCRGloss(int major, int minor, int maintLevel, String rule) {
		super(rule);
		// charValue mirrors value. It is not written to the stream, and read rebuilds it.
		this.charValue = rule.toCharArray();
		// Each part is cut to 8 bits. Major 3, minor 2, maintLevel 1 gives 0x030201 (197121). A
		// major of 300 keeps only 44.
		this.rtData = ((major & 0xff) << 16) | ((minor & 0xff) << 8) | (maintLevel & 0xff);
	}

	/** @return the positions where the rule applies (1 full word, 2 begin, 4 middle, 8 end) */
	public int getBOFA() {
		// From 0x030201 this gives 2.
		return (this.rtData >> 8) & 0xff;
	}

	/** @return the cost of applying the rule */
	public int getCost() {
		return (this.rtData >> 16) & 0xff;
	}

	public int getType() {
		return 17;
	}

	public void read(DataInputStream i, int nBytes) throws IOException, DLTException {
		super.read_(i, nBytes);
		// charValue is not on the stream, so it is rebuilt from the value just read.
		this.charValue = this.value.toCharArray();
	}

	public void write(DataOutputStream o, GlossMapper mapper) throws IOException, DLTException {
		super.write_(o, mapper);
	}

	public int hashCode() {
		return super.hashCode_();
	}

	public String toString() {
		return "TCR(" + this.value + ",cost=" + getCost() + ",bofa=" + getBOFA() + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}
}
