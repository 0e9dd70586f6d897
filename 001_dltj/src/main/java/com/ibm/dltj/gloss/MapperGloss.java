/*
 * Holds an int index into a gloss table. MWUGloss.read creates one for its definition, and
 * recalcPointers replaces it with cDictGlosses[map]. It cannot be serialized: read and write both
 * throw DLTException.
 */
package com.ibm.dltj.gloss;

import com.ibm.dltj.DLTException;
import com.ibm.dltj.Gloss;
import com.ibm.dltj.Messages;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/*
 * Placeholder holding the index of a gloss until pointers are recalculated.
 */
public class MapperGloss extends Gloss {

	static String copyright() {
		return "\n\n(C) Copyright Example Company 2003, 2005.\n\n";
	}

	/**
	 * Used directly as the array index into cDictGlosses in MWUGloss.recalcPointers.
	 */
	public int map;

	public MapperGloss(int i) { this.map = i; }

	public final void read(DataInputStream io, int nBytes) throws IOException, DLTException {
		throw new DLTException( Messages.getString("mappergloss.read")); //$NON-NLS-1$
	}
	public final void write(DataOutputStream io, GlossMapper mapper) throws IOException, DLTException {
		throw new DLTException( Messages.getString("mappergloss.write")); //$NON-NLS-1$
	}
	public final boolean equals(Object ob) {
		return ob instanceof MapperGloss && this.map == ((MapperGloss)ob).map;
	}
	/**
	 * The index itself is the hash, matching equals, which compares only map.
	 */
	public final int hashCode() {
		return this.map;
	}
	public final int getType() { return -1; }
	public final String toString() {
		return "Mapper!!!"; //$NON-NLS-1$
	}

} /* end of class MapperGloss */
