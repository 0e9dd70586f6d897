/*
 * Produces spelling suggestions for a word by walking each dictionary's transition network while
 * matching the word with weighted edits: removal, insertion, substitution, transposition, rule
 * rewrites, whitespace splits and compound continuation. gather sets up one options object per
 * dictionary and starts the walker's enumWords from the net's first node. defaultNodeHandler and
 * forkNodeHandler extend the candidate buffer, and finalise scores finished words through process
 * into the shared sgSet and restarts the walk for spaces and compound parts. Each step fills a
 * next options object through a prep method that updates level, editDistance, cost, adopLen and
 * the skip counters that block operations for following steps. Paths are pruned by
 * actualTolerance, a 125-character limit and the set's worstCost; afterwards verifyIsSuggestion
 * drops disallowed words and retResult orders the rest by cost.
 */
package com.ibm.dltj.nondeterm;

import com.ibm.dltj.CharacterBuffer;
import com.ibm.dltj.CharacterBufferPool;
import com.ibm.dltj.DLTException;
import com.ibm.dltj.Dictionary;
import com.ibm.dltj.Gloss;
import com.ibm.dltj.GlossCollection;
import com.ibm.dltj.GlossListElement;
import com.ibm.dltj.fst.MatchBuffer;
import com.ibm.dltj.fst.Node;
import com.ibm.dltj.gloss.FeatureSetGloss;
import com.ibm.dltj.gloss.IntegerGloss;
import com.ibm.dltj.gloss.MidGloss;
import com.ibm.dltj.gloss.TCRGloss;
import com.ibm.dltj.parser.ParsingStream;

import java.text.StringCharacterIterator;

/**
 * Approximate string matching heuristics
 *
 */
abstract class ApproximateMatcher extends NondeterministicWalker {
    
    static String getCopyright() {
        return "\n\n" + 
               "(C) Copyright Sample Vendor 2003, 2005.\n\n";
    }


    /** cost increment for a REMOVAL */
    public static final int DLTAID_REM_COSTINC     = 40;
    /** cost increment for a SUBSTITUTION */
    public static final int DLTAID_SUB_COSTINC     = 65;
    /** cost increment for a TRANSPOSITION */
    public static final int DLTAID_TRN_COSTINC     = 35;
    /** cost increment for a INSERTTION */
    public static final int DLTAID_INS_COSTINC     = 35;
    /** cost increment for a WHITESPACE handling */
    public static final int DLTAID_WHT_COSTINC     = 75;
    /** cost increment for a BOFA rule application */
    public static final int DLTAID_BOFA_COSTINC    = 80;
    /** default cost increment */
    public static final int DLTAID_DEFAULT_COSTINC = 35;
    /** extra_cost increment for a the first skip operation*/
    public static final int DLTAID_DEFAULT_EXTRACOST_1 = 10;
    /** extra_cost increment for a skip operation*/
    public static final int DLTAID_DEFAULT_EXTRACOST_2 = 10;
    /** cost difference for suggestions */
    public static final int DLTAID_DEFAULT_DELTA = 45;
    /** Size of the option and match buffer pools */
    public static final int DICTAID_EDIT_LIMIT = 256;
    
    
    /** individual cost for one REMOVAL */
           int remInc;     
    /** individual cost for one SUBSTITUTION */
           int subInc;     
    /** individual cost for one TRANSPOSITION */
           int trnInc;     
    /** individual cost for one INSERTTION */
           int insInc;     
    /** individual cost for one WHITESPACE handling */
           int whtInc;     
    /** individual extra_cost increment for a the first skip operation*/
           int ext1Inc;     
    /** individual extra_cost increment for a skip operation*/
           int ext2Inc;     
    /** individual cost for one rule application (0: take the cost from the rule) */
           int rulInc = 0;     
    /** individual cost for one compound (BOFA) continuation */
           int bofaInc;     
    /** depends on the word length */
           int actualTolerance; 
    
    /** Dictionary currently walked */
    public Dictionary iDict;
    /** Optional rule dictionary */
    Dictionary rDict = null;

    /** maximal cost difference between the best suggestion and the worst 
     *  acceptable suggestion */
    protected int deltaCost = 0;
    
    /**
     * Reused by defaultNodeHandler to feed the target, from the current level on, into
     * rDict.traverse; its text is reset before each traversal, and the traversal ends before any
     * recursive walk starts.
     */
    StringCharacterIterator itr = new StringCharacterIterator("");

    /** Suggestion set object */
    public SuggestionSet sgSet = null;
    
    /** Enable whitespace insertion between words */
    public boolean doWhiteSpaces = true;
    /** Enable accepting words with an unmatched suffix of the target */
    public boolean doExtraSuffix = true;
 
    /** Enable insertion of the Katakana middle dot U+30FB
     */
    public boolean doKatakanaMiddleDot = false;
    /**
     * Transitions on this character get the extra insertion path in defaultNodeHandler, and only
     * when doKatakanaMiddleDot is set.
     */
    private static final char KATAKANA_MIDDLE_DOT = '\u30FB';

    /**
     * Pool of PoolableMatchBuffer objects.
     */
    protected Pool matchBufferPool = null;
    
    /**
     * Shared analyzers; gather picks the first for a dictionary whose language code starts with de
     * and contains reform after its first character, otherwise the second, and stores the choice
     * in the walk options.
     */
    protected static final PosAnalyzer deReformedPosAnalyzer = new DeReformedPosAnalyzer();
    protected static final PosAnalyzer posAnalyzer = new DefaultPosAnalyzer();
    
    GlossComponent firstGlossComponent = null;
    protected ParsingStream pasingStream = null;

