package com.ibm.dltj;

import com.ibm.dltj.fst.MultiNet;
import com.ibm.dltj.parser.ParsingStream;
import com.ibm.dltj.parser.RBBICategory;
import com.ibm.dltj.util.LowercasingCharacterIterator;
import com.ibm.icu.lang.UCharacter;

import java.text.CharacterIterator;

/**
 * Class UniLexAnalyzerEu implements the scanner which scans the input string and
 * generates the ParsingStream. It should be run in a single thread
 */
class UniLexAnalyzerEu extends UniLexAnalyzer
{
    /**
    *   this does the actual decompounding.
    */
   protected Decomposer decomposer;

	DictLookupPos dictPos = new DictLookupPos();

    // States.
    final static int STATE_ZERO = 0; final static int STATE_AWAIT=1;
    final static int STATE_HAVE = 2; final static int STATE_READY_FOR_LOOKUP = 3;
    final static int STATE_READY_FOR_REGEXP = 4;
    
    final static int STATE_END = 255;

    // END states.

    // fields below are specific to UniLexAnalyzerEu

    int crlf;                            // first line-ending character seen, 0 if none yet

    int state;                           // this is the state itself.

    int startIndex;                      // begin of parsing string segment
 
    LowercasingCharacterIterator lwrCseIterator;

    ReverseCharacterIterator lwrCseRevCharIterator;

    static String getCopyright() {
        return "\n\n(C) Copyright Sample Labs 2003, 2005.\n\n";
    }

    /**
     * Runs the decomposer over every loaded dictionary and returns how many decompositions it
     * produced, with 0 meaning none were inserted.
     */
    protected int decompose(CharacterIterator chaIter, int dwBegin, int dwEnd) {
        // Save the current position of the shared character iterator...

        int                 dwSaveIter = this.characterIterator.getIndex();

        this.decomposer.reset();
        for (int i = 0; i < morphoSyntax.dictionaries.length; i++) {
            Dictionary dict = morphoSyntax.dictionaries[i];
            if (dict != null) {
                // The decomposer moves the shared iterator, so it is put back before the next
                // dictionary sees it.
                this.decomposer.decompose(
                    dwBegin, dwEnd, chaIter,
                    dict.fsa);

                // ... restore the character iterator to its original location...

                this.characterIterator.setIndex(dwSaveIter);
            }
        }

        // Must come after all dictionaries so that a single saved decomposition is flushed and the
        // group closed once.
        this.decomposer.close();

        return this.decomposer.numDecomp();
    }

    /**
     * Constructor.
     *
     * @param language = primary language.
     */
    UniLexAnalyzerEu (String language) throws DLTException
    {
        super(language);

       this.decompFlags = 0;

       // Extract the first two characters of the language tag...

       String         strPrefix = language.substring(0, Math.min(2, language.length()));

       // Normalize it...

       strPrefix = strPrefix.toLowerCase();

       // Allow the language to view the decomposition option...

       if ((strPrefix.equals("de")) ||
           (strPrefix.equals("nl")) ||
           (strPrefix.equals("nb")) ||
           (strPrefix.equals("nn")) ||
           (strPrefix.equals("sv")) ||
           (strPrefix.equals("da")) ||
           (strPrefix.equals("fi")) ||
           (strPrefix.equals("ko"))) {
           // Only these language prefixes enable decompounding through the out-of-vocabulary
           // guesser path.
           this.decompFlags |= UniLexAnalyzerConstants.OPT_DECOMPOSITION;
       }

       this.decomposer =
            new UniLexAnalyzerEu.BOFADecomposer(
                this);
    }

