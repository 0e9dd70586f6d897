package com.ibm.dltj;

import com.ibm.dltj.parser.RBBICategory;

import java.text.StringCharacterIterator;

/**
 * class UniLexAnalyzerEn is for parsing EN languages
 */
class UniLexAnalyzerEn extends UniLexAnalyzerEu
{

	static String getCopyright()
	{
		return "\n\n(C) Copyright Sample Labs 2003, 2005.\n\n";
	}
	
	/**
	 * Glosses for the standalone "'S" entry, or null when the dictionaries lack it; null turns off
	 * the possessive split.
	 */
	GlossCollection posessiveGloss = null;

	public UniLexAnalyzerEn(String hints) throws DLTException {
		super(hints);
	}
	
	// Check to see if something of the form word"'S" is specifically in
	// the English dictionary.  If so, then save off the gloss information
	// for later use when the word is found.
	private void prepareApostrophyS()
		throws DLTException
	{
		// Query the dictionary for "'S"; if found, store its glosses for later use.
		characterIterator = new StringCharacterIterator("\'S");
		posessiveGloss = new GlossCollection();

		// The lookup starts at the first dictionary.
		dictPos.dictIdx = 0;

		int numMatches = 0;

		// getMaxIndex() == 2 requires the match to cover the whole two-character key "'S" and not
		// just the apostrophe.
		if((dictLookup(dictPos)) &&
		   (((numMatches = morphoSyntax.matches.getNumMatches()) > 0) &&
		   (morphoSyntax.matches.getMaxIndex() == 2)))
		{
			for (int i = 0; i < numMatches; i++) {
				// The gloss of each match sits at the slot of its last character.
				posessiveGloss.addAll((GlossCollection) morphoSyntax.matches.gloss[morphoSyntax.matches.getMatchEnd(i) - 1]);
			}
		}
		else {
			posessiveGloss = null;
		}
	}
	
	/**
	 * The lookup uses the ALL policy so that every dictionary contributes glosses, then the
	 * caller's policy is restored for normal parsing.
	 */
	private void open(int cmPolicy)
		throws DLTException
	{
		// Look up 'S with the ALL policy, then restore the requested policy.
		morphoSyntax.cmPolicy = UniLexAnalyzerConstants.DLTCM_POLICY_ALL;
		
		prepareApostrophyS();

		morphoSyntax.cmPolicy = cmPolicy;
	}
	
	public void open(Dictionary[] dictionaries,
				  	int cmPolicy,
				  	int decompFlags,
				  	int subOptions)
		throws DLTException
	{
		super.open(dictionaries, cmPolicy, decompFlags, subOptions);
		
		open(cmPolicy);
	}

	public void open(int cmPolicy, int dictType, int subOptions)
			throws DLTException
	{
		super.open(cmPolicy, dictType, subOptions);
		
		open(cmPolicy);
	}
    /**
     * This augments the universal inserter by detecting some punct's for english.
     * Given "john's", it splits this into john + 's, if posessiveGloss is not
     * null. We collect this gloss earlier from opened dictionaries.
     * @param start index to insert from
     * @param end index to insert to
     * @param ruleStatus = status returns from rule checks, some indicate it's a word
     */
    protected void insertUnknownWord(int start, int end, int ruleStatus) {
        // The iterator is shared with the main scan, so its position is restored on both exit
        // paths.
        int save = characterIterator.getIndex();
        // does the unknown word end in "'s"?
        if(RBBICategory.isWordLike(ruleStatus) && ((end - start) > 2)) {
            characterIterator.setIndex(end-2);
            char c = characterIterator.current();
            char d;
            // Both the ASCII apostrophe and U+2019 (right single quotation mark) are accepted.
            if(    (   (c == '\'')|| (c == 0x2019)) &&
                    (((d = characterIterator.next()) == 's') || (d == 'S')) &&
                    posessiveGloss != null)
            {
                // .. that way can insert a split at end-2, to bisect the unknown word.
                m_pLPS.createUnknown(65535, start, end - 2, ruleStatus);
                
                // add the 's gloss
                m_pLPS.createStd(65535, end - 2, end, posessiveGloss);
                
                inSentence = true;

                characterIterator.setIndex(save); // reset iterator..
                return;     // done..
            }   
       }
       m_pLPS.createUnknown(65535, start, end, ruleStatus);
       characterIterator.setIndex(save);        // reset iterator..

       inSentence = true;      // we've inserted something now.
       if (isFirstWord) {
           isFirstWord = false;
       }
    }
}
