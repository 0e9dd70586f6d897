/*
 * String gloss of type 22 that uses the AbstractCharVectorGloss record layout and equality
 * unchanged; only the type number and the toString prefix are its own.
 */
package com.ibm.dltj.gloss;

import com.ibm.dltj.DLTException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A string gloss (type 22).
 */
public class SynonymGloss extends AbstractCharVectorGloss {

	static String copyright() {
		return "\n\n(C) Copyright Example Company 2003, 2005.\n\n";
	}

	public SynonymGloss() {
	}

	public SynonymGloss(String value) {
		super(value);
	}

	public int getType() {
		return 22;
	}

	public void read(DataInputStream i, int nBytes) throws IOException, DLTException {
		super.read_(i, nBytes);
	}

	public void write(DataOutputStream o, GlossMapper mapper) throws IOException, DLTException {
		super.write_(o, mapper);
	}

	/**
	 * Must stay consistent with the inherited equals, which compares value and rtData.
	 */
	public int hashCode() {
		return super.hashCode_();
	}

	public String toString() {
		return "Syn(" + this.value + ")"; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
