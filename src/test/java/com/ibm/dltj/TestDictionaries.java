package com.ibm.dltj;

import java.io.File;

/**
 * Builds small dictionaries for the tests with the library's own API: create, register the
 * gloss types, add words (identity cut-and-paste lemma, feature and language glosses), save,
 * load back.
 */
public final class TestDictionaries {

    private TestDictionaries() {
    }

    /** A word with its part of speech and BOFA (decomposition) flags. */
    public static final class Word {
        final String text;
        final int pos;
        final int bofa;

        public Word(String text, int pos, int bofa) {
            this.text = text;
            this.pos = pos;
            this.bofa = bofa;
        }
    }

    /** An empty dictionary for lang with the morph, lemma, feature set, language and TCR gloss types registered. */
    public static Dictionary create(File file, String lang) throws Exception {
        Dictionary d = Dictionary.createDictionary(file, new DictionaryInfo());
        // add() uses glosses of the first four types. TCR covers the addTCRGloss entries that the
        // look-up tests add to a dictionary made here.
        for (int type : new int[] {GlossTypes.TYPE_MORPH, GlossTypes.TYPE_LEMMACP, GlossTypes.TYPE_FEATURESET, GlossTypes.TYPE_LANGNAME, GlossTypes.TYPE_TCR}) {
            d.registerType(type, lang);
        }
        return d;
    }

    public static void add(Dictionary d, String lang, Word... words) throws Exception {
        // One language gloss is made per call and shared by every word added in that call.
        Gloss lg = d.addLanguageGloss(lang, 0);
        for (Word w : words) {
            Gloss fs = d.addFeatureSetGloss(w.pos, w.bofa, false, false, true, true);
            // The empty cut and paste strings make each word its own lemma. Each word gets a fresh
            // feature-set gloss carrying its part of speech and BOFA.
            d.addWord(w.text, d.addMorphGloss(new Gloss[] {d.addCutPasteGloss("", "", GlossTypes.TYPE_LEMMACP, 0), fs, lg}));
        }
    }

    public static Dictionary saveAndLoad(Dictionary d) throws Exception {
        d.save();
        // The result is a new object read back from the file. Callers must use the return value,
        // as in d = saveAndLoad(d).
        return new Dictionary(d.getFile());
    }

    /** Words that stand alone (BOFA 1), part of speech 3 (noun). */
    public static Dictionary build(File file, String lang, String... words) throws Exception {
        Word[] w = new Word[words.length];
        for (int i = 0; i < words.length; i++) {
            w[i] = new Word(words[i], 3, 1);
        }
        return build(file, lang, w);
    }

    /**
     * Creates the dictionary, adds the words, then saves and loads it back.
     */
    public static Dictionary build(File file, String lang, Word... words) throws Exception {
        Dictionary d = create(file, lang);
        add(d, lang, words);
        return saveAndLoad(d);
    }
}
