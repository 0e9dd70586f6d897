package com.ibm.dltj.nondeterm;

import com.ibm.dltj.CharacterBuffer;

/**
 *  SuggestionSet
 *  holds the set of words potentially for matching
 *  and the costs they are matched with.
 */
class SuggestionSet {
	static String getCopyright(){
		return "\n\n(C) Copyright Example Corp. 2003, 2005.\n\n";
	}

	int count;
	int setSize = 100;
	String[] sgsSet = null;
	int[] sgsCost = null;
    int worstCost;
    int worstIndex;
    public CharacterBuffer target;

    /**
    @param setSize the size of the set of suggestions
    @param target the word to be expanded
    */
    SuggestionSet(int setSize, CharacterBuffer target)
    {
	this.setSize = setSize;
    count = 0;
	this.target = target;
	sgsSet = new String[this.setSize];
	sgsCost = new int[this.setSize];
    worstCost = Integer.MAX_VALUE;
    worstIndex = this.setSize;
	}

	/**
	 * Scans all setSize slots; >= picks the last slot among equal highest costs.
	 */
	synchronized public void updateWorstCost()
	{
		worstCost = 0;
		for(int i=0; i<setSize; i++){
			if(worstCost <= sgsCost[i]) {
				worstIndex = i;
				worstCost = sgsCost[i];
			}
		}
	}

    /**
    @return the number of suggestions in the set
    */
    synchronized public int add(String pch, int cost)
    {
		int i;

		// A full set rejects any cost that is not strictly better than the worst one.
		if(count == setSize && cost >= worstCost){
			return count;
		}

		for(i=0; i<count; i++){
			// A duplicate keeps the lower of its two costs and never raises the count.
			if(sgsSet[i].equals(pch)) {
				if(sgsCost[i] > cost){
					sgsCost[i] = cost;
					if (count==setSize) updateWorstCost();
				}
				return count;
			}
		}

		if(count<setSize){
			sgsSet[count] = pch;
			sgsCost[count] = cost;
            count++;
            return count;
		}
		else{ // set is full: replace the worst entry
			ApproximateMatcher.dlt_assert(count==setSize);
			// worstIndex equals setSize until the first worst-cost scan, so the scan is run the
			// first time the set is full.
			if(worstIndex==setSize) updateWorstCost();
			ApproximateMatcher.dlt_assert(worstIndex!=setSize);
			sgsSet[worstIndex] = pch;
			sgsCost[worstIndex] = cost;
			updateWorstCost();
			return count;
		}
    }
}