    /**
     * A state machine over the shared character iterator. STATE_AWAIT reads a fresh character,
     * STATE_HAVE reuses c and t already set, and the rule-based tail after the switch runs when
     * dictionary lookup gives up.
     */
    public ParsingStream doProcessText(CharacterIterator text)
        throws DLTException
    {
        lwrCseIterator =
            new LowercasingCharacterIterator(characterIterator);

        lwrCseRevCharIterator =
            new ReverseCharacterIterator(lwrCseIterator);

        breakIterator.setText(characterIterator);
    
        crlf = 0;           // 0 indicates unknown line ending
    
        // state of the UniLexAnalyzerEu
        state = STATE_HAVE; // start at the begining.

        char c = characterIterator.current();
        int    t = UCharacter.getType(c);

       mainLoop:
       while(state != STATE_END)
       {
        switch(state)
           {
            case STATE_AWAIT: // read the character at the current position
                c = characterIterator.current();
                t = UCharacter.getType(c);
            // STATE_AWAIT falls through here on purpose once c and t are refreshed.
            case STATE_HAVE: // c and t already describe the current position
                state = STATE_AWAIT;
                switch(t) {
                 // DONE is reported as unassigned, so the end of text is caught here; other
                 // unassigned characters go on to lookup.
                 case UCharacter.UNASSIGNED:
                     if(c == CharacterIterator.DONE) {
                         state = STATE_END;
                         continue;
                     }
                     break;

                 case UCharacter.SPACE_SEPARATOR:
                     characterIterator.next();    // advances   (skip)
                     continue;

                 case UCharacter.CONTROL:
                 case UCharacter.FORMAT:
                     if((c != '\r') && (c != '\n')) {
                         characterIterator.next();    // skip other controls
                         continue;
                     }
                     // CR and LF are handled like line separators

                 case UCharacter.LINE_SEPARATOR:
                   {
                       // the first line-ending character seen is taken as the line ending
                       if(crlf == 0) {
                           // For CRLF text the CR becomes crlf and the LF that follows is
                           // swallowed by the loop below, so two CRLFs still count as one repeat.
                           crlf = c;
                       }
                       if(c == crlf) {
                           // a line ending directly after this one marks a paragraph
                           boolean firstRepeat = true;
                           while(true) {
                               c = characterIterator.next();
                               // Only the first repeat marks a paragraph; further blank lines are
                               // skipped without marking another.
                               if(firstRepeat && (c == crlf)) {
                                   markParagraph(characterIterator.getIndex() - 1);
                                   firstRepeat = false;
                                   continue;
                               }
                               t = UCharacter.getType(c);
                               if((c != '\n') && (t != UCharacter.LINE_SEPARATOR) && (t != UCharacter.PARAGRAPH_SEPARATOR)) {
                                   if(c == CharacterIterator.DONE) {
                                       state = STATE_END;
                                   }
                                   else {
                                       state = STATE_HAVE;
                                   }
                                   continue mainLoop;
                               }
                           }
                       }
                       characterIterator.next();
                       continue;
                   }

                 case UCharacter.PARAGRAPH_SEPARATOR:
                    {
                     // mark a paragraph ending.. but it's still part of the running sentence.

                     // Setting it before advancing works fine from the analyzer's point of view.

                     markParagraph(characterIterator.getIndex());
                     characterIterator.next();    // advance, draw.
                    }
                    continue;

                 default:
                    break;
                 }

                // log current starting index.  The rule based part
                // resets to this index.

                startIndex = characterIterator.getIndex();

                // Every new token starts the lookup from the first dictionary with an empty match
                // buffer.
                dictPos.dictIdx = 0;

                morphoSyntax.matches.clear();

                state = STATE_READY_FOR_LOOKUP;
                
            // Under DLTCM_POLICY_FIRST this state is re-entered with dictPos.dictIdx moved on, so
            // the next dictionary is tried from the same startIndex.
            case STATE_READY_FOR_LOOKUP:
                if(dictLookup(dictPos))  // true if the dictionaries matched something
                {
                    // get the furthest forward scanned index (which may or may not
                    // correspond to something we've got a dictionary match on).

                        int dwFurthestForward = morphoSyntax.matches.getMaxIndex();

                        characterIterator.setIndex(dwFurthestForward); // jump to the furthest forward index.

                       // now analyze the character following the matches..

                       c = characterIterator.current();
                       t = UCharacter.getType(c);
                       int mask = UCharacterCategoryMask.UMASK(t);

                       // The match ends at a space, control or end of text, so it is taken as the
                       // whole word.
                       if(((mask & UCharacterCategoryMask.sp_ctrl) != 0)||(c == CharacterIterator.DONE)) {
                            // Voila!! We're at the end of our word.  Insert the DICTLookups.
                            insertGlosses(startIndex);

                            // terminate the lookup and continue in the machine.
                            state = STATE_HAVE;
                            continue;
                        }

                       if(((mask & UCharacterCategoryMask.alnum) != 0) || (c == '-') || (c == '\'')) {
                            // the word goes on beyond the matches.
                            characterIterator.setIndex(startIndex);     // reset the iterator.

                            // The word goes on past the longest match: under POLICY_FIRST the next
                            // dictionary is tried while one remains, otherwise the rules decide.
                            state =
                                (((morphoSyntax.cmPolicy == UniLexAnalyzerConstants.DLTCM_POLICY_FIRST) && 
                                  (dictPos.dictIdx < morphoSyntax.dictionaries.length)) ?
                                    UniLexAnalyzerEu.STATE_READY_FOR_LOOKUP :
                                    UniLexAnalyzerEu.STATE_READY_FOR_REGEXP);
                            continue;
                        }

                        // for punct, after the dict lookup char, we have a semantic
                        // artifact we can interpret.. check for it.
                       if((mask & UCharacterCategoryMask.punct) != 0) {
                            char w = c;
                            c = characterIterator.next();   // moving forward.
                            t = UCharacter.getType(c);
                            int mask2 = UCharacterCategoryMask.UMASK(t);
                            // Terminal punctuation followed by a space or control character ends
                            // the sentence after the matched word.
                            if(((mask2 & UCharacterCategoryMask.sp_ctrl) != 0) &&
                               ((w == '.') || (w == '?') || (w == '!'))) {
                                // say that this is a sentence terminator.
                                insertGlosses(startIndex);
                                insertPunctuation(dwFurthestForward, dwFurthestForward+1, 65535, w); // at this point, characterIterator is advanced.
                                state = STATE_HAVE;
                                continue;
                            }
                            // Any punctuation as the last character of the text is emitted after
                            // the word.
                            if(c == CharacterIterator.DONE) {
                                insertGlosses(startIndex);
                                insertPunctuation(dwFurthestForward, dwFurthestForward+1, 65535, w); // at this point, characterIterator is advanced.
                                state = STATE_END;
                                continue;
                            }
                            // could be some kind of legit compound;
                            // don't insert the glosses yet, use the rules.
                            state = STATE_READY_FOR_REGEXP;
                            continue;
                        }

                        // not control, not alphanumeric, not punctuation..
                        insertGlosses(startIndex);
                        // STATE_AWAIT rereads the character at the furthest match so that it is
                        // scanned as a new token.
                        state = STATE_AWAIT;
                        continue;
                }
                // no dictionary match: fall back to the break iterator rules.
                break;

            case STATE_READY_FOR_REGEXP:
                break;

            default:
                state = STATE_AWAIT;
                characterIterator.next();
                continue;
        } // END OF SWITCH..

            // reset the characterIterator to our starting index, then use rule states..

            state = STATE_AWAIT;

            // The rules always start again from the token's beginning, whatever the lookup
            // consumed.
            characterIterator.setIndex(startIndex);     // reset the iterator.

            int status = breakIterator.following(startIndex);
            int ruleStatus = breakIterator.getRuleStatus();

           if(status < 0) { // no more words.
               // got nothing.. and got nothing beyond.. (base case)

               insertUnknown(startIndex, startIndex+1, 0);     // single char..

                // The one-character unknown keeps the loop from stalling when the break iterator
                // has no further boundary.
                characterIterator.next();   // advance the underlying item at least to prevent loops.
                continue;
           }

            // if the dictionary matches reach the break position, use them
            // and jump forward to their end.
           if(morphoSyntax.matches.getNumMatches() > 0) {
               int ff = morphoSyntax.matches.getMaxIndex();

               // Dictionary matches reaching at least as far as the rule boundary win over the
               // rules.
               if(ff >= status) {
                    insertGlosses(startIndex);

                    characterIterator.setIndex(ff);
                    continue;
                }
            }

           if(RBBICategory.isWord(ruleStatus)) {
              // have dict matches? can test for them inside.
              if((morphoSyntax.matches.getNumMatches() > 0) &&
                   ((hints & UniLexAnalyzerConstants.OPT_DECOMPOSITION) != 0) && (decompose(characterIterator, startIndex, status) > 0)) {
                      characterIterator.setIndex(status);
                      continue; // the decompositions have been inserted.
              }

              else if(guesser(ruleStatus, startIndex, status)) {
                  characterIterator.setIndex(status);
                  continue;
              }
           }

           if(RBBICategory.isWordLike(ruleStatus)) {
               insertUnknownWord(startIndex, status, ruleStatus);
               characterIterator.setIndex(status);
               continue;
            }
            else {
               // move up to the status's value..

                characterIterator.setIndex(status);

               if(RBBICategory.isPunctuation(ruleStatus)) {

                   // Here c is still the character before the rules ran, and not the one at
                   // status.
                   insertPunctuation(startIndex, status, 65535, c);   // at this point, characterIterator is advanced.
                   continue;
               }
               else {
                   c = characterIterator.current();
                   t = UCharacter.getType(c);

                   // be sensitive to periods.
                   if (ruleStatus == 205) {
                      UCharacterCategoryMask.UMASK(t);
                      if (c == '.') {
                          insertUnknown(startIndex, status+1, ruleStatus);

                          insertPunctuation(status, status+1, 32766, c);
                          characterIterator.next();
                          continue;
                       }
                       else {
                           insertUnknown(startIndex, status, 104);
                           continue;
                       }
                   }

                   insertUnknown(startIndex, status, ruleStatus);
                   if(c == CharacterIterator.DONE)
                       state = STATE_END;
                   else
                      state = STATE_HAVE; // continue on.. at the end of token.
               }
            }
       } // END OF WHILE LOOP
       return  m_pLPS;
    }

