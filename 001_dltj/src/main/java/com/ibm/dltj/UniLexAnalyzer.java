package com.ibm.dltj;

import com.ibm.dltj.data.BreakIteratorManager;
import com.ibm.dltj.parser.ParsingStream;
import com.ibm.dltj.parser.ParsingStreamConstants;
import com.ibm.icu.text.RuleBasedBreakIterator;

import java.text.CharacterIterator;

/**
 * Universal lexical analyzer. It scans a text, looks its tokens up in the session's dictionaries
 * and reports what it finds to a ParsingStream: known words with their glosses, unknown tokens
 * with the rule status of the break iterator (see RBBICategory), punctuation, sentence and
 * paragraph breaks, and decomposition groups. The scanning itself is done by the subclasses in
 * doProcessText. An analyzer should be run in a single thread.
 */
public abstract class UniLexAnalyzer implements UniLexAnalyzerConstants, ParsingStreamConstants
{
    static String getCopyright() {
        return "\n\n(C) Copyright Sample Labs 2003, 2005.\n\n";
    }

    /** The session that opened this analyzer, if any. */
    Session parentSession;

    /** The text being analyzed; shared with the break iterator and the lookups. */
    CharacterIterator characterIterator;

    /** Word break rules; their statuses are RBBICategory codes. */
    RuleBasedBreakIterator breakIterator;

    /** Dictionaries, match buffer and lookups of this analyzer. */
    UniMorphoSyntax morphoSyntax = new UniMorphoSyntax();

    /** The stream that receives the analysis of the current text. */
    ParsingStream m_pLPS;

    /** Options in force for the open session: the requested decomposition flags that the language allows. */
    int hints;

    /** What the language allows (set by the subclass constructors), e.g. OPT_DECOMPOSITION. */
    int decompFlags;

    /** Sub-options given to open(). */
    int subOptions;

    /** True once a token of the current sentence has been inserted. */
    boolean inSentence;

    /** True until the first token of a sentence has been inserted. */
    boolean isFirstWord;

    /** The language (locale string) this analyzer was made for. */
    final String language;

    private final BreakIteratorManager breakIteratorManager = new BreakIteratorManager();

    /** Id of the open decomposition group. */
    private int groupId;

    /**
     * Makes an analyzer for a language; the break rules are chosen by the language.
     *
     * @param language locale string, e.g. "en_US"
     */
    public UniLexAnalyzer(String language) throws DLTException {
        this.language = language;
        // The break rules are fixed from the language here; the setBreakIterator methods replace
        // them later.
        this.breakIterator = breakIteratorManager.constructBreakIterator(language);
    }

    /**
     * Returns the analyzer for a locale: English (en*), Finnish (fi*), German reformed
     * spelling (de*reform*) or the generic European one.
     */
    public static UniLexAnalyzer getUniLexAnalyzer(String loc) throws DLTException {
        if (loc == null) {
            throw new DLTException(Messages.getString("null.language"));
        }
        // Lower-cased only for the prefix tests, so "EN_us" also gets the English analyzer. The
        // subclass still receives loc unchanged.
        String l = loc.toLowerCase();
        if (l.startsWith("en")) {
            return new UniLexAnalyzerEn(loc);
        }
        if (l.startsWith("fi")) {
            return new UniLexAnalyzerFi(loc);
        }
        // A "de" locale needs "reform" somewhere after it, e.g. "de_DE_reform"; a plain "de_DE"
        // falls through to the European analyzer.
        if (l.startsWith("de") && l.indexOf("reform") > 0) {
            return new UniLexAnalyzerDeReform(loc);
        }
        return new UniLexAnalyzerEu(loc);
    }

    /**
     * Replaces the content of buf by the characters begin..end of text. The position of text is
     * kept.
     */
    public static void memcpy(StringBuffer buf, CharacterIterator text, int begin, int end) {
        // The caller's position is saved and put back. The loop also stops at DONE, so an end past
        // the text copies only up to the text's end.
        int save = text.getIndex();
        buf.setLength(0);
        for (char c = text.setIndex(begin); text.getIndex() < end && c != CharacterIterator.DONE; c = text.next()) {
            buf.append(c);
        }
        text.setIndex(save);
    }

    /** The text being analyzed (valid while a stream is being filled). */
    public CharacterIterator getSourceText() {
        return characterIterator;
    }

    public void setBreakIteratorByLocaleString(String loc) throws DLTException {
        // breakIterator is assigned only after construction returns, so on a DLTException the
        // previous iterator stays in use.
        breakIteratorManager.setConstrMethod(BreakIteratorManager.BY_LOCALE);
        breakIterator = breakIteratorManager.constructBreakIterator(loc);
    }

