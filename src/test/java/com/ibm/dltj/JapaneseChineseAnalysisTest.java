/*
 * Builds small Japanese and Chinese dictionaries, saves and reloads them, and segments text
 * through trellises: Japanese with a StateTrellis fed the grammar data of JaGramSetGloss, Chinese
 * with a WeightTrellis fed weights from word frequency. segment adds every dictionary match as an
 * edge, optionally a closing edge, and reads the chosen path back as words joined by "/". The
 * Chinese test also checks HanNormalizer on numerals and a date.
 */
package com.ibm.dltj;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.text.StringCharacterIterator;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.dltj.data.ja.JaStatesNameHandler;
import com.ibm.dltj.data.ja.JaTrHandler;
import com.ibm.dltj.fst.MatchBuffer;
import com.ibm.dltj.gloss.JaGramSetGloss;
import com.ibm.dltj.gloss.MidGloss;
import com.ibm.dltj.gloss.ZhFreqGloss;
import com.ibm.dltj.trellis.EdgeListElement;
import com.ibm.dltj.trellis.StateBuffer;
import com.ibm.dltj.trellis.StateExtractor;
import com.ibm.dltj.trellis.StateTrellis;
import com.ibm.dltj.trellis.Trellis;
import com.ibm.dltj.trellis.WeightBuffer;
import com.ibm.dltj.trellis.WeightExtractor;
import com.ibm.dltj.trellis.WeightTrellis;

/** Japanese and Chinese analysis with the grammar data, the Ja and Zh glosses and the Han numerals. */
class JapaneseChineseAnalysisTest {

    @TempDir
    File dir;

    /** Adds every dictionary word of text to the trellis and returns the best path as "word/word". */
    static String segment(Dictionary d, String text, Trellis t, Object end) throws DLTException {
        // Each call starts the trellis afresh, so one trellis can segment several texts.
        t.init(0);
        StringCharacterIterator it = new StringCharacterIterator(text);
        for (int i = 0; i < text.length(); i++) {
            // A new MatchBuffer per start position, so matches from the previous position are
            // never added again.
            MatchBuffer mb = new MatchBuffer();
            it.setIndex(i);
            d.traverse(it, mb);
            for (int k = 0; k < mb.mpos; k++) {
                t.addElement(i, mb.index[k], mb.gloss[k]);
            }
        }
        if (end != null) {
            t.addElement(text.length(), text.length(), end);
        }
        StringBuilder sb = new StringBuilder();
        // process gives the first edge of the chosen path; the rest follow through getNext.
        for (EdgeListElement e = t.process(); e != null; e = e.getNext()) {
            if (e.getEndIndex() > e.getStartIndex()) {
                sb.append(sb.length() > 0 ? "/" : "").append(text, e.getStartIndex(), e.getEndIndex());
            }
        }
        return sb.toString();
    }