    /**
     * Subclass hooks, run by gather in this order for each dictionary: assignIncrements for the
     * per-operation costs, assignOperations on the root options, then getTolerance on the word
     * length to set actualTolerance.
     */
    public abstract void assignIncrements();

    public abstract void assignOperations(AppmWalkerOptions next) throws DLTException;
    
    public abstract int getTolerance(int value);
   
    
    /**
     * Standard constructor for NonDeterministic Walker
     *
     * @param characterBufferPool the pool of character buffers
     */
    public ApproximateMatcher(CharacterBufferPool characterBufferPool) {

        // defaultNodeHandler keeps a match buffer from matchBufferPool across its recursive
        // enumWords calls, so nested levels each take their own buffer from the pool.
        super(characterBufferPool);

        // Initialize the option and match buffer pools
        optionsPool = new Pool();
        optionsPool.init(AppmWalkerOptions.class, DICTAID_EDIT_LIMIT);
        matchBufferPool = new Pool();
        matchBufferPool.init(PoolableMatchBuffer.class, DICTAID_EDIT_LIMIT);
    }
    /**
     * Carries the compound and multi-word state (end mask, bofaLevel, bofaPos, mwuLevel,
     * posAnalyzer) from the current options to the next; the prep methods other than prepLoop,
     * which sets end, do not touch these fields.
     */
    void preSwichHandler(WalkerOptions next, WalkerOptions cur) {
        ((AppmWalkerOptions) next).end          = ((AppmWalkerOptions) cur).end;
        ((AppmWalkerOptions) next).bofaLevel    = ((AppmWalkerOptions) cur).bofaLevel;
        ((AppmWalkerOptions) next).bofaPos      = ((AppmWalkerOptions) cur).bofaPos;
        ((AppmWalkerOptions) next).mwuLevel     = ((AppmWalkerOptions) cur).mwuLevel;
        ((AppmWalkerOptions) next).posAnalyzer  = ((AppmWalkerOptions) cur).posAnalyzer;
    }

    /**
     * Continues the walk over all transitions of a fork node with
     * unchanged options.
     */
    void forkNodeHandler(Node curNode, CharacterBuffer curCB, WalkerOptions next, WalkerOptions cur) {
        int max = curNode.num_trans();
        // prepLoop copies the options unchanged except for setting end to 8, so passing a fork
        // consumes no target character and adds nothing to the candidate buffer.
        prepLoop((AppmWalkerOptions) next, (AppmWalkerOptions) cur);
        // Transitions are tried from the last index to the first, as in defaultNodeHandler; null
        // slots are skipped.
        for(int nodeIdx = max-1; nodeIdx >= 0; nodeIdx--) {
           Node nextNode = curNode.get_trans(nodeIdx);
           if(nextNode != null) {
              enumWords(nextNode, curCB, next);
           }
        }
        return;
    }

