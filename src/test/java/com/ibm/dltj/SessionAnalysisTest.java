/*
 * Builds small dictionaries with TestDictionaries, opens a Session on them and checks the lexical
 * analysis of sample text for several locales. analyze opens a session, walks the linked list of
 * LPI items returned by processText through next, renders each item by its subclass and closes the
 * session. The other tests check compound splitting, the ALL and FIRST policies across two
 * dictionaries, and word guessing from an out-of-vocabulary dictionary set before open.
 */
package com.ibm.dltj;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.dltj.TestDictionaries.Word;
import com.ibm.dltj.gloss.MorphRuleGloss;
import com.ibm.dltj.parser.impl.BreakLPI;
import com.ibm.dltj.parser.impl.LPI;
import com.ibm.dltj.parser.impl.PunctLPI;
import com.ibm.dltj.parser.impl.StdLPI;
import com.ibm.dltj.parser.impl.UnknownLPI;

/** Lexical analysis through Session into the list parsing stream, per language. */
class SessionAnalysisTest {

    @TempDir
    File dir;

    /** The stream as text: known words, ?unknown:type, punctuation, #break type. */
    static String analyze(String lang, Dictionary d, int decomp, String text) throws DLTException {
        Session s = new Session(lang);
        s.open(new Dictionary[] {d}, UniLexAnalyzerConstants.DLTCM_POLICY_ALL, decomp, 0, Session.DLTSESSION_LEX);
        StringBuilder sb = new StringBuilder();
        for (LPI l = s.processText(text).getFirst(); l != null; l = l.next) {
            // Each item holds begin and end offsets into the input, so its text is cut from the
            // original string.
            String w = text.substring(l.getBegin(), l.getEnd());
            if (l instanceof StdLPI) sb.append(w);
            else if (l instanceof UnknownLPI) sb.append('?').append(w).append(':').append(((UnknownLPI) l).clss);
            else if (l instanceof PunctLPI) sb.append(w);
            else if (l instanceof BreakLPI) sb.append('#').append(((BreakLPI) l).breakType);
            sb.append(' ');
        }
        s.close();
        // trim drops the space appended after the last item.
        return sb.toString().trim();
    }

    @Test
    void english() throws Exception {
        // The String overload gives every word part of speech 3 and BOFA 1.
        Dictionary d = TestDictionaries.build(new File(dir, "en.dic"), "en", "the", "cat", "sleeps", "'S", "end");
        // Known words print as typed (The, 's); John, END and 3.5 print as unknown with their
        // class, and the break items follow the period.
        assertEquals("?John:203 's cat sleeps . #2 #1 The ?END:202 ?3.5:103 ! #2",
            analyze("en_US", d, 0, "John's cat sleeps.\n\nThe END 3.5!"));
    }

    @Test
    void germanReformedDecomposesCompounds() throws Exception {
        // "tür" has BOFA 8 where the other words have 1 or 3, and analyze passes decomp 1, so
        // Haustür comes out as the two items Haus and tür.
        Dictionary d = TestDictionaries.build(new File(dir, "de.dic"), "de",
            new Word("die", 1, 1), new Word("Haus", 3, 3), new Word("tür", 3, 8), new Word("klemmt", 2, 1));
        assertEquals("Die Haus tür klemmt . #2", analyze("de_DE_reform", d, 1, "Die Haustür klemmt."));
    }

    @Test
    void finnishCompoundInOneDictionaryPath() throws Exception {
        // Although the whole word "kirjakauppa" is in the dictionary, the expected stream has two
        // items, kirja and kauppa, each cut from the input by its offsets.
        Dictionary d = TestDictionaries.build(new File(dir, "fi.dic"), "fi",
            new Word("kirja", 3, 3), new Word("kirjakau", 3, 1), new Word("kirjakauppa", 3, 1));
        assertEquals("kirja kauppa", analyze("fi_FI", d, 0, "kirjakauppa"));
    }

    @Test
    void firstPolicyTakesTheWordFromOneDictionaryOnly() throws Exception {
        Dictionary a = TestDictionaries.build(new File(dir, "a.dic"), "en", "can", "not");
        Dictionary b = TestDictionaries.build(new File(dir, "b.dic"), "en", new Word("cannot", 2, 1), new Word("not", 5, 1));
        // Indexed by the policy constant itself, so ALL must be 0 and FIRST 1 for the expected
        // "[2, 1]".
        int[] sizes = new int[2];
        for (int policy : new int[] {UniLexAnalyzerConstants.DLTCM_POLICY_ALL, UniLexAnalyzerConstants.DLTCM_POLICY_FIRST}) {
            Session s = new Session("en");
            s.open(new Dictionary[] {a, b}, policy, 0, 0, 0);
            LPI cannot = s.processText("cannot not").getFirst();
            // The first item spans all six letters, so "cannot" was taken as one word from b
            // rather than as "can" plus "not".
            assertEquals(6, cannot.getEnd());
            // The second item is "not", which both dictionaries contain with different glosses.
            sizes[policy] = ((StdLPI) cannot.next).glossCollection.size();
            s.close();
        }
        // "not": both dictionaries' glosses, or those of the first one
        assertEquals("[2, 1]", java.util.Arrays.toString(sizes));
    }

    @Test
    void outOfVocabularyDictionaryKnowsWordsByTheirEnding() throws Exception {
        Dictionary main = TestDictionaries.build(new File(dir, "en.dic"), "en", "the");
        Dictionary oov = TestDictionaries.create(new File(dir, "oov.dic"), "en");
        oov.registerType(GlossTypes.TYPE_MORPH_RULE, "en");
        // "gni" is the ending "ing" written backwards like the entry above, and carries a morph
        // rule gloss instead of a lemma.
        TestDictionaries.add(oov, "en", new Word("depmuj", 2, 1));                // "jumped", reversed
        oov.addWord("gni", oov.addMorphGloss(new Gloss[] {oov.addGloss(GlossTypes.TYPE_MORPH_RULE, new MorphRuleGloss(1))}));
        // saveAndLoad returns a new Dictionary read back from the file, which replaces the one
        // being built.
        oov = TestDictionaries.saveAndLoad(oov);
        Session s = new Session("en");
        // The out-of-vocabulary dictionary is set before open, so the session has it from the
        // start.
        s.setDictionaries(null, new Dictionary[] {oov}, null);
        s.open(new Dictionary[] {main}, UniLexAnalyzerConstants.DLTCM_POLICY_ALL, 0, 0, 0);
        StringBuilder sb = new StringBuilder();
        // One character per item: + for a dictionary word, ? for anything else; four words give
        // four characters.
        for (LPI l = s.processText("the jumped walking sing").getFirst(); l != null; l = l.next) {
            sb.append(l instanceof StdLPI ? "+" : "?");
        }
        s.close();
        // "sing" is too short to be guessed
        assertEquals("+++?", sb.toString());
    }

    @Test
    void basque() throws Exception {
        Dictionary d = TestDictionaries.build(new File(dir, "eu.dic"), "eu", "etxea", "handia", "da");
        // U.S. stays one unknown item with its own class, and the final period is a separate item.
        assertEquals("Etxea handia ?dela:201 ?U.S.:205 .", analyze("eu_ES", d, 0, "Etxea handia dela U.S."));
    }
}
