/*
 * String gloss of type 60 with the AbstractCharVectorGloss record and equality; TypedIntGloss and
 * TypedDoubleGloss use it as their label.
 */
package com.ibm.dltj.gloss;

import com.ibm.dltj.DLTException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A string gloss (type 60).
 */
public class StringGloss extends AbstractCharVectorGloss {

	static String copyright() {
		return "\n\n(C) Copyright Example Company 2003, 2005.\n\n";
	}

	public StringGloss() {
	}

	/**
	 * rt is stored as rtData, so two StringGlosses with the same text but different rt are not
	 * equal.
	 */
	public StringGloss(String value, int rt) {
		super(value);
		this.rtData = rt;
	}

	public int getType() {
		return 60;
	}

	public void read(DataInputStream i, int nBytes) throws IOException, DLTException {
		super.read_(i, nBytes);
	}

	public void write(DataOutputStream o, GlossMapper mapper) throws IOException, DLTException {
		super.write_(o, mapper);
	}

	public int hashCode() {
		return super.hashCode_();
	}

	public String toString() {
		return "String(" + this.value + ")"; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
