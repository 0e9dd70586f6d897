package com.ibm.dltj;

/**
 * Receives the word fragments found by a decomposer.
 */
public interface FragmentConsumer {

	String COPYRIGHT = GlossTypes.COPYRIGHT;

	/**
	 * A fragment [begin, end) of the text.
	 *
	 * @param begin start index of the fragment
	 * @param end index just behind the fragment
	 * @param type token type of the fragment
	 * @param flags fragment flags
	 */
	void createFragment(int begin, int end, int type, int flags);
}