    @Test
    void japaneseFollowsTheGrammarOfTheDataFiles() throws Exception {
        Dictionary d = Dictionary.createDictionary(new File(dir, "ja.dic"), new DictionaryInfo());
        // All six gloss types are registered before the factory creates glosses of them.
        for (int type : new int[] {GlossTypes.TYPE_MORPH, GlossTypes.TYPE_LEMMA, GlossTypes.TYPE_FEATURESET, GlossTypes.TYPE_LANGNAME, GlossTypes.TYPE_JAMORPH, GlossTypes.TYPE_JAGRAMSET}) d.registerType(type, "ja");
        GlossFactory f = d.createGlossFactory();
        String[] words = {"猫", "が", "走る", "走", "る"};
        int[] kinds = {1, 2, 3, 1, 5};   // noun, case particle, verb, noun, auxiliary (jatr.dat)
        for (int i = 0; i < words.length; i++) {
            // Cleared per word so no gloss of the previous word carries over.
            f.clear();
            f.setLemmaGloss(words[i], 0);
            f.setLanguageGloss("ja", 0);
            f.setJaMorphGloss(kinds[i], 0, 0, 0);
            d.addWord(words[i], f.createMorphGloss(0));
        }
        d.save();
        // Reloads from the saved file, so the segmentation uses stored glosses.
        d = new Dictionary(d.getFile());

        // the end of the sentence: the transitions into state 1 read from jatrle.dat
        Map end = JaTrHandler.getInstance().getData2(0);
        // Uses only the first value of the map; each Ternary in it becomes one flag of the end
        // gloss.
        Set into = (Set) end.values().iterator().next();
        long[] flags = new long[into.size()];
        int n = 0;
        for (Object o : into) {
            JaTrHandler.Ternary t = (JaTrHandler.Ternary) o;
            flags[n++] = JaGramSetGloss.getFlag(t.val1, t.val2, t.val3);
        }
        JaGramSetGloss endOfSentence = new JaGramSetGloss(flags);

        StateTrellis trellis = new StateTrellis(new StateExtractor() {
            public void open() { }
            public void close() { }
            public void extract(int start, int stop, Object gloss, StateBuffer buffer) {
                // The end edge carries a bare JaGramSetGloss, used as its own state data;
                // dictionary edges carry a GlossCollection whose every MidGloss adds one state
                // from its grammar gloss.
                if (gloss instanceof JaGramSetGloss) {
                    buffer.add(start, stop, gloss, gloss, ((JaGramSetGloss) gloss).getData());
                    return;
                }
                for (Object g : (GlossCollection) gloss) {
                    JaGramSetGloss grammar = (JaGramSetGloss) ((MidGloss) g).getGloss(GlossTypes.TYPE_JAGRAMSET);
                    buffer.add(start, stop, g, g, grammar.getData());
                }
            }
        }, g -> true);
        // "走/る" would need an auxiliary after a noun, which the grammar does not allow
        assertEquals("猫/が/走る", segment(d, "猫が走る", trellis, endOfSentence));
        // Checks the state-name table maps state 4 to this name.
        assertEquals("動詞", JaStatesNameHandler.getInstance().get(4));
    }

    @Test
    void chineseTakesTheMostFrequentWordsAndReadsHanNumerals() throws Exception {
        Dictionary d = Dictionary.createDictionary(new File(dir, "zh.dic"), new DictionaryInfo());
        d.registerType(GlossTypes.TYPE_MORPH, "zh");
        d.registerType(GlossTypes.TYPE_ZHFREQ, "zh");
        String[] words = {"中国", "人", "中", "国人"};
        int[] freq = {500, 300, 200, 50};
        for (int i = 0; i < words.length; i++) {
            ZhFreqGloss g = new ZhFreqGloss();
            g.setFreq(freq[i]);
            d.addWord(words[i], d.addMorphGloss(new Gloss[] {d.addGloss(GlossTypes.TYPE_ZHFREQ, g)}));
        }
        d.save();
        d = new Dictionary(d.getFile());

        WeightTrellis trellis = new WeightTrellis(new WeightExtractor() {
            public void open() { }
            public void close() { }
            public void extract(int start, int stop, Object gloss, WeightBuffer buffer) {
                for (Object g : (GlossCollection) gloss) {
                    ZhFreqGloss f = (ZhFreqGloss) ((MidGloss) g).getGloss(GlossTypes.TYPE_ZHFREQ);
                    // Higher frequency gives lower weight: "中国/人" costs 500 + 700 = 1200 against
                    // 800 + 950 = 1750 for "中/国人", and the test expects the lower total.
                    buffer.add(start, stop, g, g, 1000 - f.getFreq());
                }
            }
        }, g -> true);
        assertEquals("中国/人", segment(d, "中国人", trellis, null));

        HanNormalizer han = new HanNormalizer(new HanNumeralCharacterClassifierZh());
        // The range 0 to 4 covers all four characters, read as 3 × 1000 + 5 × 100.
        assertEquals("3500", han.normalize(new StringCharacterIterator("三千五百"), 0, 4, HanNormalizer.NUMBER));
        // a decimal before a multiplier ends with it, and a lone zero is kept
        assertEquals("15003", han.normalize(new StringCharacterIterator("1.5万3"), 0, 5, HanNormalizer.NUMBER));
        assertEquals("0", han.normalize(new StringCharacterIterator("零"), 0, 1, HanNormalizer.NUMBER));
        // The year is read digit by digit, month and day as numbers without padding.
        assertEquals("2005-3-12", han.normalize(new StringCharacterIterator("二〇〇五年三月十二日"), 0, 10, HanNormalizer.HAN_DATE));
    }
}
