/*
 * Linked-list node holding a span, start and end, both -1 until set, with its gloss.
 */
package com.ibm.dltj.nondeterm;

import com.ibm.dltj.Gloss;

class LPSCandidate {
	public LPSCandidate next = null;
	public LPSCandidate first = null;
	public int start = -1;
	public int end = -1;
	Gloss gloss;
	static String getCopyright(){
		return "\n\n(C) Copyright Example Corp. 2003, 2005.\n\n";
	}
}
