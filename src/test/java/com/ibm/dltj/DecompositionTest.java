/*
 * Checks how a Session with decomposition switched on reports compounds to a ParsingStream: each
 * test builds a small German dictionary, runs one word through analyze and compares the text the
 * Recorder made of the stream events. The expected strings show the group, fork and merge events
 * around alternative splits, and how the language variant passed to the Session changes which
 * splits are accepted.
 */
package com.ibm.dltj;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.text.StringCharacterIterator;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.dltj.TestDictionaries.Word;
import com.ibm.dltj.parser.ParsingStream;

/** Compound decomposition under the BOFA constraints. */
class DecompositionTest {

    @TempDir
    File dir;

    /** Writes every stream event as text. */
    static class Recorder implements ParsingStream {
        /**
         * Collects one token per event, each followed by a blank; analyze trims the last blank.
         */
        final StringBuilder sb = new StringBuilder();
        public void close() { }
        public void reset(UniLexAnalyzer u) { }
        public void createStd(int k, int b, int e, GlossCollection g) { sb.append("std").append(b).append('-').append(e).append(' '); }
        public void createUnknown(int k, int b, int e, int f) { sb.append("unknown").append(b).append('-').append(e).append(':').append(f).append(' '); }
        public void createBreakpoint(int k, int b, int f) { sb.append("break ");  }
        public void createPunctuation(int k, int b, int e, int f) { sb.append("punct "); }
        /**
         * The fixed id 7 returned here is the id the expected strings show in closeGroup, hence
         * every "close7".
         */
        public int startGroup(int k, int b, int e) { sb.append("group").append(b).append('-').append(e).append(' '); return 7; }
        public void closeGroup(int id) { sb.append("close").append(id).append(' '); }
        public void fork() { sb.append("fork "); }
        public void addToFork() { sb.append("or "); }
        public void mergeRoutes(int p) { sb.append("merge "); }
    }

    static String analyze(String lang, Dictionary d, String text) throws DLTException {
        Session s = new Session(lang);
        // Opens on the single dictionary with decomposition as the option.
        s.open(new Dictionary[] {d}, UniLexAnalyzerConstants.DLTCM_POLICY_ALL, UniLexAnalyzerConstants.OPT_DECOMPOSITION, 0, 0);
        Recorder r = new Recorder();
        s.processText(new StringCharacterIterator(text), r);
        s.close();
        // The session is closed before the text is read, so the result holds every event of the
        // run.
        return r.sb.toString().trim();
    }

    @Test
    void everyDecompositionIsAnAlternativeOfTheGroup() throws Exception {
        Dictionary d = TestDictionaries.build(new File(dir, "de.dic"), "de",
            new Word("Wach", 3, 2), new Word("Wachs", 3, 2), new Word("stube", 3, 8), new Word("tube", 3, 8));
        // "Wachstube" splits as Wach+stube (0-4, 4-9) or as Wachs+tube (0-5, 5-9); both appear
        // between fork and merge, separated by "or", inside one group over 0-9.
        assertEquals("group0-9 fork std0-4 std4-9 or std0-5 std5-9 merge close7", analyze("de_DE", d, "Wachstube"));
    }

    @Test
    void reformedGermanRejectsNounFollowedByVerbsOnly() throws Exception {
        Dictionary d = TestDictionaries.build(new File(dir, "de.dic"), "de",
            new Word("Lauf", 3, 2), new Word("band", 3, 8), new Word("bellt", 2, 8));
        // "bellt" differs from the other words only in its second field; under de_DE_reform
        // "Laufband" still splits, "Laufbellt" is reported as one unknown token over 0-9, and
        // plain de_DE splits it.
        assertEquals("group0-8 std0-4 std4-8 close7", analyze("de_DE_reform", d, "Laufband"));
        assertEquals("unknown0-9:203", analyze("de_DE_reform", d, "Laufbellt"));
        assertEquals("group0-9 std0-4 std4-9 close7", analyze("de_DE", d, "Laufbellt"));
    }
}