    /**
     * Explores the edit operations (rules, removal, transposition,
     * substitution, insertion) and exact matches from the given node.
     */
    void defaultNodeHandler(Node curNode, CharacterBuffer curCB, WalkerOptions next, WalkerOptions cur) {
       AppmWalkerOptions optionsNext = (AppmWalkerOptions) next;
       AppmWalkerOptions optionsCur = (AppmWalkerOptions) cur;
       int max = curNode.num_trans(); 
       // Nothing can be extended from a node without transitions.
       if(max == 0) {
          return;
       }
       // An operation is allowed only while its skip counter is 0; the prep methods raise counters
       // to block operations right after an edit or a rule and lower them by one per step.
       boolean doInsertion = (optionsCur.skipInsertion == 0); 
       boolean doSubstitution = (optionsCur.skipSubstitution == 0); 
       boolean doTransposition = (optionsCur.skipTransposition == 0);
       boolean doRemoval = (optionsCur.skipRemoval == 0);
       // When one more edit would exceed actualTolerance or the candidate is longer than 125
       // characters, only exact matches and transposition (which keeps editDistance) remain; rules
       // are skipped too because they sit in the else branch.
       if(!canContinue(optionsCur.editDistance + 1, curCB.length)){
          doInsertion = doSubstitution = doRemoval = false;
       } else if(optionsCur.skipRules == 0 && rDict != null 
               && optionsCur.level < optionsCur.target.length){
           /* rule application */
           itr.setText(optionsCur.target.toString());
           itr.setIndex(optionsCur.level);
           // Taken from the pool rather than held in a field, because enumWords below can re-enter
           // this method while this buffer is still being iterated; it is reclaimed after the
           // loop.
           MatchBuffer matches = (MatchBuffer) matchBufferPool.evoke();
           matches.clear();
           rDict.traverse(itr, matches);
           /* iterate over the matches */
           for(int mIdx = matches.mpos - 1; mIdx >= 0; mIdx--){
               // Each match carries a gloss collection; only entries of class TCRGloss are treated
               // as rules, any other gloss is passed over.
               GlossCollection matchGloss = (GlossCollection) matches.gloss[mIdx];
               /* iterate over TCR glosses */
               GlossListElement gloss = matchGloss.getFirst();
               while(gloss != null){ 
                   if(gloss.gloss != null && gloss.gloss.getClass() == TCRGloss.class){
                     TCRGloss tcrGloss = (TCRGloss) gloss.gloss;
                     int ruleLen = tcrGloss.value.length();
                     int bofa = tcrGloss.getBOFA();
                     // The rule's bofa bits select where it may apply: 1 whole target, 2 at the
                     // beginning, 4 in the middle, 8 at the end; a rule whose bit for the current
                     // position is clear is skipped. Example: at level 0 a match ending before
                     // target.length needs bit 2.
                     if(!( (optionsCur.level == 0 &&      // begin
                            optionsCur.target.length != matches.index[mIdx] &&
                            0 == (bofa & 2)) ||
                           (optionsCur.level > 0 &&
                            optionsCur.target.length == matches.index[mIdx] &&// end
                            0 == (bofa & 8)) ||
                           (optionsCur.level > 0 &&                             // middle 
                            optionsCur.target.length != matches.index[mIdx] &&
                            0 == (bofa & 4)) ||
                           (optionsCur.level == 0 &&      // full
                            optionsCur.target.length == matches.index[mIdx] &&
                            0 == (bofa & 1)))){
                        char[] ruleStr = tcrGloss.charValue;
                        /* skip rules which do not change anything */
                        if(ruleStr.length >= matches.index[mIdx] - optionsCur.level){
                           int i = 0;
                           while(i < ruleStr.length && (i+optionsCur.level) < optionsCur.target.length){
                               if(ruleStr[i] != optionsCur.target.string[i+optionsCur.level]){
                                   break;
                               }
                               i++;
                           }
                           if(i == ruleStr.length){  // nothing gained at all
                              ruleStr = null;
                           }
                        }
                        if(ruleStr != null){
                             // A rulInc of 0 takes the cost stored in the rule gloss, otherwise
                             // every rule costs rulInc; the pending extraCost is added as for the
                             // other edits.
                             optionsNext.cost = rulInc == 0 ? ((TCRGloss) gloss.gloss).getCost() : rulInc;
                             optionsNext.cost += optionsCur.cost + optionsCur.extraCost;
                             // prepRule raises every skip counter by the replacement length, so no
                             // edit or further rule can start inside the replaced text until later
                             // steps bring the counters back to 0.
                             prepRule(optionsNext, optionsCur,  ruleLen);
                             if(canContinue(optionsNext.editDistance, curCB.length, optionsNext.cost)){
                                 // The walk continues on the same node with a new target built by
                                 // infix from the candidate, the old target, the replacement and
                                 // the match end; adopLen grows by the replacement length minus
                                 // the matched span, e.g. a 2-character span replaced by 3
                                 // characters adds 1.
                                 optionsNext.target = characterBufferPool.infix(curCB, 
                                        curCB.length, 
                                        optionsCur.target, ruleStr, matches.index[mIdx]);
                                 optionsNext.adopLen = optionsCur.adopLen +
                                     (ruleLen - (matches.index[mIdx] - optionsCur.level));
                                 /* enum words only if we could copy curCB */
                                 CharacterBuffer newCurCB = characterBufferPool.newBuffer(curCB);
                                 // If the pool has no buffer left this rule path is not walked;
                                 // the rule-built target is returned to the pool in either case.
                                 if(newCurCB != null) {
                                     enumWords(curNode, newCurCB, optionsNext);
                                     characterBufferPool.reclaim(newCurCB.id);
                                 }
                                 characterBufferPool.reclaim(optionsNext.target.id);
                             }
                        }
                     }
                   }
                   /* next TCR gloss */
                   gloss = gloss.next;
               }
           }
           matchBufferPool.reclaim(((PoolableMatchBuffer) matches).id);
        }
        // curToken stays 0 once the whole target is consumed, so every transition then counts as
        // different from it.
        char curToken = 0x0000;
        optionsNext.target = optionsCur.target;
        boolean curUpper = false;
        if(optionsCur.level < optionsCur.target.length){  
            curToken = optionsCur.target.string[optionsCur.level];
            curUpper = Character.isUpperCase(curToken);
        } else {
            // Past the end of the target there is nothing to substitute or transpose, so only
            // insertions can extend the candidate; curUpper then comes from the candidate's last
            // character, making insertions follow its case.
            doSubstitution = doTransposition = false;
            if(curCB.length != 0){ 
              curUpper = Character.isUpperCase(curCB.string[curCB.length-1]);
            }
        }
        if(doRemoval){ 
             // Removal skips one target character without moving in the net: the same node is
             // walked again with a copy of the buffer. With remInc 40 and ext2Inc 10, two removals
             // in a row cost 40 then 50, because prepRemoval leaves extraCost at ext2Inc.
             optionsNext.cost = optionsCur.cost + remInc + optionsCur.extraCost;
             if(canContinue(optionsCur.editDistance + 1, curCB.length, optionsNext.cost)){
                 /* optionsNext = optionsCur + removalParam */
                 prepRemoval(optionsNext, optionsCur);
                 CharacterBuffer newCurCB = characterBufferPool.newBuffer(curCB);
                 if(newCurCB != null) {
                   enumWords(curNode, newCurCB, optionsNext);
                   characterBufferPool.releaseBuffer(newCurCB);
                 }
            }
        }
        Node nextNode = null;
        for(int nodeIdx = max-1; nodeIdx >= 0; nodeIdx--){
           nextNode = curNode.get_trans(nodeIdx);
           if(nextNode == null){
               continue;
           }
           char nextToken = curNode.get_char(nodeIdx);
           // Despite its name, skip is true when the transition is worth processing: it matches
           // the target character or some edit path may use it.
           boolean skip = (nextToken == curToken) || (doTransposition || doSubstitution || 
                   doInsertion || doKatakanaMiddleDot);
           if(!skip){ 
               continue;
           }
           boolean nextUpper = Character.isUpperCase(nextToken);
           // Each transition gets its own copy of the candidate with nextToken appended; the copy
           // goes back to the pool at the end of the iteration.
           CharacterBuffer newCurCB = characterBufferPool.newBuffer(curCB);
           if(newCurCB == null){
               continue;
           }
           newCurCB.add(nextToken);
           if(nextToken != curToken){
               // At level 0 a net character equal to target[1] is walked as a substitution,
               // whatever doSubstitution says, so the next step can turn it into a transposition.
               // Example: target ab, net word ba: b at level 0 costs subInc.
               if(doTransposition && optionsCur.level == 0 && optionsCur.target.length > 1 && optionsCur.target.string[1] == nextToken){
                   optionsNext.cost = optionsCur.cost + subInc + optionsCur.extraCost;
                   /* optionsNext  = optionsCur + substitutionParam */
                   prepSubstitution(optionsNext, optionsCur);
                   enumWords(nextNode, newCurCB, optionsNext);
               }
               // The candidate's last two characters are the target characters at level-1 and
               // level, swapped. prepTransposition keeps editDistance and trades subInc for
               // trnInc: for ab walked as ba with subInc 65 and trnInc 35, cost 65 becomes 35.
               // Only one transposition is taken per node, and that transition then skips the
               // substitution and insertion paths.
               if(doTransposition && optionsCur.level != 0 && curCB.length != 0 &&
                       optionsCur.target.string[optionsCur.level-1] == newCurCB.string[curCB.length] &&
                       optionsCur.target.string[optionsCur.level  ] == newCurCB.string[curCB.length-1]){
                   if(optionsCur.editDistance != 0 ||               // should be at least one error so far
                           optionsCur.level == 1){ 
                       prepTransposition(optionsNext, optionsCur);
                       enumWords(nextNode, newCurCB, optionsNext);
                       doTransposition = false;
                       characterBufferPool.reclaim(newCurCB.id);
                       continue;
                   }
               } 
               // Substitution checks only tolerance and length here, not cost, and needs curToken
               // and nextToken to agree on being upper case.
               if(doSubstitution){
                   optionsNext.cost = optionsCur.cost + subInc + optionsCur.extraCost;
                   if(canContinue(optionsCur.editDistance + 1, newCurCB.length)
                           && (!curUpper && !nextUpper || curUpper  && nextUpper)){
                       prepSubstitution(optionsNext, optionsCur);
                       enumWords(nextNode, newCurCB, optionsNext);
                   }
               }
               // Insertion adds a net character the target lacks, so level does not advance; it
               // also needs matching case.
               if(doInsertion && curUpper == nextUpper){
                   optionsNext.cost = optionsCur.cost + insInc + optionsCur.extraCost;
                   if(canContinue(optionsCur.editDistance + 1, newCurCB.length, optionsNext.cost)){
                       prepInsertion(optionsNext, optionsCur);
                       enumWords(nextNode, newCurCB, optionsNext);
                   }
               }
               // The middle dot is walked at insertion cost even when doInsertion is off, provided
               // doKatakanaMiddleDot is set.
               if((doKatakanaMiddleDot && curUpper == nextUpper 
                            && nextToken == KATAKANA_MIDDLE_DOT)) {
                   optionsNext.cost = optionsCur.cost + insInc + optionsCur.extraCost;
                   if(canContinue(optionsCur.editDistance + 1, newCurCB.length, optionsNext.cost)){
                       prepInsertion(optionsNext, optionsCur);
                       enumWords(nextNode, newCurCB, optionsNext);
                   }
               }
           } else {
             // An exact match advances level and keeps cost and editDistance.
             prepMatch(optionsNext, optionsCur);
             enumWords(nextNode, newCurCB, optionsNext);
           }
           characterBufferPool.reclaim(newCurCB.id);
        }
        return;
    }

