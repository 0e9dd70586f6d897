/*
 * Builds an English dictionary of six words plus one transformation rule entry, loads it back, and
 * checks AdvancedLookupDriver.match in five modes, each with a limit of 10 results.
 */
package com.ibm.dltj.nondeterm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.dltj.Dictionary;
import com.ibm.dltj.TestDictionaries;

/** Suggestions in the five match modes. */
class AdvancedLookupDriverTest {

    @TempDir
    File dir;

    @Test
    void suggestsInEveryMode() throws Exception {
        Dictionary d = TestDictionaries.create(new File(dir, "en.dic"), "en");
        TestDictionaries.add(d, "en", words("hello", "help", "held", "world", "word", "phone"));
        // The rule is stored as an ordinary word entry "f" in the same dictionary as the words.
        d.addWord("f", d.addTCRGloss(10, 15, 0, "ph", 0));   // rule: "f" may be written "ph"
        // The driver works on the dictionary as read back from its file.
        d = TestDictionaries.saveAndLoad(d);
        AdvancedLookupDriver drv = new AdvancedLookupDriver(new Dictionary[] {d});
        assertEquals("[held, help, hello]", Arrays.toString(drv.match("hel*", AdvancedLookupDriver.MATCH_FUZZY, 10)));
        assertEquals("[hello, help, held]", Arrays.toString(drv.match("helo", AdvancedLookupDriver.MATCH_SPELLAID, 10)));
        assertEquals("[world]", Arrays.toString(drv.match("wrld", AdvancedLookupDriver.MATCH_QUERY, 10)));
        assertEquals("[phone]", Arrays.toString(drv.match("fone", AdvancedLookupDriver.MATCH_NORMALIZATION, 10)));
        // With no rule that applies to "helo", normalization returns null rather than an empty
        // array.
        assertEquals(null, drv.match("helo", AdvancedLookupDriver.MATCH_NORMALIZATION, 10));
        // Aggregate puts the query-mode hits (world) first, then further words such as word and
        // the hel- words.
        assertEquals("[world, word, held, help, hello]", Arrays.toString(drv.match("wrld", AdvancedLookupDriver.MATCH_AGGREGATE, 10)));
    }

    /**
     * Makes every word a noun with BOFA 1, as the String overload of TestDictionaries.build does,
     * but returns the array so that the caller can add more entries before saving.
     */
    static TestDictionaries.Word[] words(String... w) {
        TestDictionaries.Word[] r = new TestDictionaries.Word[w.length];
        for (int i = 0; i < w.length; i++) r[i] = new TestDictionaries.Word(w[i], 3, 1);
        return r;
    }
}