    /**
     * Returns true when a gloss was inserted for startIndex..endIndex; the caller then skips to
     * endIndex.
     */
    private boolean guesser(int ruleStatus, int startIndex, int endIndex)
    {
       // first word of a sentence: try the lowercased form.
       if(isFirstWordOfSentence() && (ruleStatus == 203)) {
       {
           lwrCseIterator.setIndex(startIndex);

           GlossCollection gp = morphoSyntax.dictLookupWord(lwrCseIterator, endIndex-startIndex);

           if (gp != null) {
               insertParsedGloss(startIndex, endIndex, gp);
               return true;
           }
       }
    }
       // otherwise try the out-of-vocabulary dictionaries.
       if((ruleStatus == 201) ||
           (((isFirstWordOfSentence()) || ((this.decompFlags & UniLexAnalyzerConstants.OPT_DECOMPOSITION) != 0)) &&
            (ruleStatus == 203)))
       {
        // the word must be longer than four characters.
           if(((morphoSyntax.oov_dictionaries.length > 0) &
               ((endIndex - startIndex) > 4)))
           {
            // lowercasing reverse character iterator..
            lwrCseRevCharIterator.setIndex(endIndex-1);

            GlossCollection gp = morphoSyntax.oov_dictLookup(lwrCseRevCharIterator, endIndex - startIndex);

            if (gp != null) {
                insertParsedGloss(startIndex, endIndex, gp);
                return true;
            }
            }
        }
        return false;
    }