    /**
     * Pruning test for steps whose cost is not checked: at most actualTolerance edits and at most
     * 125 candidate characters.
     */
    private final boolean canContinue(int distance, int length){
      if(distance  > actualTolerance){
         return false; }
      if(length    > 125){
         return false; }
      return true;
    }
    /**
     * Also stops any path whose cost already reaches sgSet.worstCost; e.g. a path at cost 100
     * stops when worstCost is 100.
     */
    private final boolean canContinue(int distance, int length, int cost){
       if(cost >= this.sgSet.worstCost){
           return false; }
       if(distance > actualTolerance){
           return false; }
       if(length > 125){
           return false; }
       return true;
    }

    /**
     * Handles a final node: records suggestions and restarts the walk for
     * whitespace splits and compound continuations. Always returns false.
     */
    boolean finalise(Node curNode, CharacterBuffer curCB, WalkerOptions next, WalkerOptions cur) {

        // suffixDone and spaceDone let each final node record at most one suggestion and start at
        // most one whitespace restart; spaceDone starts true when doWhiteSpaces is off.
        boolean suffixDone = false;
        int rank = 0, bofaPos = 0;
        boolean spaceDone = !doWhiteSpaces;
        int bofa = 0;
        AppmWalkerOptions nextOptions = (AppmWalkerOptions) next;
        AppmWalkerOptions curOptions = (AppmWalkerOptions) cur;
        // Type 1 wraps a feature gloss in a MidGloss, type 15 is a feature gloss itself, type 17
        // is passed over, and any other type makes the word a plain full word (bofa 1). A feature
        // gloss not marked as suggestion rejects the whole node at once.
        for (GlossListElement gloss = ((GlossCollection) curNode.getGloss()).getFirst(); gloss != null; gloss = gloss.next) {
            if (gloss.gloss.getType() == 1) {
                FeatureSetGloss myGloss = ((MidGloss) gloss.gloss).getFeatureGloss();
                if (myGloss != null) {
                    if (!myGloss.isSuggestion()) {
                        return false;
                    }
                    bofa = myGloss.getBOFA();
                    bofaPos = myGloss.getPOS();
                }
            } else if (gloss.gloss.getType() == 15) {
                if (!((FeatureSetGloss) gloss.gloss).isSuggestion()) {
                    return false;
                }
                bofa = ((FeatureSetGloss) gloss.gloss).getBOFA();
                bofaPos = ((FeatureSetGloss) gloss.gloss).getPOS();
            } else if (gloss.gloss.getType() == 17) {
               continue;
            } else {
               bofa = 1;
            }
            // With extraRanking, the weight of an integer gloss of type 18 is added to the cost of
            // the suggestions and whitespace restarts made from this node.
            if(extraRanking){
              if (gloss.gloss.getType() == 1) {
                IntegerGloss myIGloss = (IntegerGloss) ((MidGloss) gloss.gloss).getGloss(18);
                if (myIGloss != null) {
                    rank = myIGloss.weight;
                }
              } else if (gloss.gloss.getType() == 18) {
                rank = ((IntegerGloss) gloss.gloss).weight;
              }
            }
            // The POS analyzer decides whether this word's POS may follow the compound begun at
            // curOptions.bofaPos at depth bofaLevel.
            if(nextOptions.posAnalyzer.canContinueWithPos(bofaPos, 
                    curOptions.bofaPos, curOptions.bofaLevel)){
              // end is 1 for the root walk and 8 after a compound or fork step, so only words
              // allowed at that position finish here.
              if((bofa & (curOptions.end)) != 0) {
                // adopDiff counts target characters the candidate has not covered; 0 is an
                // exact-length finish.
                int adopDiff = curOptions.adopLen - curCB.length;
                if (adopDiff == 0) {
                    if(!suffixDone ){
                      suffixDone = true;
                      process(curCB, curOptions.editDistance, curOptions.cost + rank);
                    }
                }
                if (adopDiff > 0 && doExtraSuffix) {        // extra string == remove op
                    // The uncovered tail is priced as that many removals plus the surcharge
                    // between them: 3 leftover characters with remInc 40 and ext2Inc 10 add 120 +
                    // 20.
                    int retval = curOptions.cost + (adopDiff * remInc) + ((adopDiff - 1) * ext2Inc) + rank;
                    if(!suffixDone && canContinue(curOptions.editDistance + adopDiff, curCB.length, retval)){
                      // Only one suffix candidate is taken.
                      process(curCB, curOptions.editDistance + adopDiff, retval);
                      suffixDone = true;
                    }
                }
                // Whitespace is tried only while target text remains. Where the target has no
                // space, a space is inserted into the candidate as an edit and the walk restarts
                // at the first node with mwuLevel raised; where it has one and
                // whiteSpaceTokenization is set, the space is matched instead, costing nothing
                // extra unless extraRanking adds insInc.
                if(!spaceDone && adopDiff > 0) {
                   spaceDone = true;
                   if(curOptions.target.string[curOptions.level] != 0x0020){
                     nextOptions.cost = curOptions.cost + whtInc + curOptions.extraCost + rank;
                     if(canContinue(curOptions.editDistance + 1, curCB.length, nextOptions.cost)){
                       CharacterBuffer newCurCB = characterBufferPool.newBuffer(curCB);
                       if(newCurCB != null) {
                         newCurCB.add(' ');
                         prepWhiteSpace(nextOptions, curOptions);
                         nextOptions.mwuLevel++;
                         enumWords(iDict.getNet().first(), newCurCB, nextOptions); // restart with FirstNode
                         characterBufferPool.releaseBuffer(newCurCB);
                       }
                     }
                   } else if(whiteSpaceTokenization){
                     /* target has a space: we split the target in two parts */
                     CharacterBuffer newCurCB = characterBufferPool.newBuffer(curCB);
                     if(newCurCB != null) {
                         newCurCB.add(' ');
                         prepMatch(nextOptions, curOptions);
                         nextOptions.target = curOptions.target;
                         nextOptions.cost += rank;
                         if(extraRanking){
                           nextOptions.cost += insInc;// whitespace has cost of insertion
                         }
                         nextOptions.mwuLevel++;
                         enumWords(iDict.getNet().first(), newCurCB, nextOptions); // restart with FirstNode
                         characterBufferPool.releaseBuffer(newCurCB);
                     }
                   }
                }
              }
              /* bofa -- loop -- continue with the next compound part */
              if(curCB.length < curOptions.adopLen && 
                 ((curOptions.bofaLevel != 0 && (bofa & 4) != 0) || 
                  (curOptions.bofaLevel == 0 && (bofa & 2) != 0)) ) {
                  prepLoop(nextOptions, curOptions);
                  nextOptions.bofaPos = curOptions.bofaLevel != 0 ? curOptions.bofaPos : bofaPos; // save the begin of composite POS
                  nextOptions.bofaLevel = curOptions.bofaLevel + 1;
                  nextOptions.cost = curOptions.cost + (curOptions.editDistance == 0 ? 0 : bofaInc);
                  if(canContinue(curOptions.editDistance, curCB.length, nextOptions.cost)){
                      CharacterBuffer newCurCB = characterBufferPool.newBuffer(curCB);
                      if(newCurCB != null) {
                          enumWords(iDict.getNet().first(), newCurCB, nextOptions); // restart with FirstNode
                          characterBufferPool.releaseBuffer(newCurCB);
                      }
                  }
              }
           }
        }
        return false;
   }
    /**
     * Unless allowExactMatch is set, the unchanged input word is not suggested. ext1Inc is added
     * when candidate and target, both longer than 3, differ in both first and last character:
     * target house with candidate mousy adds it, with mouse it does not.
     */
    void process(CharacterBuffer curCB, int editDistance, int cost) {
        if(!allowExactMatch && curCB.equals(sgSet.target)){
            return;
        }
        int aditional = 0;
        if(curCB.length > 2 && sgSet.target.length > 2 && (
                sgSet.target.string[0]                    != curCB.string[0] && 
                (curCB.length > 3 && sgSet.target.length > 3 && 
                 sgSet.target.string[sgSet.target.length-1] != curCB.string[curCB.length-1]))){
            aditional += ext1Inc;
        }
        sgSet.add(curCB.toString(), aditional + cost);
    }

