/*
 * Approximate matcher for spelling suggestions, with small per-operation cost increments, a
 * deltaCost of 45, one allowed error for targets up to five characters and two beyond, and
 * insertion and substitution skip flags set to 1 when a rule dictionary is present.
 */
package com.ibm.dltj.nondeterm;

import com.ibm.dltj.CharacterBufferPool;

 class SpellAider extends ApproximateMatcher {
	static String getCopyright(){
		return "\n\n(C) Copyright Example Corp. 2003, 2005.\n\n";
	}

	public SpellAider(CharacterBufferPool cbp)
	{
		super(cbp);
	}

	public void assignIncrements() {
		if(rDict!=null) {
			remInc = 40;
			subInc = 65;
			trnInc = 35;
			insInc = 35;
			whtInc = 75;
		}
		else {
			whtInc = 35;
			insInc = 35;
			trnInc = 35;
			subInc = 35;
			remInc = 35;
		}
		rulInc = 0;
		ext1Inc = 10;
		ext2Inc = 10;
		deltaCost = 45;
	}

	public int getTolerance(int targetLength)
	{
		if(targetLength>5) return 2;
		return 1;
	}

	public void assignOperations(AppmWalkerOptions newOptions)
	{
		if(rDict!=null) {
			newOptions.skipInsertion = 1;
			newOptions.skipSubstitution = 1;
		}
		else {
			newOptions.skipInsertion = 0;
			newOptions.skipSubstitution = 0;
		}
	}

}
