package com.ibm.dltj.fst;

/**
 * The net Dictionary uses for deterministic dictionaries. It keeps the states as Node objects,
 * like MultiNetImpl, so the walkers, Traverse and NodeHashIndex can walk it, and it accepts
 * words added after loading (addenda, ignored words).
 */
public class MultiNetIntegerImpl extends MultiNetImpl {

	static String getCopyright() {
		return "\n\n(C) Copyright IBM Corp. 2003, 2005.\n\n";
	}

	public MultiNetIntegerImpl() {
		// Builds an empty net through the MultiNetImpl constructor; nothing is added here.
		super();
	}
}