    /**
     * Compares two equal-length strings whose characters after the first agree: 1 when a starts
     * with the upper-case form of b's first character, 2 for the reverse, 0 otherwise. Example:
     * Haus and haus give 1, haus and Haus give 2.
     */
    int checkCapital(String a, String b){
       if(a.length() != b.length()){
          return 0;
       }
       if(!a.regionMatches(1, b, 1, b.length()-1)){
          return 0; // major difference in the tail
       }
       char l = a.charAt(0);
       char r = b.charAt(0);
       if(l == r){
          return 0;
       }
       if(l == Character.toUpperCase(r)){
          return 1;
       }
       if(r == Character.toUpperCase(l)){
          return 2;
       }
       return 0;
    }
    
    /**
     * Repeatedly takes the cheapest remaining suggestion (the last one on ties, because of <=) and
     * removes it from sgSet by nulling its slot, until replySize results are kept or none is left.
     */
    private String[] retResult() {
        int gpos = 0;
        String[] sgs = new String[replySize];
        int[] costs = new int[replySize];
        int min = Integer.MAX_VALUE;
        int mpos = -1;
        // null only when nothing was added; if verifyIsSuggestion removed every entry the result
        // is an empty array.
        if(sgSet.count == 0){
            return null;
        }
        while(gpos < sgs.length) {
            min = Integer.MAX_VALUE;
            for(int s = 0; s < sgSet.count; s++){
                if(sgSet.sgsSet[s] != null && sgSet.sgsCost[s] <= min){
                    min         = sgSet.sgsCost[s];
                    mpos = s;
                }
            }
            if(min == Integer.MAX_VALUE){// no suggestion left
                break;
            }
            sgs[gpos]   = sgSet.sgsSet[mpos];
            costs[gpos] = sgSet.sgsCost[mpos];
            sgSet.sgsSet[mpos] = null;
            int i;
            // A new entry that only capitalises an earlier one (cc 1) is dropped; a lower-case
            // form of an earlier capitalised one (cc 2) at equal cost takes that slot, so lower
            // case wins; at different costs both are kept.
            for(i = 0; i < gpos; i++){
                int cc = checkCapital(sgs[gpos], sgs[i]);
                if(cc == 1){ // lower case should precede upper case
                    break;
                }
                if(cc == 2){
                    if(costs[gpos] == costs[i]){
                        sgs[i] = sgs[gpos];
                        costs[i] = costs[gpos];
                        break;
                    }
                }
            }
            // the slot is kept only if no case variant was found
            if(i == gpos){
                gpos++;
            }
        }
        
        // With deltaCost set, the list is cut at the first gap between neighbouring costs larger
        // than deltaCost: costs 35, 45, 100 with delta 45 keep two.
        if(deltaCost != 0){
            for(int i = 0; i < gpos - 1; i++){
                if(costs[i+1] - costs[i] > deltaCost){
                    String[] tmp = new String[i+1];
                    System.arraycopy(sgs, 0, tmp, 0, tmp.length);
                    return tmp;
                }
            }
        }
        
        // Fewer results than replySize are returned in an array of exactly that length.
        if(gpos < sgs.length){
            String[] tmp = new String[gpos];
            System.arraycopy(sgs, 0, tmp, 0, tmp.length);
            return tmp;
        }
        return sgs;
   }


