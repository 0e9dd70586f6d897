/*
 * Builds a small multiword-unit dictionary on disk, runs the MWUDump command-line program on it,
 * and checks the text it writes. buildMWDictionary registers the three gloss types before addUnit
 * adds any gloss, and saves at the end. The test reads the dump as UTF-16LE split on CRLF and
 * sorts the lines, so the check does not depend on the order in which units are dumped.
 */
package com.ibm.dltj;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.dltj.gloss.MWElementGloss;
import com.ibm.dltj.gloss.MWUGloss;
import com.ibm.dltj.util.MWUDump;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** MWUDump lists the multiword units of a dictionary built with Dictionary's API. */
class MWUDumpTest {

    @TempDir
    File dir;

    /** Adds a multiword unit whose words are each given an element gloss of their own. */
    static void addUnit(Dictionary d, String lemma, boolean firstIsWord, String... words) throws Exception {
        // The unit gloss wraps a lemma gloss and is stored first, so that each element made below
        // can point back to it through addMWU.
        MWUGloss unit = (MWUGloss) d.addGloss(GlossTypes.TYPE_MWUNIT, new MWUGloss(d.addLemmaGloss(lemma)));
        for (int i = 0; i < words.length; i++) {
            // The first flag is set only on word 0 and only when firstIsWord is true; here only
            // "ice cream" sets it, and it shows as "ice(!)" in the expected dump.
            MWElementGloss e = new MWElementGloss(i == 0 && firstIsWord, false);
            e.addMWU(unit);
            // The link goes both ways: the element knows its unit, and the unit gets the element
            // as stored in the dictionary; "ice" is added twice, once per unit.
            unit.addMWE((MWElementGloss) d.addGloss(GlossTypes.TYPE_MWELEMENT, e));
            d.addWord(words[i], e);
        }
    }

    static File buildMWDictionary(File f) throws Exception {
        Dictionary d = Dictionary.createDictionary(f, new DictionaryInfo());
        d.registerType(GlossTypes.TYPE_LEMMA, "en");
        d.registerType(GlossTypes.TYPE_MWELEMENT, "en");
        d.registerType(GlossTypes.TYPE_MWUNIT, "en");
        addUnit(d, "ice cream", true, "ice", "cream");
        addUnit(d, "hot dog", false, "hot", "dog");
        addUnit(d, "ice hockey", false, "ice", "hockey");
        d.save();
        return f;
    }

    @Test
    void dumpsEveryUnitWithItsLemma() throws Exception {
        File dict = buildMWDictionary(new File(dir, "mw.dic"));
        File out = new File(dir, "mw.txt");

        MWUDump.main(new String[] {dict.getPath(), out.getPath()});

        // Sorting makes the expected order alphabetical: "hot dog", "ice hockey", then "ice(!)
        // cream", since '(' sorts after ' '.
        String[] lines = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_16LE).split("\r\n");
        Arrays.sort(lines);
        assertEquals("[hot dog = hot dog, ice hockey = ice hockey, ice(!) cream = ice cream]",
            Arrays.toString(lines));
    }
}
