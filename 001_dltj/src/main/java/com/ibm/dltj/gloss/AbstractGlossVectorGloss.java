package com.ibm.dltj.gloss;

import com.ibm.dltj.DLTException;
import com.ibm.dltj.Gloss;
import com.ibm.dltj.Messages;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Base of the glosses made of other glosses (MidGloss, MWElementGloss, ...).
 * <p>
 * Stream layout written by write_: gloss index, number of elements, rtData, then
 * one gloss index per element. read_ is called after the gloss index and the
 * number of elements have been read (by GlossPool); it leaves MapperGloss
 * placeholders in <code>element</code>, which recalcPointers resolves.
 */
public abstract class AbstractGlossVectorGloss extends Gloss {

	static String copyright() {
		return "\n\n(C) Copyright Example Company 2003, 2005.\n\n";
	}

	/** The glosses held; never null. */
	public Gloss[] element = new Gloss[0];

	/** Run-time data kept with the gloss. */
	public int rtData;

	public AbstractGlossVectorGloss() {
	}

	/**
	 * @param glosses copied shallow into the new gloss
	 */
	public AbstractGlossVectorGloss(Gloss[] glosses) throws DLTException {
		if (glosses == null)
			throw new DLTException(Messages.getString("null.array")); //$NON-NLS-1$
		// The clone is shallow. The array is new, so later changes to the caller's array do not
		// reach this gloss, but the glosses in it are shared.
		this.element = glosses.clone();
	}

	/**
	 * Reads rtData and n element indexes.
	 */
	protected void read_(DataInputStream i, int n) throws IOException, DLTException {
		this.rtData = i.readInt();
		// n = 0 gives an empty array, which keeps element non-null.
		this.element = new Gloss[n];
		for (int x = 0; x < n; x++) {
			// Until recalcPointers runs, each slot holds a MapperGloss with the stream index, not
			// the real gloss. getChild and getGloss return these placeholders.
			this.element[x] = new MapperGloss(i.readInt());
		}
	}

	/**
	 * Writes the gloss index, the number of elements, rtData and the element indexes.
	 */
	protected void write_(DataOutputStream o, GlossMapper mapper) throws IOException, DLTException {
		o.writeInt(mapper.getGlossIndex(this));
		o.writeInt(this.element.length);
		o.writeInt(this.rtData);
		for (int x = 0; x < this.element.length; x++) {
			o.writeInt(mapper.getGlossIndex(this.element[x]));
		}
	}

	protected int hashCode_() {
		// Seeding the hash with the type keeps vectors of different types with the same elements
		// apart.
		int h = getType();
		for (int x = 0; x < this.element.length; x++) {
			// Element hashes are part of this hash, so it changes when recalcPointers swaps
			// placeholders for glosses. GlossPool.internGlosses rehashes afterwards.
			h = h * 31 + this.element[x].hashCode();
		}
		return h * 31 + this.rtData;
	}

	/**
	 * Equal when of the same class, with the same rtData and equal elements in the same order.
	 */
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (o == null || o.getClass() != getClass())
			return false;
		AbstractGlossVectorGloss that = (AbstractGlossVectorGloss) o;
		if (this.rtData != that.rtData || this.element.length != that.element.length)
			return false;
		for (int x = 0; x < this.element.length; x++) {
			if (!this.element[x].equals(that.element[x]))
				return false;
		}
		return true;
	}

	public int numChildren() {
		return this.element.length;
	}

	public Gloss getChild(int n) {
		return this.element[n];
	}

	public void setChild(int n, Gloss gls) {
		this.element[n] = gls;
	}

	/**
	 * @return the first element of the given gloss type, or null
	 */
	public Gloss getGloss(int type) {
		for (int x = 0; x < this.element.length; x++) {
			if (this.element[x].getType() == type)
				return this.element[x];
		}
		return null;
	}

	/**
	 * @return the first element whose class is exactly the given one, or null
	 */
	public Gloss getGloss(Class exactClass) {
		for (int x = 0; x < this.element.length; x++) {
			// This is an exact class match: a subclass of exactClass is not found.
			if (this.element[x].getClass() == exactClass)
				return this.element[x];
		}
		return null;
	}

	/**
	 * Replaces the MapperGloss placeholders by the glosses they index.
	 */
	public void recalcPointers(Gloss[] glosses) {
		for (int x = 0; x < this.element.length; x++) {
			if (this.element[x] instanceof MapperGloss) {
				// glosses is indexed by the stream index. An index at or past its length throws
				// ArrayIndexOutOfBoundsException.
				this.element[x] = glosses[((MapperGloss) this.element[x]).map];
			}
		}
	}
}
