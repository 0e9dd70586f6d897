package com.ibm.doc.web;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import com.ibm.dltj.Dictionary;
import com.ibm.dltj.DictionaryInfo;
import com.ibm.dltj.Gloss;
import com.ibm.dltj.GlossTypes;

/**
 * Makes a spell-check dictionary of the web application from a word list (one word a line, "#"
 * starts a comment) with the library's own API: create, register the gloss types, add each word
 * with an identity lemma, a feature set (spelt correctly, suggestable) and the language, save.
 * <pre>
 * java ... com.ibm.doc.web.MakeEnglishDictionary words.txt out.dic [language]
 * </pre>
 */
public final class MakeEnglishDictionary {

    private MakeEnglishDictionary() {
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: MakeEnglishDictionary <words.txt> <out.dic> [language]");
            System.exit(1);
        }
        String lang = args.length > 2 ? args[2] : "en";
        List<String> words = new ArrayList<>();
        for (String line : Files.readAllLines(new File(args[0]).toPath(), StandardCharsets.UTF_8)) {
            String w = line.trim();
            // Lines are trimmed before the checks, so blank lines and indented "#" lines are
            // skipped too.
            if (w.length() > 0 && !w.startsWith("#")) {
                words.add(w);
            }
        }
        File out = new File(args[1]);
        Files.deleteIfExists(out.toPath());
        Dictionary d = Dictionary.createDictionary(out, new DictionaryInfo());
        d.registerType(GlossTypes.TYPE_MORPH, lang);
        d.registerType(GlossTypes.TYPE_LEMMACP, lang);
        d.registerType(GlossTypes.TYPE_FEATURESET, lang);
        d.registerType(GlossTypes.TYPE_LANGNAME, lang);
        // The language and feature-set glosses are made once and shared by every word; only the
        // lemma gloss is added per word.
        Gloss language = d.addLanguageGloss(lang, 0);
        Gloss features = d.addFeatureSetGloss(3, 1, false, false, true, true);
        for (String w : words) {
            d.addWord(w, d.addMorphGloss(new Gloss[] {d.addCutPasteGloss("", "", GlossTypes.TYPE_LEMMACP, 0), features, language}));
        }
        d.save();
        // The count comes from the saved file opened again, not from the dictionary just built.
        System.out.println(words.size() + " words written to " + out + " (" + new Dictionary(out).getNumberOfEntries() + " entries)");
    }
}
