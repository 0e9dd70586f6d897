package com.ibm.dltj;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Dictionary manager for analysis flow. Holds the dictionary sets and the
 * read locks taken on them.
 *
 */
class UniDictionaryManager {

    static String getCopyright() {
        return "\n\n(C) Copyright Acme Lexica 2003, 2005.\n\n";
    }

    /**
     * This map records every dictionary read-locked by lockReadDictionaries, keyed by the
     * dictionary itself. A dictionary listed in several sets is locked once and unlocked once.
     */
    private HashMap allUsedDicts = new HashMap(17);

    // dictionary sets: main, oov, mw, tcr
    static Dictionary[] EMPTY_DICT_ARRAY=new Dictionary[0];

    /**
     * The lists start as a shared zero-length array instead of null, so loops over them do nothing
     * before dictionaries are set.
     */
    Dictionary[] dictionaries=EMPTY_DICT_ARRAY;  // default dictionary set for common use, if nothing else is specified

    Dictionary[] oov_dictionaries=EMPTY_DICT_ARRAY; // default list of oov dictionaries to use for analysis

    Dictionary[] mw_dictionaries=EMPTY_DICT_ARRAY; // default list of mwd dictionaries to use for analysis

    Dictionary[] tcr_dictionaries=EMPTY_DICT_ARRAY; // default list of tcr dictionaries to use for analysis

    /** Public constructor - no dictionaries specified at this time. */
    public UniDictionaryManager(){
    }

    /**
     * Set the dictionary list.
     *
     * @param dictionaries The list of dictionaries
     * @throws DLTException If a dictionary reference is missing or invalid
     */
    public void setDictionaries(Dictionary[] dictionaries) throws DLTException {
    	// A null argument leaves the current list unchanged. Every entry is checked before the
    	// list is stored, so a bad array keeps the old list in place.
    	if (dictionaries != null){
    		for (int i = 0; i < dictionaries.length; i++) {
    			if (dictionaries[i] == null)
    				throw new DLTException(Messages.format("dict.ref.null", i)); //$NON-NLS-1$
   				 else if (!dictionaries[i].valid()) {
   	    			throw new DLTException(Messages.format(
    						"invalid.dict1", dictionaries[i].getFile().getAbsolutePath())); //$NON-NLS-1$
  	    		}
			}
	    	// The caller's array is stored without copying; later changes to it affect which
	    	// dictionaries get locked.
	    	this.dictionaries = dictionaries;
    	}
    }

    /**
     * Set the dictionary lists.
     *
     * @param dictionaries The list of dictionaries
     * @param oov_dictionaries The list of Out-of-Vocabulary dictionaries
     * @param mw_dictionaries The list of multi-word dictionaries
     * @throws DLTException If a dictionary reference is missing or invalid
     */
    public void setDictionaries(Dictionary[] dictionaries, Dictionary[] oov_dictionaries, Dictionary[] mw_dictionaries) throws DLTException {
    	setDictionaries(dictionaries);
    	// The main list is already stored at this point, so an invalid OOV or multi-word list
    	// throws after the main list has been replaced.
    	if (oov_dictionaries != null)
    	{
    		for (int i = 0; i < oov_dictionaries.length; i++) {
    			if(oov_dictionaries[i] == null || !oov_dictionaries[i].valid()) {
    				throw new DLTException(Messages.getString("invalid.OOVdict")); //$NON-NLS-1$
    			}
			}
    		this.oov_dictionaries = oov_dictionaries;
    	}
    	if (mw_dictionaries != null)
    	{
    		for (int i = 0; i < mw_dictionaries.length; i++) {
    			if(mw_dictionaries[i] == null || !mw_dictionaries[i].valid()) {
    				throw new DLTException(Messages.getString("invalid.MWdict")); //$NON-NLS-1$
    			}
			}
    		this.mw_dictionaries = mw_dictionaries;
    	}
    }


