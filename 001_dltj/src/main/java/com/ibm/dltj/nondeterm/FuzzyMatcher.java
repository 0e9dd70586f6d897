/*
 * Enumerates dictionary words that match a pattern by walking each dictionary's transducer
 * depth-first through NondeterministicWalker.enumWords, which dispatches to the handlers here.
 * WalkerOptions carries the shared pattern and the current position in it. defaultNodeHandler
 * advances by literal or wildcard matches, forkNodeHandler fans out over child transitions without
 * using up pattern, and finalise adds a completed word with its rank to the SuggestionSet. gather
 * sets up the set and runs one walk per dictionary, then retResult returns the collected words
 * ordered by ascending rank.
 */
package com.ibm.dltj.nondeterm;

import com.ibm.dltj.CharacterBuffer;
import com.ibm.dltj.CharacterBufferPool;
import com.ibm.dltj.Dictionary;
import com.ibm.dltj.GlossCollection;
import com.ibm.dltj.GlossListElement;
import com.ibm.dltj.fst.Node;
import com.ibm.dltj.gloss.IntegerGloss;
import com.ibm.dltj.gloss.MidGloss;

/*
 * Enumerates the dictionary words matching a pattern where '?' stands
 * for any single character and '*' for any sequence of characters.
 * The words are collected in a SuggestionSet, which prunes duplicates
 * and bad suggestions. All loaded dictionaries are enumerated.
 */
 class FuzzyMatcher extends NondeterministicWalker {
    public static final char QQ = '?';
    public static final char SS = '*';
    private SuggestionSet sgSet = null;
    /**
     * Caps the SuggestionSet capacity, whatever number of replies is requested.
     */
    public static final int maxRSize = 1000;
	static String getCopyright(){
		return "\n\n(C) Copyright Example Corp. 2003, 2005.\n\n";
	}

	/**
	 * Each matcher owns a pool of poolSize WalkerOptions; one is taken per enumWords call and
	 * returned when that call ends.
	 */
	public FuzzyMatcher(CharacterBufferPool cbp)
	{
		super(cbp);
		optionsPool = new Pool();
		optionsPool.init(WalkerOptions.class, poolSize);
	}

    boolean finalise(Node n, CharacterBuffer cb, WalkerOptions newOptions,
        WalkerOptions cop)
    {
        int rank=0 ;
    	// A word is complete when the whole pattern is consumed, or when only a trailing '*'
    	// remains, since it may match nothing: for pattern "ab*" (length 3) a word ending at level
    	// 2 is accepted.
    	if(cop.level == cop.target.length || 
    	   (cop.level + 1 ==  cop.target.length && 
    	    cop.target.string[cop.target.string.length-1] == '*' )) {
    	    if(extraRanking) {
    	        // get the frequency
    	        GlossListElement childGle = ((GlossCollection)n.getGloss()).getFirst();
    	        // Each gloss in the list overwrites rank, so the last gloss decides; a gloss
    	        // without a frequency gets getScaleFactor()-1, which is 127, and without
    	        // extraRanking every word gets rank 0.
    	        while(childGle != null) {
    	            if(childGle.gloss.getType() == 1 ) {
    	                IntegerGloss freqGloss;
	                    if((freqGloss = (IntegerGloss)((MidGloss)childGle.gloss).getGloss(18)) != null )
	                        rank = freqGloss.weight;
	                    else rank = getScaleFactor()-1;
    	            }
    	            else if(childGle.gloss.getType() == 18) {
    	                rank = ((IntegerGloss)childGle.gloss).weight;
    	            }
    	            else rank = getScaleFactor()-1;

    	            childGle = childGle.next;
    	        }
    	    }
    	    
    	    // stop once the suggestion set holds replySize entries
    	    int qq = sgSet.add(cb.toString(), rank);
    	    // Returning true tells enumWords not to continue past an end-of-word node that has a
    	    // further transition.
    	    if (replySize == qq) {
                return true;
            }
    	}
        return false;
    }

    void forkNodeHandler(Node n, CharacterBuffer cb, WalkerOptions newOptions,
        WalkerOptions cop)
    {
        // Fork nodes consume no pattern character, so each child is walked with the same options,
        // visited from the last transition to the first.
        for(int i = n.num_trans()-1; i>=0; i--) {
		    Node forkNode;
		    if((forkNode = n.get_trans(i))!=null) {
    		    enumWords(forkNode, cb, cop);
		    }
		}
    }

    void defaultNodeHandler(Node n, CharacterBuffer cb, WalkerOptions newOptions,
        WalkerOptions cop)
    {
        char ch, ch1;
        Node next;
        CharacterBuffer cb2;
        int i3=0;

        // Past the end of the pattern nothing more can match, so the walk below this node is cut
        // off.
        if(cop.level < cop.target.length) {
            ch = cop.target.string[cop.level];
            // A transition labelled with the pattern character itself is taken literally and ends
            // this step, so the wildcard branching below runs only when no such transition exists.
            if(ch != 0 && (next = n.next(ch)) != null) {
                // Each branch gets its own copy of the prefix, released right after the recursive
                // call so that the pool counts checked in gather balance.
                if((cb2 = characterBufferPool.newBuffer(cb)) != null) {
                    cb2.add(ch);
                    // newOptions can be rewritten before every call because the callee reads it
                    // only as its cop and takes its own options from the pool.
                    newOptions.level = cop.level+1;
                    newOptions.target = cop.target;
                    enumWords(next, cb2, newOptions);
                    characterBufferPool.releaseBuffer(cb2);
                }
                return;
            }

            if(ch==SS) {
                // '*' matching the empty sequence
                if((cb2 = characterBufferPool.newBuffer(cb)) != null) {
                    newOptions.level = cop.level+1;
                    newOptions.target = cop.target;
                    enumWords(n, cb2, newOptions);
                    characterBufferPool.releaseBuffer(cb2);
                }
            }
			// Wildcards try every outgoing transition: '?' and '*' consume one word character and
			// move to the next pattern position, and '*' also consumes one while staying at the
			// same position so it can absorb more.
			int size = n.num_trans();

			for(i3=0; i3<size; i3++) {
				Node node = n.get_trans(i3);

				if(node != null) {
					ch1 = n.get_char(i3);

					if(ch == QQ || ch == SS) {
						// consume one character of the pattern
						if((cb2 = characterBufferPool.newBuffer(cb)) != null){
							cb2.add(ch1);
							newOptions.level = cop.level + 1;
							newOptions.target = cop.target;
							enumWords(node, cb2, newOptions);
							characterBufferPool.releaseBuffer(cb2);
						}
					} {
						// '*' keeps matching further characters
						if (SS == ch) {
							if((cb2 = characterBufferPool.newBuffer(cb)) != null){
								cb2.add(ch1);
								newOptions.level = cop.level;
								newOptions.target = cop.target;
								enumWords(node, cb2, newOptions);
								characterBufferPool.releaseBuffer(cb2);
							}
						}
					}
				}
			}
        }

    }

    void preSwichHandler(WalkerOptions newOptions, WalkerOptions cop)
    {

    }

    public String[] gather(String pattern, Dictionary[] rDicts, Dictionary rDic, int nReplies, boolean rgNeeded)
    {
		CharacterBuffer target;
		WalkerOptions initOp;
        // Capacity is the smaller of nReplies and maxRSize, so 5000 requested gives 1000 slots;
        // replySize keeps the requested number for the stop test and the result array.
        sgSet = new SuggestionSet(nReplies > maxRSize ? maxRSize : nReplies, null);
        replySize = nReplies;

		// wrap all of the input in the chars of the target CharacterBuffer
		target = new CharacterBuffer(pattern);

		for(int d=0; d< rDicts.length; d++){
			if(rDicts[d]!=null){
				initOp = (WalkerOptions) optionsPool.evoke();
				initOp.target =  target;

				CharacterBuffer cb = characterBufferPool.newBuffer();
                cb.clear();

                // Counts taken before the walk must match afterwards; a mismatch prints both
                // values and terminates the process.
                int beforePool=characterBufferPool.numAvailable;
                int beforePoolOp=optionsPool.numAvailable;
		
				enumWords( 	rDicts[d].getNet().first(), 
		    	    	    cb, 
		        	    	initOp);
				// the walk must give back every pooled object it took
				if(beforePool!=characterBufferPool.numAvailable){
					System.out.println(beforePool + " "+characterBufferPool.numAvailable);
					System.exit(1);
				}
				if(beforePoolOp!=optionsPool.numAvailable){
					System.out.println(beforePoolOp + " "+optionsPool.numAvailable);
					System.exit(1);
				}
				// Returned only after the check, since initOp and cb were taken before the counts
				// were recorded.
				optionsPool.reclaim(initOp.id);
				characterBufferPool.releaseBuffer(cb);
			}
		}

        return retResult();
	}
private String[] retResult()
    {
        String[] array = new String[replySize]; // set of suggestions to return
        int[] costs = new int[replySize]; // costs of the returned suggestions
        int min = Integer.MAX_VALUE; // walk the array to get the order
        int index = -1;

        // no suggestions collected
        if (sgSet.count == 0)
            return null;

        int i=0, j;
        // Repeated minimum selection: each pass picks the lowest remaining cost and nulls that
        // entry out; with '<=' ties go to the later entry, so costs 5, 2, 5 come out as indices 1,
        // 2, 0.
        for (i=0; i < array.length; i++) {
            min = Integer.MAX_VALUE;
            for (j=0; j < sgSet.count; j++) {
                if (sgSet.sgsSet[j] != null) {
                    if (sgSet.sgsCost[j] <= min) {
                        min = sgSet.sgsCost[j];
                        index = j;
                    }
                }
            }
            if (min==Integer.MAX_VALUE)
                break;
            array[i] = sgSet.sgsSet[index];
            costs[i] = sgSet.sgsCost[index];
            sgSet.sgsSet[index] = null;
        }

        // Fewer words than replySize were found, so the result is trimmed to the filled length.
        if (i < array.length) {
            String indexedArr[] = new String[i];
            System.arraycopy(array, 0, indexedArr, 0, i);
            return indexedArr;
        }
        return array;
    }


}
