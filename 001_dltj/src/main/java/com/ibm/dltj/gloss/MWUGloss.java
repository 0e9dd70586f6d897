package com.ibm.dltj.gloss;

import com.ibm.dltj.DLTException;
import com.ibm.dltj.Gloss;
import com.ibm.dltj.Messages;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 *
 * Central MWU Gloss.
 * 
 * MWUGlosses hold MWElement glosses on their list of glosses and a
 * reference to the respective definition gloss.
 *
 */
public class MWUGloss extends AbstractGlossVectorGloss {

	static String copyright() {
		return "\n\n(C) Copyright Example Company 2003, 2005.\n\n";
	}

	private Gloss definitionGloss;

	public MWUGloss() {
	}

	public MWUGloss(Gloss definitionGloss) {
		this.definitionGloss = definitionGloss;
	}

	public Gloss getDefinitionGloss() {
		return this.definitionGloss;
	}
	/**
	 * What kind of gloss is this this?
	 * 
	 * @return 56, the MWU type
	 */
	public int getType() {
		return 56;
	}

	/**
	 * MWUnit-specific part of reading a gloss.
	 * 
	 * @param i
	 *            stream to read from
	 * @param nBytes
	 *            passed on to the generic vector reading
	 * 
	 * @exception DLTException
	 *                bad data in the stream
	 */
	public void read(DataInputStream i, int nBytes) throws IOException,
			DLTException {
		// Elements come first and the definition index last, the reverse of MWElementGloss, which
		// reads flags first.
		super.read_(i, nBytes);
		int defn = i.readInt();
		// A negative index marks no definition; write emits -1 for a null definition.
		if (defn >= 0) {
			this.definitionGloss = new MapperGloss(defn);
		}
	}

	/**
	 * MWUnit-specific part of writing a gloss.
	 * 
	 * @param o
	 *            Stream to write to.
	 * 
	 *            ex java.io.IOException covers underlying I/O problems.
	 * 
	 *            ex DLTException bad data in the data structure we write
	 */
	public void write(DataOutputStream o, GlossMapper mapper)
			throws IOException, DLTException {
		// An MWU with no elements cannot be written and fails before any bytes are output.
		if (this.element.length == 0)
			throw new DLTException(Messages.getString("error.length")); //$NON-NLS-1$
		super.write_(o, mapper);
		int defn = -1;
		if (this.definitionGloss != null) {
			defn = mapper.getGlossIndex(this.definitionGloss);
		}
		o.writeInt(defn);
	}

	public void recalcPointers(Gloss[] cDictGlosses) {
		super.recalcPointers(cDictGlosses);
		if (this.definitionGloss instanceof MapperGloss) {
			// The placeholder index is swapped for the real gloss; an out-of-range index throws
			// here.
			this.definitionGloss = cDictGlosses[((MapperGloss) this.definitionGloss).map];
		}
	}

	/**
	 * Add a MWE to this MWU. Cf Javadoc for MWUGloss.
	 */
	public void addMWE(MWElementGloss mwe) {
		Gloss[] new_glosses = new Gloss[this.element.length + 1];
		System.arraycopy(this.element, 0, new_glosses, 0, this.element.length);
		new_glosses[this.element.length] = mwe;
		this.element = new_glosses;
	}

	/**
	 * equals()/hashCode() are based on object identity.
	 */
	public int hashCode() {
		return System.identityHashCode(this);
	}

	public boolean equals(Object o) {
		return this == o;
	}

	public String toString() {
		return "MWUnit";
	}

}
