package com.ibm.dltj.nondeterm;

import com.ibm.dltj.CharacterBuffer;
import com.ibm.dltj.CharacterBufferPool;
import com.ibm.dltj.DLTException;
import com.ibm.dltj.Dictionary;
import com.ibm.dltj.Messages;
import com.ibm.dltj.fst.Node;

 abstract class NondeterministicWalker
{
	static String getCopyright(){
		return "\n\n(C) Copyright Example Corp. 2003, 2005.\n\n";
	}
    protected int replySize=-1;
	public static final int poolSize = 256;
	protected Pool optionsPool = null;
	protected CharacterBufferPool characterBufferPool = null;

	/**
	* If extraRanking is set to have true, 
	* additional part-of-speech and type based analysis is done 
	*/  
	public boolean extraRanking  = false;

	/*
	*  performs tokeninzing with only white-space candidates
	*/
	public boolean whiteSpaceTokenization = false;

	/**
	* if exact match is allowed, an input as a part of the dictionary,
	* it will be returned (with suggestions)
	*/
	public boolean allowExactMatch = false;

	/*
	* Exponent of the scale factor returned by getScaleFactor().
	*/
	protected static final int scaleFactor = 7;

	/**
	 * Shared by all walkers, so a subclass that changes it, as QueryExpander sets it to 128,
	 * changes it for every instance.
	 */
	protected static int scale = 1;


	/*
	* The max cost for an entry in a dictionary.
	*/
	public static final int DLTAID_ABSOLUTE_WORSTCOST 	=  Integer.MAX_VALUE;

	/**
	 * 1 shifted left by 7 gives 128.
	 */
	public static int getScaleFactor(){return 1<<scaleFactor;}
	

	/**
	* No empty constructor - every instance should be associated 
	* with its own pool of CharBuffers.
	*/
	public NondeterministicWalker(CharacterBufferPool cbp)
	{
		super();
		characterBufferPool = cbp;
	}

	abstract void preSwichHandler(WalkerOptions newOptions, WalkerOptions cop);

	/** 
	* applied when there is no switch handler to 
	* handle the node. 
	*/
	abstract void defaultNodeHandler(Node n, CharacterBuffer cb, 
			WalkerOptions newOptions, WalkerOptions cop);

	/**
	* applied when the node has multiple children
	* to be procssed in the same step
	*/
	abstract void forkNodeHandler(Node n, CharacterBuffer cb, 
			WalkerOptions newOptions, WalkerOptions cop);

	/** applied when a end of word is encountered */
	abstract boolean finalise(Node n, CharacterBuffer cb, 
			WalkerOptions newOptions, WalkerOptions cop);

	/**
	* default handler for a chain node
	* not implemented here, but opened for 
	* situations when it cannot be derefferenced
	*/
	void chainNodeHandler()
	{
		// Chain nodes are never handled here, so a type-4 node always throws before the fork
		// handling below can run.
		throw new IllegalArgumentException (Messages.getString("notimplement"));//$NON-NLS-1$
	}

	/**
	* generic method which performs the matching
	* it uses the operators provided by the subclasses
	*/
	public boolean enumWords(		Node n, 
									CharacterBuffer cb, 
									WalkerOptions cop )
	{
		boolean rc = false;
        WalkerOptions newOptions;
        // A null node ends this branch with false.
        if(n==null) return rc;
		int type = n.getType();
		// Each recursion level borrows its own options object and gives it back before returning,
		// so pool use grows with the walk depth.
		newOptions = (WalkerOptions) optionsPool.evoke();
		preSwichHandler(newOptions, cop);
		switch ( type) {
			// Node types other than 4, 5, 6 and 8 go to the default handler.
			default: 
				defaultNodeHandler(n, cb, newOptions, cop);
				optionsPool.reclaim(newOptions.id);
				break;
			case 4: // chain node
				chainNodeHandler();
				// falls through to the fork handling
			case 8: // fork node
				forkNodeHandler(n, cb, newOptions, cop);
				optionsPool.reclaim(newOptions.id);
				break;
			case 5: // end of word
				rc = finalise(n, cb, newOptions, cop);
				optionsPool.reclaim(newOptions.id);
				break;
			case 6: // end of word with a further transition
				rc = finalise(n, cb, newOptions, cop);
				optionsPool.reclaim(newOptions.id);
				// The walk continues past the word through transition 0 with the caller's options,
				// unless finalise asked to stop.
				if(!rc)
					enumWords(n.get_trans(0), cb, cop); 
				break;
		}
		return rc;
	}
	
 	abstract String[] gather(	String pattern, 
                                    Dictionary[] rDicts,
                                    Dictionary rDic, 
                                    int nReplies,
                                    boolean rgNeeded)
    	throws DLTException;

    /**
     * Logs a message and a stack trace only; execution goes on when the condition fails.
     */
    static void dlt_assert(boolean condition){
		if(!condition){
			System.err.println(Messages.getString("fail.assertion"));//$NON-NLS-1$
			new Exception().printStackTrace();
		}
	}
}
