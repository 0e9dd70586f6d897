/*
 * Holds an int array of rule numbers and stores it as a sized record. GlossPool reads the count
 * after the gloss index and passes it to read as n.
 */
package com.ibm.dltj.gloss;

import com.ibm.dltj.DLTException;
import com.ibm.dltj.Gloss;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * A list of grammar rule numbers.
 * <p>
 * Stream layout: gloss index, number of rules, then the rules (ints).
 */
public class GrammarGloss extends Gloss {

	static String copyright() {
		return "\n\n(C) Copyright Example Company 2003, 2005.\n\n";
	}

	private int[] rules = new int[0];

	public GrammarGloss() {
	}

	/**
	 * The array is cloned, so later changes made by the caller do not reach the gloss; a null
	 * array throws NullPointerException.
	 */
	public GrammarGloss(int[] rules) {
		this.rules = rules.clone();
	}

	public int getType() {
		return 13;
	}

	/**
	 * n is the element count GlossPool read; n = 0 gives an empty rule list.
	 */
	public void read(DataInputStream i, int n) throws IOException, DLTException {
		this.rules = new int[n];
		for (int x = 0; x < n; x++)
			this.rules[x] = i.readInt();
	}

	public void write(DataOutputStream o, GlossMapper mapper) throws IOException, DLTException {
		o.writeInt(mapper.getGlossIndex(this));
		o.writeInt(this.rules.length);
		for (int x = 0; x < this.rules.length; x++)
			o.writeInt(this.rules[x]);
	}

	/**
	 * Compares the rule arrays element by element and in order, so {1,2} and {2,1} are not equal.
	 */
	public boolean equals(Object o) {
		return o instanceof GrammarGloss && Arrays.equals(this.rules, ((GrammarGloss) o).rules);
	}

	public int hashCode() {
		return Arrays.hashCode(this.rules);
	}

	public String toString() {
		return "Gramm" + Arrays.toString(this.rules); //$NON-NLS-1$
	}
}