   /** Decrements a skip counter which is not yet 0. */
   static final int aidSkipDec(int skipOp){
      return skipOp != 0 ? skipOp - 1 : skipOp;
   }
   /** Sets a skip counter which is 0 to 1. */
   static final int aidSkipInc(int skipOp){
      return skipOp == 0 ? skipOp + 1 : skipOp;
   }
   
   /**
    * Removal consumes a target character without adding one: adopLen shrinks by one and level
    * advances, and insertion, substitution and transposition are blocked for the next step.
    */
   void prepRemoval(AppmWalkerOptions nextOps, AppmWalkerOptions curOps){
      nextOps.adopLen   = curOps.adopLen - 1;
      nextOps.editDistance   = curOps.editDistance + 1;
      nextOps.level  = curOps.level + 1;
      nextOps.skipRemoval      = aidSkipDec(curOps.skipRemoval); 
      nextOps.skipInsertion      = aidSkipInc(curOps.skipInsertion); 
      nextOps.skipSubstitution      = aidSkipInc(curOps.skipSubstitution); 
      nextOps.skipTransposition      = aidSkipInc(curOps.skipTransposition); 
      nextOps.skipRules      = aidSkipDec(curOps.skipRules); 
      nextOps.extraCost      = ext2Inc;
      return;
   }
   /**
    * editDistance is kept and subInc is taken back out of the cost in favour of trnInc, which
    * relies on the current cost including a subInc; dlt_assert checks that the cost is at least
    * subInc.
    */
   void prepTransposition(AppmWalkerOptions nextOps, AppmWalkerOptions curOps){
      nextOps.adopLen         = curOps.adopLen;
      nextOps.editDistance         = curOps.editDistance;
      nextOps.level        = curOps.level + 1;
      nextOps.skipRemoval      = aidSkipDec(curOps.skipRemoval); 
      nextOps.skipInsertion      = aidSkipDec(curOps.skipInsertion); 
      nextOps.skipSubstitution      = aidSkipDec(curOps.skipSubstitution); 
      nextOps.skipTransposition      = aidSkipInc(curOps.skipTransposition); 
      nextOps.skipRules      = aidSkipDec(curOps.skipRules); 
      nextOps.extraCost      = ext2Inc;
      dlt_assert(curOps.cost >= subInc);
      nextOps.cost        = curOps.cost - subInc + trnInc;
      return;
   }
   /**
    * Blocks an insertion right after. This is the only prep method that lowers the transposition
    * counter, while match, removal, insertion, transposition and whitespace raise it to at least
    * 1.
    */
   void prepSubstitution(AppmWalkerOptions nextOps, AppmWalkerOptions curOps){
      nextOps.adopLen         = curOps.adopLen;
      nextOps.editDistance         = curOps.editDistance + 1;
      nextOps.level        = curOps.level + 1;
      nextOps.skipRemoval      = aidSkipDec(curOps.skipRemoval); 
      nextOps.skipInsertion      = aidSkipInc(curOps.skipInsertion); 
      nextOps.skipSubstitution      = aidSkipDec(curOps.skipSubstitution); 
      nextOps.skipTransposition      = aidSkipDec(curOps.skipTransposition); 
      nextOps.skipRules      = aidSkipDec(curOps.skipRules); 
      nextOps.extraCost      = ext2Inc;
      return;
   }
   /**
    * The net character has no target counterpart, so level stays while adopLen grows by one;
    * removal and transposition are blocked for the next step.
    */
   void prepInsertion(AppmWalkerOptions nextOps, AppmWalkerOptions curOps){
      nextOps.adopLen   = curOps.adopLen + 1;
      nextOps.editDistance   = curOps.editDistance + 1;
      nextOps.level  = curOps.level;
      nextOps.skipRemoval      = aidSkipInc(curOps.skipRemoval); 
      nextOps.skipInsertion      = aidSkipDec(curOps.skipInsertion); 
      nextOps.skipSubstitution      = aidSkipDec(curOps.skipSubstitution); 
      nextOps.skipTransposition      = aidSkipInc(curOps.skipTransposition); 
      nextOps.skipRules      = aidSkipDec(curOps.skipRules); 
      nextOps.extraCost      = ext2Inc;
      return;
   }
   void prepMatch(AppmWalkerOptions nextOps, AppmWalkerOptions curOps){
      nextOps.adopLen  = curOps.adopLen;
      nextOps.editDistance  = curOps.editDistance;
      nextOps.level  = curOps.level + 1;
      nextOps.skipRemoval      = aidSkipDec(curOps.skipRemoval); 
      nextOps.skipInsertion      = aidSkipDec(curOps.skipInsertion); 
      nextOps.skipSubstitution      = aidSkipDec(curOps.skipSubstitution); 
      nextOps.skipTransposition      = aidSkipInc(curOps.skipTransposition); 
      nextOps.skipRules      = aidSkipDec(curOps.skipRules); 
      // do not reset as a rule may fail
      nextOps.extraCost      = curOps.skipRules == 0 ? 0 : curOps.extraCost;
      nextOps.cost  = curOps.cost ;
      return;
   }
   
