/*
 * Wraps one int and stores it as a fixed record: gloss index, then value. The type is not sized,
 * so GlossPool passes 0 as the count and read ignores it.
 */
package com.ibm.dltj.gloss;

import com.ibm.dltj.DLTException;
import com.ibm.dltj.Gloss;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * An integer value, such as a frequency or rank.
 * <p>
 * Fixed stream layout: gloss index, value.
 */
public class IntegerGloss extends Gloss {

	static String copyright() {
		return "\n\n(C) Copyright Example Company 2003, 2005.\n\n";
	}

	/** The value. */
	public int weight;

	public IntegerGloss() {
	}

	public IntegerGloss(int value) {
		this.weight = value;
	}

	public int getType() {
		return 18;
	}

	/**
	 * The second argument is not used; only the four value bytes follow the index.
	 */
	public void read(DataInputStream i, int version) throws IOException, DLTException {
		this.weight = i.readInt();
	}

	public void write(DataOutputStream o, GlossMapper mapper) throws IOException, DLTException {
		o.writeInt(mapper.getGlossIndex(this));
		o.writeInt(this.weight);
	}

	public void set(int value) throws DLTException {
		this.weight = value;
	}

	/**
	 * The classes must match exactly, so a subclass instance with the same weight is never equal.
	 * hashCode returns the weight itself, which agrees with this.
	 */
	public boolean equals(Object o) {
		return o != null && o.getClass() == getClass() && ((IntegerGloss) o).weight == this.weight;
	}

	public int hashCode() {
		return this.weight;
	}

	public String toString() {
		return "Int(" + this.weight + ")"; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