    /**
     * Decomposer which looks components up in a dictionary network and
     * passes the decompositions to the owning analyzer.
     */
    protected static class BOFADecomposer extends ConstraintDecomposer {

        private UniLexAnalyzerEu	owner;

        /**
         * One checker instance is shared by every decomposer.
         */
        private static final BOFAConstraintChecker CHECKER = new BOFAConstraintChecker();

        private MultiNet pNet;
        
        // Holds the first decomposition until it is known whether more follow.
        protected final ObjectBuffer storedDecompositionBuffer = new ObjectBuffer();
                
        /**
         * construct a decomposer.
         */
        BOFADecomposer(UniLexAnalyzerEu o) {            
            this.owner = o;
        }

        public void reset() {
            super.reset();
            
            this.storedDecompositionBuffer.clear();
        }

        public void decompose(
            int dwArrayStart,
            int dwArrayEnd,
            CharacterIterator pItr,
            MultiNet pNet)
        {
            this.pNet = pNet;

            super.decompose(
                dwArrayStart, dwArrayEnd,
                pItr,
                CHECKER);
        }

        protected void lookup () {
            this.pNet.traverse(super.pItr, super.match_buffer);
        }

        /**
         * Emits the saved first decomposition as the start of a decomposition group spanning its
         * first start to its last end. forkFirst opens a fork when alternatives follow.
         */
        private void flushFirstSavedDecomposition(boolean forkFirst) {
            // Skip forward to the tail of the chain...

            Component lpComponent = (Component)this.storedDecompositionBuffer.getFirst();

            Component lpComponent2;

            for (lpComponent2 = lpComponent; lpComponent2.next != null; lpComponent2 = lpComponent2.next) {
            }

            this.owner.startDecompGroup(lpComponent.start, lpComponent2.end);

            if (forkFirst) {
                this.owner.fork();
            }

            i_doInternalStore:
                while (lpComponent != null) {
                    this.owner.insertDecompElement(
                        lpComponent.start, lpComponent.end,
                        (GlossCollection)lpComponent.element);

                    lpComponent = lpComponent.next;
                }
        }