    public void setBreakIteratorByFilename(String filename) throws DLTException {
        breakIteratorManager.setConstrMethod(BreakIteratorManager.BY_FILE);
        breakIterator = breakIteratorManager.constructBreakIterator(filename);
    }

    public void setDictionaries(Dictionary[] main, Dictionary[] oov, Dictionary[] mw) throws DLTException {
        morphoSyntax.setDictionaries(main, oov, mw);
    }

    /**
     * Opens the analyzer on a set of dictionaries.
     *
     * @param dictionaries main dictionaries, or null to keep those set before
     * @param cmPolicy DLTCM_POLICY_ALL (every dictionary) or DLTCM_POLICY_FIRST (the first that matches)
     * @param decompFlags requested options, e.g. OPT_DECOMPOSITION; only those the language allows are used
     * @param subOptions sub-options, e.g. SOPT_DWBREAK
     */
    public void open(Dictionary[] dictionaries, int cmPolicy, int decompFlags, int subOptions) throws DLTException {
        morphoSyntax.setDictionaries(dictionaries);
        morphoSyntax.cmPolicy = cmPolicy;
        // Only options both requested and allowed by the language take effect. E.g. asking for
        // OPT_DECOMPOSITION when decompFlags lacks it leaves it out of hints.
        this.hints = decompFlags & this.decompFlags;
        this.subOptions = subOptions;
    }

    /** Opens the analyzer on the dictionaries set before (see open with four arguments). */
    public void open(int cmPolicy, int dictType, int subOptions) throws DLTException {
        open(null, cmPolicy, dictType, subOptions);
    }

    /** Drops the dictionaries. */
    public void close() throws DLTException {
        // All four lists are emptied, including tcr_dictionaries, which setDictionaries does not
        // take. hints and subOptions keep their values.
        morphoSyntax.dictionaries = UniDictionaryManager.EMPTY_DICT_ARRAY;
        morphoSyntax.oov_dictionaries = UniDictionaryManager.EMPTY_DICT_ARRAY;
        morphoSyntax.mw_dictionaries = UniDictionaryManager.EMPTY_DICT_ARRAY;
        morphoSyntax.tcr_dictionaries = UniDictionaryManager.EMPTY_DICT_ARRAY;
    }

    /**
     * Analyzes a text into a stream. The dictionaries are read-locked meanwhile; the stream is
     * reset once the text is set, and closed at the end of the text.
     */
    public synchronized void processText(CharacterIterator text, ParsingStream ps) throws DLTException {
        if (text == null || ps == null) {
            throw new DLTException(Messages.getString("invalid.parameter"));
        }
        // Locked before the try, so the finally unlocks only a lock that was actually taken.
        morphoSyntax.lockReadDictionaries();
        try {
            characterIterator = text;
            // Analysis always starts from the beginning of the text, whatever position the caller
            // left it at.
            text.setIndex(text.getBeginIndex());
            m_pLPS = ps;
            // Sentence state is reset per text, so a new text never continues the previous text's
            // sentence.
            inSentence = false;
            isFirstWord = true;
            // ps is given this analyzer, so the text and stream are set first for it to read back.
            ps.reset(this);
            doProcessText(text);
            // If doProcessText throws, close is skipped, but the dictionaries are still unlocked.
            ps.close();
        }
        finally {
            morphoSyntax.unlockReadDictionaries();
        }
    }

    /** Analyzes a text into a stream, finding multiword units in the multiword dictionaries. */
    public void processTextMW(CharacterIterator text, ParsingStream ps) throws DLTException {
        // The decorator takes mw_dictionaries as they are at this call. processText resets and
        // closes the decorator, not ps directly.
        processText(text, new MWDecorator(morphoSyntax.mw_dictionaries, ps));
    }

    /** Scans characterIterator (set to text) and fills m_pLPS. */
    public abstract ParsingStream doProcessText(CharacterIterator text) throws DLTException;