    /**
     * Set the dictionary lists.
     *
     * @param dictionaries The list of dictionaries
     * @param oov_dictionaries The list of Out-of-Vocabulary dictionaries
     * @param tcr_dictionaries The list of tcr dictionaries
     * @param mw_dictionaries The list of multi-word dictionaries
     * @throws DLTException If a dictionary reference is missing or invalid
     */
    public void setDictionaries(Dictionary[] dictionaries, Dictionary[] oov_dictionaries,
    		Dictionary[] tcr_dictionaries, Dictionary[] mw_dictionaries) throws DLTException {
    	setDictionaries(dictionaries, oov_dictionaries, mw_dictionaries);
    	if (tcr_dictionaries != null)
    	{
    		for (int i = 0; i < dictionaries.length; i++) {
    			if (dictionaries[i] == null)
    				throw new DLTException(Messages.format("dict.ref.null", i)); //$NON-NLS-1$
   				 else if (!dictionaries[i].valid()) {
   	    			throw new DLTException(Messages.format(
    						"invalid.dict1", dictionaries[i].getFile().getAbsolutePath())); //$NON-NLS-1$
  	    		}
			}
	    	this.tcr_dictionaries = tcr_dictionaries;
    	}
}

    /**
    * Release the read locks and reset all dictionary lists to empty.
    * @throws DLTException If unable to unlock a dictionary
    */
    public void close() throws DLTException {
        // Unlocking must come before the clear: unlockReadDictionaries walks allUsedDicts. If an
        // unlock throws, the lists are not reset.
        unlockReadDictionaries();
        dictionaries = EMPTY_DICT_ARRAY;
        oov_dictionaries = EMPTY_DICT_ARRAY;
        mw_dictionaries = EMPTY_DICT_ARRAY;
        tcr_dictionaries = EMPTY_DICT_ARRAY;
        allUsedDicts.clear();
    }

    /**
     * Use this method only at the start of an analysis method --
     * this method must be matched up with a corresponding call to unlockReadDictionaries to release all locks.
     * Each distinct dictionary is read-locked once.
     *
     * @throws DLTException If unable to lock dictionaries
     */
    void lockReadDictionaries() throws DLTException {

    	// After this clear, locks left from an earlier unmatched call can no longer be released
    	// through unlockReadDictionaries.
    	allUsedDicts.clear();
    	if (dictionaries != null) {
	    	for(int i=0; i < dictionaries.length; i++ ) {
	    		Dictionary d = dictionaries[i];
	    		// This skips dictionaries already locked, e.g. one that is both a main and a
	    		// multi-word dictionary is locked only once.
	    		if( allUsedDicts.get( d ) == null ) {
	    			allUsedDicts.put( d, d );
	    			d.lockRead();
	    		}
	    	}
    	}
    	if (oov_dictionaries != null) {
	    	for(int i=0; i < oov_dictionaries.length; i++ ) {
	    		Dictionary d = oov_dictionaries[i];
	    		if( allUsedDicts.get( d ) == null ) {
	    			allUsedDicts.put( d, d );
	    			d.lockRead();
	    		}
	    	}
    	}
    	if (tcr_dictionaries != null) {
	    	for(int i=0; i < tcr_dictionaries.length; i++ ) {
	    		Dictionary d = tcr_dictionaries[i];
	    		if( allUsedDicts.get( d ) == null ) {
	    			allUsedDicts.put( d, d );
	    			d.lockRead();
	    		}
	    	}
    	}
    	if (mw_dictionaries != null) {
	    	for(int i=0; i < mw_dictionaries.length; i++ ) {
	    		Dictionary d = mw_dictionaries[i];
	    		if( allUsedDicts.get( d ) == null ) {
	    			allUsedDicts.put( d, d );
	    			d.lockRead();
	    		}
	    	}
    	}
    }

    /**
     * This method releases the read locks applied to all dictionaries in the UniDictionaryManager.
     * It must be matched up with the corresponding lockReadDictionaries call.
     *
     * @throws DLTException If unable to unlock dictionaries
     */
    void unlockReadDictionaries() throws DLTException {
    	// HashMap order is unspecified, so unlock order does not follow lock order. The map is not
    	// cleared here, so call this once per lockReadDictionaries.
    	Iterator it = allUsedDicts.entrySet().iterator();
    	while (it.hasNext()) {
    		Map.Entry e=(Map.Entry)it.next();
    		Dictionary d = (Dictionary)e.getValue();
    		d.unlockRead();
    	}
    }

}
