/*
 * Builds a weighted bag of words and a list of weighted sentences from the events a lexical
 * analyzer streams into it. reset must come first: it binds the source text and starts a new
 * sentence annotation. After that, createStd, createMWU and createUnknown turn each token into a
 * lemma in the shared token buffer and pass it to processToken, which merges repeats through a
 * trie index. createBreakpoint closes sentences and sets the position flags that raise later
 * weights. close then scores each sentence from its words and sorts both lists by decreasing
 * weight.
 */
package com.ibm.dltj.text;

import com.ibm.dltj.DLTException;
import com.ibm.dltj.Gloss;
import com.ibm.dltj.GlossCollection;
import com.ibm.dltj.GlossListElement;
import com.ibm.dltj.TrieMap;
import com.ibm.dltj.UniLexAnalyzer;
import com.ibm.dltj.gloss.AbstractGlossVectorGloss;
import com.ibm.dltj.gloss.FeatureSetGloss;
import com.ibm.dltj.gloss.LemmaGenerator;
import com.ibm.dltj.gloss.MidGloss;
import com.ibm.dltj.parser.MWUParsingStream;
import com.ibm.dltj.util.StringBufferCharacterIterator;

import java.text.CharacterIterator;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;

/** A model of the input text.
 * Stores the lemmas found in the parsed text, each with a reference count and a weight,
 * together with the sentences of the text and their weights.
 *
 * After a call to the close() method, words and sentences are ordered by decreasing weight.
 *
 * No morphological parsing, stemming or lemmatization is performed by this class that simply
 * makes use of the results of such operations delivered through the parsing stream.
 *
 * @see WordAnnotation
 */
public class TextModel implements MWUParsingStream {

    static String getCopyright(){return "\n\n(C) Copyright IBM Corp. 2003, 2005.\n\n";}

    // Weights

    static float WEIGHT_DEFAULT = 1;
    /**
     * A multiword unit earns 5 plus its position bonus, so an emphasized multiword unit opening a
     * paragraph adds 5 + 1 + 2 = 8 to its lemma.
     */
    static float WEIGHT_FOR_MW = 5;
    static float WEIGHT_FOR_FIRST_IN_PARAGRAPH = 2*WEIGHT_DEFAULT;
    static float WEIGHT_FOR_EMPHASIS = WEIGHT_DEFAULT;


    /**
     * Maps lemma text to its WordAnnotation, so every occurrence of a lemma updates one shared
     * annotation; words keeps the same annotations in first-seen order until close sorts them.
     */
    TrieMap wordIndex = new TrieMap();
    /** model of the text cast in a bag of words of various significance */
    protected LinkedList words = new LinkedList();
    /**
     * Filled at each sentence break; the weights stay at zero until close computes and sorts them.
     */
    protected LinkedList sentences = new LinkedList();

    private CharacterIterator text;

    /**
     * Text offset where the pending sentence starts; it is set from the first token after a break
     * and becomes the sentence's begin when the next break closes it.
     */
    private int sentenceBegin;

    /** control flags */
    private boolean firstInSentence;
    private boolean firstInParagraph;
    private boolean doEmphasizeWord;

    /** buffer for the current token */
    StringBuffer token = new StringBuffer();
    /**
     * Wraps the same token buffer that the lemma generators write into, so the trie can be queried
     * without building a String for each token.
     */
    StringBufferCharacterIterator tokenItr = new StringBufferCharacterIterator(token);

    /** current sentence annotation */
    SentenceAnnotation currentSentence;

    /**
     * Bonus from position alone, without a base value: a plain token gets 0, an emphasized one 1,
     * one in the first sentence of a paragraph 2, and both together 3.
     */
    private float positionWeight(){
        float w = 0;
        if(doEmphasizeWord)
            w += WEIGHT_FOR_EMPHASIS;
        if(firstInParagraph)
            w += WEIGHT_FOR_FIRST_IN_PARAGRAPH;
        return w;
    }

