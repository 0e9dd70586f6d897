package com.ibm.dltj.nondeterm;

public class DeReformedPosAnalyzer implements PosAnalyzer {

    /**
     * Checks whether a word with part-of-speech curPos may follow
     * a word with part-of-speech prevPos.
     * Mode 0 accepts any sequence.
     */
    public boolean canContinueWithPos(int prevPos, int curPos, int mode) { 
        // Mode 0 disables the check, so any pair of part-of-speech values is accepted whatever
        // they are.
        if(mode == 0) return true;
        if(prevPos == 2) { 
            // part-of-speech 2 cannot be followed by 2, 3, 4 or 5
            if((curPos == 3) ||
                    (curPos == 2) ||
                    (curPos == 4) ||
                    (curPos == 5) )

                return false;
        }
        // Every previous part-of-speech other than 2 accepts any following value, including
        // negative or unknown ones.
        return true;
    }
    
    static String getCopyright(){
    	return "\n\n(C) Copyright Example Corp. 2003, 2005.\n\n";
    }
}