   /* non lexicalized operation -- whitespace handling */
   void prepWhiteSpace(AppmWalkerOptions nextOps, AppmWalkerOptions curOps){
      // The inserted space counts as one edit and one extra target position with level unchanged;
      // the next step's surcharge is ext2Inc plus remInc.
      nextOps.target           = curOps.target;
      nextOps.adopLen          = curOps.adopLen + 1;
      nextOps.editDistance     = curOps.editDistance + 1;
      nextOps.level            = curOps.level;
      nextOps.skipRemoval      = aidSkipDec(curOps.skipRemoval); 
      nextOps.skipInsertion      = aidSkipDec(curOps.skipInsertion); 
      nextOps.skipSubstitution      = aidSkipDec(curOps.skipSubstitution); 
      nextOps.skipTransposition      = aidSkipInc(curOps.skipTransposition); 
      nextOps.skipRules      = aidSkipDec(curOps.skipRules); 
      nextOps.extraCost        = ext2Inc + remInc;
      return;
   }
   /** copies the options unchanged and restricts the end to insertions */
   void prepLoop(AppmWalkerOptions nextOpt, AppmWalkerOptions curOps){
      nextOpt.target           = curOps.target; 
      nextOpt.end                = 8;
      nextOpt.adopLen     = curOps.adopLen;
      nextOpt.editDistance   = curOps.editDistance;
      nextOpt.level       = curOps.level; 
      nextOpt.skipRemoval      = curOps.skipRemoval     ; 
      nextOpt.skipInsertion      = curOps.skipInsertion     ; 
      nextOpt.skipSubstitution      = curOps.skipSubstitution     ; 
      nextOpt.skipTransposition      = curOps.skipTransposition     ; 
      nextOpt.skipRules      = curOps.skipRules     ; 
      nextOpt.cost        = curOps.cost     ; 
      nextOpt.extraCost        = curOps.extraCost;
      return;
   }
   /**
    * Cost, target and adopLen are set by the caller. level moves back by the difference between
    * target.length and adopLen, e.g. level 4 with target length 6 and adopLen 5 gives 3.
    */
   void prepRule(AppmWalkerOptions nextOps, AppmWalkerOptions curOps, int headStrLen){
      nextOps.editDistance   = curOps.editDistance + 1;
      nextOps.level         = curOps.level - (curOps.target.length - curOps.adopLen);
      nextOps.skipRemoval      = curOps.skipRemoval      + headStrLen;
      nextOps.skipInsertion      = curOps.skipInsertion      + headStrLen;
      nextOps.skipSubstitution      = curOps.skipSubstitution   + headStrLen;
      nextOps.skipTransposition      = curOps.skipTransposition  + headStrLen;
      nextOps.skipRules      = curOps.skipRules           + headStrLen;
      nextOps.extraCost      = ext2Inc; 
      return;
   }
   
