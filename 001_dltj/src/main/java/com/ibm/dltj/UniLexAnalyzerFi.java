package com.ibm.dltj;

import com.ibm.dltj.fst.MatchBuffer;
import com.ibm.dltj.gloss.BasicCutPasteGloss;
import com.ibm.dltj.gloss.CutPasteGloss;
import com.ibm.dltj.gloss.FeatureSetGloss;
import com.ibm.dltj.gloss.LemmaGenerator;
import com.ibm.dltj.gloss.MidGloss;

/**
 * Class UniLexAnalyzerFi implements the scanner for the finnish language
 */
class UniLexAnalyzerFi extends UniLexAnalyzerEu {
  
    /**
     * Match classes per entry of the match buffer, where 0 is also the default value of a new int
     * array.
     */
    private static final int INVALID_MATCH = 0;	 // Neither a standalone match nor valid match
    private static final int STANDALONE_MATCH = 1;	 // Standalone match
    private static final int COMPOUND_MATCH = 2;	 // Valid compound data

	
	static String getCopyright()
	{
		return "\n\n(C) Copyright Sample Labs 2003, 2005.\n\n";
	}

	/**
	 * Constructor
	 */
	public UniLexAnalyzerFi (String hints) throws DLTException
    {
	    super(hints);
	}
	
      
    /**
     * Replaces the generic insertion: a match counts only if it is non-empty, reaches the furthest
     * scanned index and ends on a word-end gloss. Matches with internal word boundaries become
     * compounds.
     */
    protected void insertGlosses (int dwBegin) 
    {
        // Take one pass through to discover if there is any compounding involved
        
        int             dwFurthestForward = morphoSyntax.matches.getMaxIndex();
        int         dwMatches = morphoSyntax.matches.getNumMatches();
        int[]           dwMatchType = new int[dwMatches];
        int             i;
        int         dwGoodMatches = 0;
        boolean                fCompounds = false;
        boolean                fEverGotAnything = false;

        // End discovery.
        
        for (i = 0; i < dwMatches; i++) {
            int         dwMatchStart = morphoSyntax.matches.getMatchStart(i);
            int         dwMatchEnd = morphoSyntax.matches.getMatchEnd(i);

            // Only treat nonempty matches which have matched at least
            // to the end of the initial string, and such that the word
            // ended off here too.
            
            if ((dwMatchStart != dwMatchEnd) && 
                (    (morphoSyntax.matches.index[dwMatchEnd-1] >= dwFurthestForward)  && 
                   (UniMorphoSyntaxFi.isWordEnd((GlossCollection) morphoSyntax.matches.gloss[dwMatchEnd - 1])))) 
            {
                // OK, we're examining something that indeed ends the word but not necessarily at the end of a given term.
                dwMatchType[i] = UniLexAnalyzerFi.STANDALONE_MATCH;
                dwGoodMatches++;    // Keep count of good, end of word matches...
                
                // Search inward for internal compounding indicator...
                
                for (int j = dwMatchStart; j < (dwMatchEnd - 2); j++) {
                    // Do we have an internal compounding trigger?
                    
                    if((morphoSyntax.matches.index[j] != dwFurthestForward) && 
                       (UniMorphoSyntaxFi.isWordBoundary((GlossCollection) morphoSyntax.matches.gloss[j]))) {
                        dwMatchType[i] = UniLexAnalyzerFi.COMPOUND_MATCH;
                        fCompounds = true;
                    }
                }
            }
        }
        
        // Several complete matches, or a compound, need a decomposition group.
        
        if ((dwGoodMatches > 1) || (fCompounds == true)) {
           // Ah ha.  We have to do decomposition.
            
            this.startDecompGroup(dwBegin, dwFurthestForward);
            fEverGotAnything = true;
        }
                
        int             dwGoodComponents = 0;
        for (i = 0; i < dwMatches; i++) {
            if (dwMatchType[i] != UniLexAnalyzerFi.INVALID_MATCH) {
                
                int         dwMatchStart = 
                    morphoSyntax.matches.getMatchStart(i);
                int         dwMatchEnd = 
                    morphoSyntax.matches.getMatchEnd(i);
        
                // Each accepted match becomes one alternative branch of the group.
                if (fEverGotAnything) {
                    // The first component starts the fork, later ones are added to it.

                    if (dwGoodComponents == 0) {
                        this.fork();        // well, start a new fork.
                    }
                    else  {
                        this.addToFork();        // Add disjoint terms to the fork.
                    }
                }
                
                if (dwMatchType[i] == UniLexAnalyzerFi.STANDALONE_MATCH) {
                    this.standaloneWord(morphoSyntax.matches, dwBegin, dwMatchStart, dwMatchEnd); 
                    dwGoodComponents++;
                }
                else if (dwMatchType[i] == UniLexAnalyzerFi.COMPOUND_MATCH) {
                    this.decompoundedWords(morphoSyntax.matches, dwBegin, dwMatchStart, dwMatchEnd);        
                    dwGoodComponents++;
                }
            }
        }
        
        if (fEverGotAnything == true) {
            this.closeDecompGroup(dwGoodComponents);
        }

        // Nothing was accepted, so the word is inserted as unknown up to the current iterator
        // position.
        if (dwGoodComponents == 0) {
            // Nothing matched to the end of the word, so insert it as unknown.
            this.unknownWord(dwBegin);
        }
    }
    
