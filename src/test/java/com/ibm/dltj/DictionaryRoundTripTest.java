/*
 * Builds an English dictionary file through Dictionary's own API, four words each with a morph
 * gloss made of a lemma, a shared feature set and a shared language gloss, saves it and reads it
 * back from the file. The tests then check lookups, prefix traversal, and that removed words stay
 * removed after another save and reload.
 */
package com.ibm.dltj;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ibm.dltj.fst.MatchBuffer;
import com.ibm.dltj.gloss.MidGloss;

import java.io.File;
import java.text.StringCharacterIterator;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A dictionary built with Dictionary's API, saved, loaded back and looked up. */
class DictionaryRoundTripTest {

    @TempDir
    File dir;

    private static String lemma(GlossCollection gc) throws DLTException {
        return lemma(gc.getFirst().getGloss());
    }

    /**
     * Casts to MidGloss, so it works only on the morph glosses built here, and returns the lemma
     * text from its lemma gloss.
     */
    private static String lemma(Gloss g) throws DLTException {
        return ((MidGloss) g).getLemmaGloss().getLemma(new StringCharacterIterator(""), 0, 0);
    }

    private static Dictionary build(File f) throws Exception {
        Dictionary d = Dictionary.createDictionary(f, new DictionaryInfo());
        d.registerType(GlossTypes.TYPE_MORPH, "en");
        d.registerType(GlossTypes.TYPE_LEMMA, "en");
        d.registerType(GlossTypes.TYPE_FEATURESET, "en");
        d.registerType(GlossTypes.TYPE_LANGNAME, "en");
        // Made once and shared by every word's morph gloss.
        Gloss fs = d.addFeatureSetGloss(3, 1, false, false, true, true);
        Gloss lg = d.addLanguageGloss("en", 0);
        // "runner" before its prefix "run", "running" after it: both ways a word end gets a successor
        String[][] words = {{"runner", "runner"}, {"run", "run"}, {"running", "run"}, {"ran", "run"}};
        for (String[] w : words) {
            d.addWord(w[0], d.addMorphGloss(new Gloss[] {d.addLemmaGloss(w[1]), fs, lg}));
        }
        // Writes to the file given to createDictionary.
        d.save();
        return d;
    }

    @Test
    void savedWordsAndGlossesComeBack() throws Exception {
        File f = new File(dir, "en.dic");
        build(f);
        // A fresh Dictionary on the file, so every check below reads saved data.
        Dictionary r = new Dictionary(f);

        assertEquals(4, r.getNumberOfEntries());
        assertEquals("run", lemma(r.get("ran")));
        assertEquals("runner", lemma(r.get("runner")));
        assertEquals("run", lemma(r.lookupWord("running").getGloss()));
        // "runn" is only a prefix of stored words, not a word, so there is no gloss.
        assertNull(r.get("runn"));

        MatchBuffer mb = new MatchBuffer();
        // From "runners" the matches are "run" ending at 3 and "runner" ending at 6; "running"
        // fails at the fifth letter. The return is the longest end, 6, mpos counts the two matches
        // and index lists their ends in order.
        assertEquals(6, r.traverse(new StringCharacterIterator("runners"), mb));
        assertEquals(2, mb.mpos);
        assertEquals(3, mb.index[0]);
        assertEquals(6, mb.index[1]);
    }

    @Test
    void removedWordsLeaveTheOthersAndSurviveSaving() throws Exception {
        File f = new File(dir, "en.dic");
        Dictionary d = build(f);
        d.removeWord("run", null);
        d.removeWord("runner", null);
        d.save();
        Dictionary r = new Dictionary(f);

        assertNull(r.get("run"));
        assertNull(r.get("runner"));
        // "running" shares the prefix "run" yet stays reachable after "run" is removed; only it
        // and "ran" remain.
        assertEquals("run", lemma(r.get("running")));
        assertEquals(2, r.getNumberOfEntries());
    }
}
