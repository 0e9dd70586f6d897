package com.ibm.dltj.nondeterm;

public class DefaultPosAnalyzer implements PosAnalyzer {

    /**
     * Checks whether a word with part-of-speech curPos may follow
     * a word with part-of-speech prevPos.
     * Mode 0 accepts any sequence; equal parts of speech and
     * part-of-speech 0 on either side are always accepted.
     */
    public boolean canContinueWithPos(int prevPos, int curPos, int mode) { 
		if(mode == 0) return true;
    	
    	// These early accepts run before the switch, so a repeated part-of-speech or a 0 on either
    	// side never reaches the pair table.
    	if ( curPos == prevPos ) return true;
    	if (prevPos == 0) return true;
        if (curPos == 0) return true;
    	
    	// Past the early accepts, only the pairs 3 then 1, 5 then 2 and 4 then 3 are allowed;
    	// every other combination is rejected.
    	switch(curPos) { 
	    	case 1:
	        	if (prevPos == 3)
        	        return true;
    	        else 
	            return false;
			case 2:
				if (prevPos == 5)
		        	return true;
		        else
	        	return false;
			case 3:
		    	if (prevPos == 4)
			    	return true;
		    	else
		        	return false;
						        
	    	default: 
	            return false;
    	}
    }
    
    static String getCopyright(){
    	return "\n\n(C) Copyright Example Corp. 2003, 2005.\n\n";
    }
}