    /**
     * This two-argument overload is not the three-argument decompose() called by the Eu scan, so
     * it does not turn off that path.
     */
    protected int decompose(int dwBegin, int dwEnd) {
        return 0;       // no decomposition here
    }
    

    /**
     * Splits a compound match into segments ending at each word boundary. Each segment gets the
     * first MidGloss with a nonzero POS and a BasicCutPasteGloss lemma, found by scanning backward
     * from the boundary.
     */
    public void decompoundedWords(MatchBuffer matches, int dwBeginIndex, int dwStart, int dwEnd) 
    {
        MidGloss				midGloss;
        CutPasteGloss			cpGloss;
               
        // Extract the correct range of things from the glosses...

        GlossCollection				glossToInsert;

        // Loop around extracting out those things of the form
        // BasicCutPasteGloss together with a FeatureSetGloss, but 
        // remember the mid element may have multiple glosses...!
        //
        int dwTailIndex = dwBeginIndex;     // Assume an end index corresponding to a word boundary...
        int dwHeadIndex;

        for (int i = dwStart; i < dwEnd; i++) {
            if ((UniMorphoSyntaxFi.isWordBoundary((GlossCollection) morphoSyntax.matches.gloss[i])) ||
                ((UniMorphoSyntaxFi.isWordEnd((GlossCollection) morphoSyntax.matches.gloss[i] )) &&
                (i == (dwEnd-1)))) 
            {
                dwHeadIndex = matches.index[i];
                
                // The loop stops once a segment was inserted, because dwTailIndex then equals
                // dwHeadIndex.
                for (int j = i; (j >= dwStart) && (dwTailIndex != dwHeadIndex); j--) {
                    // Get the gloss list attached to this part of the word...
                    
                    GlossListElement        next;
                                        
                    for (next = ((GlossCollection) matches.gloss[j]).getFirst(); next != null; next = next.next) {
                        Gloss        g = next.gloss;
                        
                        if (g instanceof MidGloss) {
                            midGloss = (MidGloss)g;    
                            FeatureSetGloss    feat = midGloss.getFeatureGloss();
                            LemmaGenerator    lemma = midGloss.getLemmaGloss();
                            BasicCutPasteGloss    cutpaste;
                            
                            if ((feat != null) && 
                                (lemma != null) &&
                                (feat.getPOS() != 0) && 
                                (lemma instanceof BasicCutPasteGloss)) {
                                
                                cutpaste = (BasicCutPasteGloss)lemma;
                                
                                // The lemma is dropped when the segment is shorter than its
                                // cut-paste rule needs, leaving only the feature gloss.
                                if (cutpaste.getMinSourceLength() > (dwHeadIndex-dwTailIndex)) {
                                    lemma = null;
                                }
                                
                                if (lemma != null) {
                                   // The cut is shifted by the distance from this gloss position
                                   // to the segment end. For example, a head of 10, index[j] of 8
                                   // and a cut of 1 give a cut of 3.
                                   cpGloss =
                                       new CutPasteGloss(
                                           cutpaste.getValue(),
                                           dwHeadIndex-matches.index[j] + cutpaste.getCut(),
                                           cutpaste.getConv(), cutpaste.getOptions());
                                }
                                else {
                                   cpGloss = null;
                                }
                                
                                // Cons the MidGloss... 
                                
                                glossToInsert = new GlossCollection();
                                
                                try {
                                    MidGloss    tryMidGloss = null;
                                    
                                    if (cpGloss == null) {
                                        tryMidGloss = 
                                            new MidGloss(
                                                new Gloss[] {
                                                                            feat });
                                    }
                                    else {
                                        tryMidGloss = 
                                            new MidGloss(
                                                new Gloss[] {
                                                                cpGloss, feat });
                                    }
                                    
                                    glossToInsert.add(tryMidGloss);
        
                                    
                                } catch (DLTException e) {
                                    // ignored; the segment is inserted without the gloss.
                                }
                                
                                // Segments must move forward; a boundary before the previous tail
                                // is an error.
                                if (dwTailIndex > dwHeadIndex) {
                                    throw new IllegalArgumentException();
                                }

                                super.insertParsedGloss(dwTailIndex, dwHeadIndex, glossToInsert);

                                // On to the next segment...

                                dwTailIndex = dwHeadIndex;
                                
                                break;  // We found a reasonable gloss element for the range, cut out.
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Inserts one gloss over dwBeginIndex..index[dwEnd-1], taken from the last suitable MidGloss
     * found scanning backward; it returns after the first one.
     */
    public void standaloneWord(MatchBuffer matches, int dwBeginIndex, int dwStart, int dwEnd) 
    {
        CutPasteGloss			cutpasteGloss;
        
        GlossCollection				glossToInsert;
        BasicCutPasteGloss			g;
        FeatureSetGloss				fs;
        LemmaGenerator				lemma;
        
        // Extract the correct range of things from the glosses...
        // Only go by the last index, as in the following:
        
        int					dwTailIndex = matches.index[dwEnd - 1];
        
        
        for (int i = dwEnd - 1; i >= dwStart; i--) {
            GlossListElement                next;
                                        
            for (next = ((GlossCollection) matches.gloss[i]).getFirst(); next != null; next = next.next) {
                Gloss        gl = next.gloss;
                
                if (gl instanceof MidGloss) {
                    MidGloss    mid = (MidGloss)gl;
                    
                    fs = mid.getFeatureGloss();
                    lemma = mid.getLemmaGloss();
                    
                    if ((fs != null) && 
                        (lemma != null) && 
                        (fs.getPOS() != 0) && 
                        (lemma instanceof BasicCutPasteGloss)) {
                        g = (BasicCutPasteGloss)lemma;
                        
                        // Drop the lemma if the word is shorter than
                        // the cut-paste gloss requires.

                        if (g.getMinSourceLength() > (dwTailIndex-dwBeginIndex)) {
                            g = null;
                        }
                        
                        if (g != null) {
                            cutpasteGloss = 
                                new CutPasteGloss(
                                    g.getValue(), 
                                    dwTailIndex - matches.index[i] + g.getCut(), 
                                    g.getConv(), 
                                    g.getOptions());
                        }
                        else {
                            cutpasteGloss = null;
                        }
                        
                        // Cons the MidGloss... 
                        
                        glossToInsert = new GlossCollection();
                        
                        try {
                            MidGloss   tryMidGloss = null;
                            
                            if (cutpasteGloss == null) {
                                tryMidGloss = 
                                    new MidGloss(new Gloss[] {
                                                                                fs });
                            }
                            else {
                                tryMidGloss = 
                                    new MidGloss(new Gloss[] {
                                                                cutpasteGloss, fs });
                            }
                            
                            glossToInsert.add(tryMidGloss);

                            
                        } catch (DLTException e) {
                            // should not happen.
                        }
                        
                        if (dwBeginIndex > dwTailIndex) {
                            throw new IllegalArgumentException();
                        }
                        
                        super.insertParsedGloss (dwBeginIndex, dwTailIndex, glossToInsert);
                        return;
                    }
                }
            }
        }
    }
    
    // Unknown word handler for Finnish:
    
    private void unknownWord (int dwBegin) {
        // The current position is the furthest dictionary match, which becomes the unknown token's
        // end; the break iterator is advanced only to get a rule status.
        int                dwCurrent = this.characterIterator.getIndex();
                
        this.characterIterator.setIndex(dwBegin);       // Reset to beginning of word...
        this.breakIterator.following(dwBegin);
        super.insertUnknown(dwBegin, dwCurrent, this.breakIterator.getRuleStatus());
        this.characterIterator.setIndex(dwCurrent);     // Move back to the furthest dictionary match.
    }
}
