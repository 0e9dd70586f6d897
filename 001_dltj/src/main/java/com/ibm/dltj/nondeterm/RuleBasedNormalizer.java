package com.ibm.dltj.nondeterm;

import com.ibm.dltj.CharacterBufferPool;
import com.ibm.dltj.DLTException;
import com.ibm.dltj.Messages;

/**
 * for a rule-based normalization only rule application
 * is to be performed; the other operations are completely 'switched' off.
 * A rule dictionary is required.
 */
public class RuleBasedNormalizer extends ApproximateMatcher {
	static String getCopyright(){
		return "\n\n(C) Copyright Example Corp. 2003, 2005.\n\n";
	}

    public RuleBasedNormalizer(CharacterBufferPool cbp)
    {
    	super(cbp);
    }

    /**
     * Left empty, so the edit increments keep whatever values they already have.
     */
    public void assignIncrements() {
    }

	public void assignOperations(AppmWalkerOptions newOptions) throws DLTException
	{
		if(rDict != null) {
			// Each skip value is set to 127 (7 + 120) for the edits other than rules, so only rule
			// application stays active.
			newOptions.skipInsertion = 7+ 120;
			newOptions.skipSubstitution = 7+ 120;
			newOptions.skipRemoval = 7 + 120;
			newOptions.skipTransposition = 7 + 120;
			newOptions.skipRules = 0;
		}
		else 
			throw new DLTException(Messages.getString("error.dict.rule"));//$NON-NLS-1$
	}

    public int getTolerance(int targetLength){ 
    	if( targetLength > 5) return 2;
    	else return 1; 
    }
}
