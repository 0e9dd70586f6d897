/*
 * Builds a main and an addenda dictionary, spell-checks one text with SpellCheckerSession, then
 * adds one misspelling to the addenda and ignores the other, so that a second check of the same
 * text reports nothing. The session is opened before the first check and closed after the last.
 */
package com.ibm.dltj;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Spell-checking a text gives the misspelt words with start, end and type. */
class SpellCheckerSessionTest {

    @TempDir
    File dir;

    @Test
    void reportsUnknownWordsWithSpanAndType() throws Exception {
        Dictionary main = TestDictionaries.build(new File(dir, "en.dic"), "en",
            "the", "quick", "brown", "fox", "jumps", "dog", "sleeps");
        Dictionary addenda = TestDictionaries.build(new File(dir, "addenda.dic"), "en", "zzz");
        SpellCheckerSession s = new SpellCheckerSession(new Dictionary[] {main, addenda}, 1, "en_US");
        s.open();
        String text = "The quick brwn fox jumps. Teh dog sleeps.";
        List<?> hits = s.checkSpelling(text);
        // Spans are character offsets with the end exclusive: "brwn" covers 10 to 14 and "Teh" 26
        // to 29.
        assertEquals("[MisspeltWord(10,14,type=201), MisspeltWord(26,29,type=203)]", hits.toString());

        s.addWordToAddenda("brwn");
        s.ignoreWord("Teh");
        assertEquals(0, s.checkSpelling(text).size());
        s.close();
    }
}