    /**
     * Finds or creates the annotation for the lemma in token, then adds one reference and the
     * given weight to it and appends it to the current sentence. A failed trie insert is printed,
     * but the new annotation is still counted for this sentence.
     */
    protected void processToken(StringBuffer token,Gloss gloss, float weight){
        dumpln(">"+token.toString()+" +"+weight);
        tokenItr.setText(token);
        Object o;
        WordAnnotation ann;
        if((o = wordIndex.get(tokenItr, token.length())) == null){
            ann = new WordAnnotation(token.toString(), gloss);
            try {
                // Rewinds the iterator so that add reads the lemma from its first character after
                // the lookup has used it.
                tokenItr.setIndex(0);
                wordIndex.add(tokenItr, token.length(), ann);
                words.add(ann);
            } catch (DLTException e) {
                e.printStackTrace();
            }
        }
        else {
            ann = (WordAnnotation) o;
            // A null gloss, as sent by createUnknown, keeps the gloss already stored for the
            // lemma.
            if(gloss != null) ann.gloss = gloss;
        }
        ann.numRef++;
        ann.weight += weight;
        // The same annotation is appended once per occurrence, so a word used twice in a sentence
        // counts twice in that sentence's weight.
        currentSentence.words.add(ann);
    }

    public static class WordAnnotation implements Comparable {
        private String lemma;
        private Gloss gloss;

        private int numRef = 0;
        private float weight = 0;

        public WordAnnotation(String l, Gloss g){
            lemma = l;
            gloss = g;
        }
        public int compareTo(Object other){
            if(other instanceof WordAnnotation){
                WordAnnotation that = (WordAnnotation) other;
                // Higher weight sorts first, which gives the decreasing order close relies on. An
                // object of another type compares as equal.
                return  weight < that.weight ? 1 : weight > that.weight ? -1 : 0;
            }
            return 0;
        }

        public synchronized String getLemma() {
            return lemma;
        }

        public synchronized float getWeight(){return weight;}

        public synchronized int getNumRef(){return numRef;}

        public synchronized Gloss getGloss(){return gloss;}
    }

    /** annotation of the sentence */
    public static class SentenceAnnotation implements Comparable {

        int begin;
        int end;

        float weight = 0;

        LinkedList words = new LinkedList();

        /**
         * Sums the final, whole-text weights of the words: a lemma totalling 3 across the text
         * that appears twice here adds 6. The sum is added to the current value, not assigned.
         */
        public void weight(){
            for(Iterator itr = words.iterator(); itr.hasNext();)
                weight += ((WordAnnotation)itr.next()).getWeight();
        }

        public int compareTo(Object other){
            if(other instanceof SentenceAnnotation){
                SentenceAnnotation that = (SentenceAnnotation) other;
                return  weight < that.weight ? 1 : weight > that.weight ? -1 : 0;
            }
            return 0;
        }

        public synchronized int getBegin() {
            return begin;
        }

        public synchronized int getEnd() {
            return end;
        }

        public synchronized float getWeight(){return weight;}
    }

    /** {@inheritDoc} */
    public void createMWU(int index, int begin, int end, Gloss gloss) {
        // For a vector gloss, each child that generates a lemma records one lemma, stored with the
        // whole vector gloss. A lemma that fails to generate is skipped silently.
        Gloss g;
        // we need to get the lemma and go through the process
        if(gloss instanceof AbstractGlossVectorGloss){
            LemmaGenerator lemmaGen = null;
            AbstractGlossVectorGloss vectorGloss = (AbstractGlossVectorGloss) gloss;
            int n = vectorGloss.numChildren();
            for(int i=0; i<n; i++){
                g = vectorGloss.getChild(i);
                if(g instanceof LemmaGenerator){
                    lemmaGen = (LemmaGenerator) g;
                    try {
                        lemmaGen.getLemma(this.text,begin,end, token);
                        processToken(token,gloss,WEIGHT_FOR_MW + positionWeight());
                    } catch (DLTException e) {}
                }
            }
        }
        else if(gloss instanceof LemmaGenerator){
            LemmaGenerator lemmaGen = (LemmaGenerator) gloss;
            try {
                lemmaGen.getLemma(this.text,begin,end, token);
                processToken(token,gloss,WEIGHT_FOR_MW + positionWeight());

            } catch (DLTException e) {}
        }
    }
    private boolean sentenceStarting;

    /** {@inheritDoc} */
    public int startGroup(int state,int begin, int end) {
        return 0;
    }

    /** {@inheritDoc} */
    public void closeGroup(int context) {
    }