    /**
     * Looks the text at the current position up in the dictionaries from pos.dictIdx on, adding
     * one match per dictionary that matched to morphoSyntax.matches. Under DLTCM_POLICY_FIRST it
     * stops after the first dictionary that matched. The position of the text is kept.
     *
     * @return true if a dictionary matched
     */
    protected boolean dictLookup(DictLookupPos pos) {
        Dictionary[] dicts = morphoSyntax.dictionaries;
        int start = characterIterator.getIndex();
        boolean found = false;
        // pos.dictIdx moves past every dictionary tried. Under DLTCM_POLICY_FIRST the next call
        // resumes after the dictionary that matched; under DLTCM_POLICY_ALL it ends at
        // dicts.length, and later calls with the same pos look in nothing.
        while (pos.dictIdx < dicts.length) {
            Dictionary d = dicts[pos.dictIdx++];
            int before = morphoSyntax.matches.mpos;
            // Every dictionary starts from the same position, since traverse moves the iterator.
            characterIterator.setIndex(start);
            d.traverse(characterIterator, morphoSyntax.matches);
            // A dictionary counts only if it added entries; pushMatch is called once per such
            // dictionary.
            if (morphoSyntax.matches.mpos > before) {
                morphoSyntax.matches.pushMatch();
                found = true;
                if (morphoSyntax.cmPolicy == DLTCM_POLICY_FIRST) {
                    break;
                }
            }
        }
        characterIterator.setIndex(start);
        return found;
    }

    /**
     * Inserts the glosses of the longest dictionary matches as one word from start to the
     * furthest index matched.
     */
    protected void insertGlosses(int start) {
        // Only matches ending at the furthest index are kept, and their glosses are merged. E.g.
        // matches ending at 5, 7 and 7 give one word start..7 with the glosses of both 7s.
        int end = morphoSyntax.matches.getMaxIndex();
        GlossCollection gc = new GlossCollection();
        for (int i = 0; i < morphoSyntax.matches.mpos; i++) {
            if (morphoSyntax.matches.index[i] == end) {
                gc.addAll((GlossCollection) morphoSyntax.matches.gloss[i]);
            }
        }
        insertParsedGloss(start, end, gc);
    }

    protected void insertParsedGloss(int start, int end, GlossCollection gc) {
        m_pLPS.createStd(DLT_PROBABILITY_1, start, end, gc);
        wordInserted();
    }

    /**
     * Inserts punctuation; a full stop, question or exclamation mark that is likely enough
     * (probability above one half) also ends the sentence.
     */
    protected void insertPunctuation(int start, int end, int prob, char c) {
        m_pLPS.createPunctuation(prob, start, end, c);
        // Only '.', '?' and '!' end a sentence, and only at DLT_PROBABILITY_0_51 or above; other
        // punctuation leaves the sentence state as it is.
        if ((prob >= DLT_PROBABILITY_0_51) && ((c == '.') || (c == '?') || (c == '!'))) {
            m_pLPS.createBreakpoint(prob, end, BREAKPOINT_SENTENCE);
            inSentence = false;
            isFirstWord = true;
        }
    }

    protected void insertUnknown(int start, int end, int status) {
        m_pLPS.createUnknown(DLT_PROBABILITY_1, start, end, status);
        wordInserted();
    }

    protected void insertUnknownWord(int start, int end, int status) {
        insertUnknown(start, end, status);
    }

    protected void insertDecompElement(int start, int end, GlossCollection gc) {
        m_pLPS.createStd(DLT_PROBABILITY_1, start, end, gc);
        wordInserted();
    }

    protected void startDecompGroup(int start, int end) {
        // Only one group id is held, so groups must not nest: a second start before
        // closeDecompGroup overwrites the first id.
        groupId = m_pLPS.startGroup(GROUP_COMPOUND, start, end);
    }

    /**
     * Closes the decomposition group; with more than one alternative the routes of the fork
     * are merged first.
     *
     * @param alternatives number of decompositions in the group
     */
    protected void closeDecompGroup(int alternatives) {
        if (alternatives > 1) {
            // Integer division: each route gets DLT_PROBABILITY_1 / alternatives, rounded down for
            // 3 routes. A single alternative has no fork to merge.
            m_pLPS.mergeRoutes(DLT_PROBABILITY_1 / alternatives);
        }
        m_pLPS.closeGroup(groupId);
    }

    protected void fork() {
        m_pLPS.fork();
    }

    protected void addToFork() {
        m_pLPS.addToFork();
    }

    /** Marks a paragraph break at pos; it also ends the sentence. */
    protected void markParagraph(int pos) {
        m_pLPS.createBreakpoint(DLT_PROBABILITY_1, pos, BREAKPOINT_PARAGRAPH);
        inSentence = false;
        isFirstWord = true;
    }

    /** True while nothing of the current sentence has been inserted. */
    protected boolean isFirstWordOfSentence() {
        // True at the start of a text and after each sentence end or paragraph break, until the
        // next word is inserted.
        return !inSentence;
    }

    private void wordInserted() {
        inSentence = true;
        isFirstWord = false;
    }
}
