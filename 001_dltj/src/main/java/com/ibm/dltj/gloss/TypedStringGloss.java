package com.ibm.dltj.gloss;

import com.ibm.dltj.DLTException;
import com.ibm.dltj.Gloss;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A string labelled by a StringGloss that names its type.
 * <p>
 * Stream layout: that of AbstractCharVectorGloss, followed by the gloss index of the label.
 */
public class TypedStringGloss extends AbstractCharVectorGloss {

	/**
	 * Same text in every class of the library; nothing in the gloss logic reads it.
	 */
	static String copyright() {
		return "\n\n(C) Copyright Example Company 2003, 2005.\n\n";
	}

	/** The label; a MapperGloss between reading and recalcPointers. */
	private Gloss label;

	public TypedStringGloss() {
	}

	public TypedStringGloss(StringGloss type, String value, int rt) {
		super(value);
		this.label = type;
		this.rtData = rt;
	}

	public StringGloss getTypeGloss() {
		return (StringGloss) this.label;
	}

	public int getType() {
		return 66;
	}

	/**
	 * Reads in the order write() writes: the base part first, then the label index. The label
	 * stays a MapperGloss placeholder until recalcPointers replaces it.
	 */
	public void read(DataInputStream i, int nBytes) throws IOException, DLTException {
		super.read_(i, nBytes);
		this.label = new MapperGloss(i.readInt());
	}

	public void write(DataOutputStream o, GlossMapper mapper) throws IOException, DLTException {
		super.write_(o, mapper);
		o.writeInt(mapper.getGlossIndex(this.label));
	}

	/**
	 * Replaces the placeholder by the gloss at its index. A label that is already resolved is
	 * kept, so a second call changes nothing.
	 */
	public void recalcPointers(Gloss[] glosses) {
		if (this.label instanceof MapperGloss)
			this.label = glosses[((MapperGloss) this.label).map];
	}

	public boolean equals(Object o) {
		// Equal only if both the base part and the labels are equal; hashCode combines the same
		// two parts.
		return super.equals(o) && this.label.equals(((TypedStringGloss) o).label);
	}

	public int hashCode() {
		return super.hashCode_() * 31 + this.label.hashCode();
	}

	public String toString() {
		// Reads the label as a StringGloss, so it expects recalcPointers to have run.
		return "Tstring(" + ((StringGloss) this.label).value + ":" + this.value + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
}
