package com.ibm.dltj;

import com.ibm.dltj.fst.MatchBuffer;

import java.text.CharacterIterator;

/**
 * The dictionaries of one analyzer, with the match buffer its lookups fill and the compound
 * matching policy.
 */
class UniMorphoSyntax extends UniDictionaryManager {

    static String getCopyright() {
        return "\n\n(C) Copyright Sample Labs 2003, 2005.\n\n";
    }

    /** Matches of the current token, one saved match per dictionary that matched. */
    MatchBuffer matches = new MatchBuffer();

    /** UniLexAnalyzerConstants.DLTCM_POLICY_ALL or DLTCM_POLICY_FIRST. */
    int cmPolicy = UniLexAnalyzerConstants.DLTCM_POLICY_ALL;

    /**
     * Looks up the word of length len at the current position of text in the main dictionaries.
     * Under DLTCM_POLICY_ALL the glosses of every dictionary are collected, under
     * DLTCM_POLICY_FIRST those of the first dictionary that has the word. The position of text is
     * kept.
     *
     * @return the glosses, or null if no dictionary has the word
     */
    GlossCollection dictLookupWord(CharacterIterator text, int len) {
        int start = text.getIndex();
        GlossCollection result = null;
        for (int i = 0; i < dictionaries.length; i++) {
            // Every dictionary reads from the same start, since a lookup may move the iterator.
            text.setIndex(start);
            GlossCollection gc;
            try {
                gc = dictionaries[i].lookupWord(text, len);
            }
            catch (DLTException e) {
                // A dictionary whose lookup fails counts as not having the word; the remaining
                // dictionaries are still asked.
                gc = null;
            }
            if (gc != null) {
                if (cmPolicy == UniLexAnalyzerConstants.DLTCM_POLICY_FIRST) {
                    // Under DLTCM_POLICY_FIRST the dictionary's own collection is returned as it
                    // is.
                    result = gc;
                    break;
                }
                if (result == null) {
                    // Created only once some dictionary has the word, so a null result still means
                    // none did.
                    result = new GlossCollection();
                }
                result.addAll(gc);
            }
        }
        text.setIndex(start);
        return result;
    }

    /**
     * Guesses a word from its ending with the out-of-vocabulary (reversed suffix) dictionaries.
     *
     * @param reversedText reversed iterator set to the last character of the word
     * @param length length of the word: an entry of that length is the word itself, a shorter
     *        generic one (a MidGloss with a MorphRuleGloss) is a guess from its ending
     * @return the glosses of the first dictionary that knows the word or its ending, or null
     */
    GlossCollection oov_dictLookup(CharacterIterator reversedText, int length) {
        int start = reversedText.getIndex();
        for (int i = 0; i < oov_dictionaries.length; i++) {
            reversedText.setIndex(start);
            Object g = oov_dictionaries[i].oovLookup(reversedText, length);
            // Any other result, null included, means this dictionary has no answer; the next one
            // is tried in order.
            if (g instanceof GlossCollection) {
                // The position is restored on every return, whichever dictionary answered.
                reversedText.setIndex(start);
                return (GlossCollection) g;
            }
        }
        reversedText.setIndex(start);
        return null;
    }
}
