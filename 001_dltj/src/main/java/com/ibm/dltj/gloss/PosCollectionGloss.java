/*
 * Vector of glosses tagged with a part-of-speech int. The POS sits before rtData in the parent's
 * record, so read and write must keep the same order: index, count, POS, rtData, element indexes.
 * Elements read from a stream stay MapperGloss placeholders until recalcPointers runs.
 */
package com.ibm.dltj.gloss;

import com.ibm.dltj.DLTException;
import com.ibm.dltj.Gloss;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Glosses grouped under one part of speech.
 * <p>
 * Stream layout: gloss index, number of elements, POS, rtData, then one gloss
 * index per element.
 */
public class PosCollectionGloss extends AbstractGlossVectorGloss {

	static String copyright() {
		return "\n\n(C) Copyright Example Company 2003, 2005.\n\n";
	}

	private int pos;

	public PosCollectionGloss() {
	}

	public PosCollectionGloss(int pos, Gloss[] glosses, int rt) throws DLTException {
		super(glosses);
		this.pos = pos;
		this.rtData = rt;
	}

	public int getPOS() {
		return this.pos;
	}

	public int getType() {
		return 2;
	}

	/**
	 * The POS is read first because it comes before rtData in the stream; read_ then reads rtData
	 * and the nBytes element indexes.
	 */
	public void read(DataInputStream i, int nBytes) throws IOException, DLTException {
		this.pos = i.readInt();
		super.read_(i, nBytes);
	}

	public void write(DataOutputStream o, GlossMapper mapper) throws IOException, DLTException {
		o.writeInt(mapper.getGlossIndex(this));
		o.writeInt(this.element.length);
		o.writeInt(this.pos);
		o.writeInt(this.rtData);
		for (int x = 0; x < this.element.length; x++)
			o.writeInt(mapper.getGlossIndex(this.element[x]));
	}

	/**
	 * super.equals has already checked the class, so the cast cannot fail.
	 */
	public boolean equals(Object o) {
		return super.equals(o) && ((PosCollectionGloss) o).pos == this.pos;
	}

	public int hashCode() {
		return super.hashCode_() * 31 + this.pos;
	}

	public String toString() {
		return "PosCollection(" + this.pos + ")"; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