    /** {@inheritDoc} */
    public void createStd(int stadnoffs, int start, int end, GlossCollection elements) {
        // Only the first token after a break or reset fixes where the sentence begins.
        if(firstInSentence) {
            sentenceBegin = start;
            firstInSentence = false;
        }
        GlossListElement el = elements.getFirst();
        LemmaGenerator lastGen = null;
        while(el != null){
            Gloss g = el.getGloss();
            MidGloss midGloss;
            if(g instanceof MidGloss){
                midGloss = (MidGloss) g;
                FeatureSetGloss featureGloss = midGloss.getFeatureGloss();
                if(featureGloss != null){
                    // Feature 201 sets emphasis and returns before the reset at the end, so the
                    // flag carries over to the next token. Feature 200 also returns without
                    // recording anything.
                    if(featureGloss.is(201)){
                        doEmphasizeWord = true;
                        UniLexAnalyzer.memcpy(token,text,start,end);
                        dumpln(">>!"+token.toString());
                        return;
                    }else if(featureGloss.is(200)){
                        UniLexAnalyzer.memcpy(token,text,start,end);
                        dumpln(">>>"+token.toString());
                        return;
                    }
                    featureGloss.getPOS();
                    LemmaGenerator currGen = null;

                    if((currGen = midGloss.getLemmaGloss()) != null){
                        // Compares by identity, so only consecutive glosses that share one
                        // generator object are collapsed into a single lemma.
                        if(currGen != lastGen){
                            lastGen = currGen;
                            try {
                                currGen.getLemma(this.text,start,end, token);
                                processToken(token,g,positionWeight());
                            } catch (DLTException e) {}
                        }
                    }
                }
            }
            el = el.next;
        }
        // Emphasis is cleared here, so it lasts for exactly one recorded token.
        doEmphasizeWord = false;
        firstInSentence = false;
    }

    private void dumpln(String s){
    }

    /** {@inheritDoc} */
    public void createUnknown(int index, int begin, int end, int unknownType) {
        // An unknown token is lowercased and stored without a gloss, so two occurrences that
        // differ only in case share one entry.
        if(firstInSentence) {
            sentenceBegin = begin;
        }
        doEmphasizeWord = false;
        firstInSentence = false;
        UniLexAnalyzer.memcpy(token,text,begin,end);
        // let's lower case those
        int len = token.length();
        for(int i=0;i<len;i++){
            token.setCharAt(i,Character.toLowerCase((token.charAt(i))));
        }
        processToken(token,null,positionWeight());
    }

    /** {@inheritDoc} */
    public void createBreakpoint(int index, int begin, int breakType) {
        // 2: sentence break
        if(breakType == 2){
            // Type 2 closes the current sentence at the break offset and starts a fresh one. It
            // also clears the paragraph flag, so the paragraph bonus covers only the first
            // sentence after a type 1 break.
            firstInSentence = true;
            firstInParagraph = false;
            sentenceStarting = true;
            currentSentence.begin = sentenceBegin;
            currentSentence.end = begin;
            sentenceBegin = begin;
            sentences.add(currentSentence);
            currentSentence = new SentenceAnnotation();
            // weight them at the end...
        }
        // 1: paragraph break
        if(breakType == 1){
            firstInParagraph = true;
        }
        doEmphasizeWord = false;
    }

    public void createPunctuation(int index, int begin, int end, int type) {
        // no-op
    }

    /** {@inheritDoc} */
    public void reset(UniLexAnalyzer anal) {
        // Replaces the index rather than clearing it and starts a new current sentence. The first
        // token event would fail on a null sentence if this were not called first.
        firstInSentence = true;
        doEmphasizeWord = false;
        sentenceStarting = true;
        text = anal.getSourceText();
        sentenceBegin = text.getIndex();
        words.clear();
        sentences.clear();
        wordIndex = new TrieMap();
        currentSentence = new SentenceAnnotation();
    }

    /** {@inheritDoc} */
    public void fork() {
    }

    /** {@inheritDoc} */
    public void addToFork() {
    }

    /** {@inheritDoc} */
    public void mergeRoutes(int toPosition) {
    }
    /**
     * Sorts the words by the weights they have already accumulated, then weights each sentence
     * from those final word weights before sorting the sentences. Both orders are decreasing.
     */
    public void close(){
        Collections.sort(words);
        // ...and weight those sentences...
        for(Iterator itr = sentences.iterator(); itr.hasNext();){
            ((SentenceAnnotation)itr.next()).weight();
        }
        Collections.sort(sentences);
    }

}
