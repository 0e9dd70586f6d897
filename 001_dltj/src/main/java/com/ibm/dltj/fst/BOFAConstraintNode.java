package com.ibm.dltj.fst;

/**
 * Node of a bit-operation automaton whose state is held in a small bit code.
 * One shared instance exists for each of the 17 codes in {@link #values}.
 */
public class BOFAConstraintNode extends NodeEmpty {

	/**
	 * One shared node for each code from 0 to 16, indexed by code.
	 */
	public static final BOFAConstraintNode[] values = new BOFAConstraintNode[17];

	private byte code;

	static {
		for (char i = 0; i < 17; i++)
			values[i] = new BOFAConstraintNode(i);
	}

	static String getCopyright() {
		return "\n\n(C) Copyright IBM Corp. 2003, 2005.\n\n";
	}

	/**
	 * The same char is returned for any index.
	 */
	public char get_char(int index) {
		return (char) code;
	}

	public BOFAConstraintNode(char code) {
		this.code = (byte) code;
	}

	/**
	 * E.g. value 7 from values[16] gives 7&3=3, so values[3]. From values[2], 7&12=4 gives
	 * values[4]. A zero result means no transition.
	 */
	public Node next(char value) {
		// the node with code 16 leads to the node chosen by the low two bits of the value
		if (this == values[16]) {
			char c = (char) (value & 3);
			return c != 0 ? values[c] : null;
		}

		if (0 != (code & 6)) {
			char c = (char) (value & 12);
			return c != 0 ? values[c] : null;
		}

		return null;
	}

	public int num_trans() {
		// Returns the masked code itself (0, 2, 4 or 6), not a count.
		return code & 6;
	}

	public final boolean isFinal() {
		// Final when bit 0 or bit 3 is set, e.g. codes 1, 8 and 9.
		return 0 != (code & 9);
	}

}
