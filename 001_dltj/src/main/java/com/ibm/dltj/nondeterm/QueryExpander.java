/*
 * Approximate matcher for query expansion: it sets the edit-operation cost increments, the error
 * tolerance by target length and the skip flags, with different values when a rule dictionary
 * rDict is present.
 */
package com.ibm.dltj.nondeterm;

import com.ibm.dltj.CharacterBufferPool;

 class QueryExpander extends ApproximateMatcher {
	static String getCopyright(){
		return "\n\n(C) Copyright Example Corp. 2003, 2005.\n\n";
	}

	public QueryExpander(CharacterBufferPool cbp)
	{
		super(cbp);
	}

	public int getTolerance(int targetLength) { 
		if(targetLength > 5) return 2;
		return 1; 
	}

	public void assignIncrements() {
		if(rDict!=null) {
			remInc = 4480;
			subInc = 8320;
			trnInc = 4480;
			insInc = 4480;
			whtInc = 9600;
		}
		else {

			whtInc = 4480;
			insInc = 4480;
			trnInc = 4480;
			subInc = 4480;
			remInc = 4480;
		}
		rulInc = 4480;
		ext1Inc = 1280;
		ext2Inc = 1280;
		deltaCost = 0;
		// 128 equals getScaleFactor(), which is 1 << 7.
		scale = 128;
	}

	public void assignOperations(AppmWalkerOptions newOptions)
	{
		if(rDict!=null) {
			newOptions.skipInsertion = 0;
			newOptions.skipSubstitution = 1;
		}
		else {
			newOptions.skipInsertion = 0;
			newOptions.skipSubstitution = 0;
		}
	}

}