        public void store_sequence(
            int nStart,
            int nEnd,
            Component pComponentSeq,
            int nSeqType)
        {
            // nSeqType 0 is the first decomposition. It is only copied, because whether to fork is
            // not known until a second one arrives or close() runs.
            if(nSeqType == 0) {

                // First decomposition: save a copy of it...

                Component lpComponent = (Component)this.storedDecompositionBuffer.get(0);

                if (lpComponent == null) {
                    lpComponent = new Component();
                }

                this.storedDecompositionBuffer.add(lpComponent);

                // Copy the list into our storage...

                for (int ndx = 0; pComponentSeq != null; ndx++) {
                    lpComponent.element = pComponentSeq.element;
                    lpComponent.start = pComponentSeq.start;
                    lpComponent.end = pComponentSeq.end;

                    if (pComponentSeq.next != null) {
                        lpComponent.next = (Component)this.storedDecompositionBuffer.get(ndx+1);

                        if (lpComponent.next == null) {
                            lpComponent.next = new Component();
                        }
                        
                        this.storedDecompositionBuffer.add(lpComponent.next);

                        lpComponent = lpComponent.next;
                    }
                    else {
                        lpComponent.next = null;
                    }

                    pComponentSeq = pComponentSeq.next;
                }
                
                return;
            }

            // If it's the second decomposition, then we need to hurry up and
            // generate the /first/ decomposition...

            if (nSeqType == 1) {

                // generate it.
                this.flushFirstSavedDecomposition(true);
            }

            // From the second decomposition on, add to the fork.

            if (nSeqType >= 1) {

                this.owner.addToFork();
            }

            // Generate the inner elements of the decomposition...

            i_insert:
               while (pComponentSeq != null) {
                   this.owner.insertDecompElement(
                       pComponentSeq.start, pComponentSeq.end,
                       (GlossCollection)pComponentSeq.element);

                   // Advance along the decomposition queue...

                   pComponentSeq = pComponentSeq.next;
               }
       }

       public int numDecomp()
       {
            return super.num_decomp;
       }

       /**
        * A single decomposition is never flushed by store_sequence, so it is emitted here without
        * a fork. The group is closed only when something was started.
        */
       public void close()
       {
           if (this.num_decomp == 1) {
               this.flushFirstSavedDecomposition(false);
           }

           if (this.num_decomp > 0) {
               this.owner.closeDecompGroup(this.num_decomp);
           }
       }

    }
}