   /** Removes the entries which the dictionary does not mark as suggestions. */
   void verifyIsSuggestion(String[] sg, int count, Dictionary dict){
      // Words the dictionary does not contain give no matches and are kept; gather runs this once
      // per dictionary, so any one dictionary can remove an entry.
      StringCharacterIterator itr = new StringCharacterIterator("");
      MatchBuffer matches = new MatchBuffer();
      for(int idx = 0; idx < count; idx++){
          if(sg[idx] == null){
              continue;
          }
          itr.setText(sg[idx]);
          itr.setIndex(0);
          if(!checkIsSuggestion(itr, dict, matches)){
              sg[idx] = null;
          }
      }
      return;
   }
   
   boolean checkIsSuggestion(StringCharacterIterator itr, 
                             Dictionary dict, 
                             MatchBuffer matches){
      // Scans every gloss of every match that traverse reports and returns false if any feature
      // gloss, bare (type 15) or inside a MidGloss (type 1), is not marked as suggestion; true
      // when there are no matches.
      boolean retVal = true;
      matches.clear();
      dict.traverse(itr, matches);
      /* iterate over the matches */
      for(int mIdx = matches.mpos - 1; mIdx >= 0; mIdx--){
          GlossCollection matchGloss = (GlossCollection) matches.gloss[mIdx];
         GlossListElement gloss = matchGloss.getFirst();
         while(gloss != null){ 
            if(gloss.gloss.getType() == 1) {
               FeatureSetGloss myGloss = ((MidGloss) gloss.gloss).getFeatureGloss();
               if (myGloss != null && !myGloss.isSuggestion()){
                     retVal = false; }
            } else if (gloss.gloss.getType() == 15) {
               if (!((FeatureSetGloss) gloss.gloss).isSuggestion()){
                  retVal = false; }
            }
            gloss = gloss.next;
         }
      }
      return retVal;
   }

   
   /**
    * Collects up to replySize suggestions for the word from the given
    * dictionaries, optionally applying the rules of rDict.
    */
    public String[] gather(String word, Dictionary[] iDicts, 
            Dictionary rDict, int replySize, boolean isInternational) throws DLTException {
        // One SuggestionSet collects results from all dictionaries, so the worstCost pruning in
        // canContinue applies across them.
        sgSet = new SuggestionSet(replySize, new CharacterBuffer(word));
        this.replySize = replySize;
        for(int dictIdx = 0; dictIdx < iDicts.length; dictIdx++){
            if(iDicts[dictIdx] != null){
                AppmWalkerOptions options = (AppmWalkerOptions) optionsPool.evoke();
                this.iDict = iDicts[dictIdx];
                // Rules come from rDict only for international lookups; with no rDict the
                // dictionary itself serves as rule dictionary, and non-international lookups apply
                // no rules.
                this.rDict = rDict != null && isInternational  
                        ? rDict : (isInternational ? iDicts[dictIdx] : null);
                options.target = new CharacterBuffer(word);
                options.end = 1;
                options.adopLen         = word.length();
                options.editDistance         = 0;
                options.level        = 0;
                options.skipRemoval      = 0;
                options.skipTransposition      = 0;
    			options.skipRules       = 0;
    			options.extraCost       = 0;
    			options.cost            = 0;
    			options.bofaLevel = 0;
                options.bofaPos = 0;
                options.mwuLevel = 0;
    			// Increments and root options are assigned again for each dictionary before its
    			// walk.
    			assignIncrements();
    			assignOperations(options);
               /* number of permitted deviations, depending on the word length */
               actualTolerance = getTolerance(word.length());
               
               /* choose the PosAnalyzer based on the languages of the current Dictionary object */
               {
                   String [] langs = iDicts[dictIdx].getLanguages();
                   options.posAnalyzer = null;
                   for(int i=0; i<langs.length; i++) {
                       String lang = langs[i].toLowerCase();
                       // For such a language, compound continuation takes the whitespace cost and
                       // whitespace becomes one cheaper than an insertion: with whtInc 75 and
                       // insInc 35, bofaInc becomes 75 and whtInc 34.
                       if(lang.startsWith("de") && lang.indexOf("reform") > 0) {
                           options.posAnalyzer = ApproximateMatcher.deReformedPosAnalyzer; 
                           bofaInc = whtInc;
                           whtInc = insInc-1;
                           break;
                       }
                   }
                   if(options.posAnalyzer == null) {
                       options.posAnalyzer = ApproximateMatcher.posAnalyzer;
                   }
               }

                // The root walk starts at the first node of the dictionary's net with an empty
                // pooled buffer; options and buffer go back to their pools afterwards.
                CharacterBuffer buff = characterBufferPool.newBuffer();
                buff.clear();
                enumWords(iDict.getNet().first(), buff, options);
                optionsPool.reclaim(options.id);
                characterBufferPool.releaseBuffer(buff);
            }
        }
        for(int dictIdx = 0; dictIdx < iDicts.length; dictIdx++){
            if(iDicts[dictIdx] != null){
                verifyIsSuggestion(sgSet.sgsSet, sgSet.count, iDicts[dictIdx]);
            }
        }
        return retResult();
    }

    /** Represents a CopmoundWord prediction */
    public static class GlossComponent {
        public GlossComponent next  = null;
        public GlossComponent first = null;
        /** start == end == -1: empty **/
        public int start  = -1;
        /** stop not reached yet **/
        public int end    = -1;
        /** the gloss of the current component */
        Gloss gloss; 
    }

    /**
     * PoolableMatchBuffer extends our MatchBuffer implementation and adds 
     * the DLT Poolable interface.
     */
    public static class PoolableMatchBuffer extends MatchBuffer 
                                            implements Poolable {
        /**
         * Set by reg4pool; defaultNodeHandler passes it to matchBufferPool.reclaim to return the
         * buffer.
         */
        public int id = -1;
        private Pool pool = null;
        
        public PoolableMatchBuffer() {
            super();
        }
        public void reg4pool(int id, Pool pool){
            this.id = id;
            this.pool = pool;
        }
    }

}
