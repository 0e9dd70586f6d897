package com.ibm.dltj;

import com.ibm.dltj.gloss.FeatureSetGloss;
import com.ibm.dltj.gloss.MidGloss;

/**
 * class UniLexAnalyzerDeReform is the German analyzer with its own check of decompositions
 */
public class UniLexAnalyzerDeReform extends UniLexAnalyzerEu{
	
	static String getCopyright() {
		return "\n\n(C) Copyright Sample Labs 2003, 2005.\n\n";
	}
	
	UniLexAnalyzerDeReform (String hints) throws DLTException
    {	    
		super(hints);
		decomposer = new ReformBOFADecomposer(this);
    }

    /**
     * Decomposer which drops a decomposition when its first component
     * has a POS of 2 to 5 and every gloss of the following components
     * has POS 2.
     */
    protected static final class ReformBOFADecomposer extends
            UniLexAnalyzerEu.BOFADecomposer {
        
        ReformBOFADecomposer(UniLexAnalyzerEu owner) {
            super(owner);
        }
        
        /**
         * A rejected decomposition was already counted by the caller, so the count is stepped back
         * before returning so that close() and numDecomp() never see it.
         */
        public void store_sequence(int nStart, int nEnd,
                Component pComponentSeq, int nSeqType) {
            // we must invalidate the whole thing if the decomposition
            // is not valid, and pretend we never called store_sequence
            if (!checkValid(pComponentSeq)) {
                num_decomp--;
                return;
            }
            super.store_sequence(nStart, nEnd, pComponentSeq, nSeqType);
        }
        
        /**
         * Returns true to keep the decomposition. It is dropped only when the first component has
         * a POS of 2 to 5 and no gloss of the later components has a POS other than 2.
         */
        private boolean checkValid(Component pComponentSeq) {
            int state = 0;
            int pos = 0;
            int valid = 1;
            int currentDepth = 0;
            Component current = pComponentSeq;
            
            while (current != null) {
                // Once past the first component with no POS of 2 to 5 there, later components
                // cannot change the result.
                if (currentDepth != 0 && state == 0)
                    return true;
                
                GlossCollection gc = (GlossCollection)current.element;
                // pos carries over from the previous gloss when a gloss is neither type 1 nor type
                // 15.
                for (Gloss g : (Iterable<Gloss>) gc) {
                    if (g.getType() == 1) {
                        MidGloss mg = (MidGloss)g;
                        pos = mg.getFeatureGloss().getPOS();
                    }
                    else if (g.getType() == 15) {
                        pos = ((FeatureSetGloss)g).getPOS();
                    }
                    
                    // after depth 0, any POS other than 2 clears the flag
                    if (currentDepth != 0 && state != 0 && pos != 2) {
                        valid = 0;
                    }
                    
                    // on depth 0, a POS of 2 to 5 makes the following
                    // components matter, but keep checking
                    if (currentDepth == 0 && (pos == 3 || pos == 2
                            || pos == 4 || pos == 5)) 
                    {
                        state = 1;
                    }
                }
                current = current.next;
                currentDepth++;
            }
            
            if (state == 0) {
                return true;
            }
            else {
                // valid is 0 when a later component had a non-2 POS, which keeps the sequence;
                // all-2 tails are rejected.
                return (valid == 0 ? true : false);
            }
        }
    }
}
