/*
 * Pairs an int with a StringGloss label that names its type. The label is written as its gloss
 * index, so read leaves a MapperGloss placeholder, which recalcPointers resolves from the loaded
 * gloss array before getTypeGloss or toString cast it.
 */
package com.ibm.dltj.gloss;

import com.ibm.dltj.DLTException;
import com.ibm.dltj.Gloss;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * An int value labelled by a StringGloss that names its type.
 * <p>
 * Fixed stream layout: gloss index, gloss index of the label, rtData, value.
 */
public class TypedIntGloss extends Gloss {

	static String copyright() {
		return "\n\n(C) Copyright Example Company 2003, 2005.\n\n";
	}

	/** The label; a MapperGloss between reading and recalcPointers. */
	private Gloss label;

	private int value;

	private int rtData;

	public TypedIntGloss() {
	}

	public TypedIntGloss(StringGloss type, int value, int rt) {
		this.label = type;
		this.value = value;
		this.rtData = rt;
	}

	public StringGloss getTypeGloss() {
		return (StringGloss) this.label;
	}

	public int getValue() {
		return this.value;
	}

	public int getType() {
		return 67;
	}

	/**
	 * The version argument is not used; after the index come the label index, rtData and the
	 * value, in the same order write uses.
	 */
	public void read(DataInputStream i, int version) throws IOException, DLTException {
		this.label = new MapperGloss(i.readInt());
		this.rtData = i.readInt();
		this.value = i.readInt();
	}

	public void write(DataOutputStream o, GlossMapper mapper) throws IOException, DLTException {
		o.writeInt(mapper.getGlossIndex(this));
		o.writeInt(mapper.getGlossIndex(this.label));
		o.writeInt(this.rtData);
		o.writeInt(this.value);
	}

	public void recalcPointers(Gloss[] glosses) {
		if (this.label instanceof MapperGloss)
			this.label = glosses[((MapperGloss) this.label).map];
	}

	public boolean equals(Object o) {
		if (!(o instanceof TypedIntGloss))
			return false;
		TypedIntGloss that = (TypedIntGloss) o;
		return that.value == this.value && that.rtData == this.rtData && that.label.equals(this.label);
	}

	/**
	 * rtData is left out of the hash; equal glosses still hash alike because equals compares it
	 * too. For example, value 2 with a label hashing to 5 gives 2*31+5 = 67.
	 */
	public int hashCode() {
		return this.value * 31 + this.label.hashCode();
	}

	public String toString() {
		return "Tint(" + ((StringGloss) this.label).value + ":" + this.value + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
}
