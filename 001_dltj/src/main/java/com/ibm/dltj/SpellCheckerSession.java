package com.ibm.dltj;

import com.ibm.dltj.gloss.FeatureSetGloss;
import com.ibm.dltj.gloss.LangNameGloss;
import com.ibm.dltj.gloss.MidGloss;
import com.ibm.dltj.parser.ParsingStream;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.LinkedList;
import java.util.List;

/**
 * A specialized spell-checking evaluator for the {@link Session} class.
 *
 * There is functionality to suitably handle words which are listed in an
 * "addenda dictionary", words which have been "added" to the dictionary by
 * integrating the API method {@link #addWordToAddenda} to the application.
 * There is also functionality to suitably handle words which have been selected
 * to be ignored while spell-checking the input text.
 *
 */
public class SpellCheckerSession extends Session {

    /** A list of dictionaries used by this spellchecker. */
    private Dictionary[] dicts;

    /** The separate dictionary that holds addenda words. */
    private Dictionary addenda;

    /** The separate dictionary that holds ignored words. */
    private Dictionary ignored;

    /** The current language, in lower case. */
    public String currentLanguage;


    /*
     * Because addenda and ignored words are stored in individual dictionaries,
     * we can create the Gloss objects representing them once and then reuse
     * them when we add words into the dictionary.
     */

    /** Feature Gloss to describe an ignored word. */
    private static Gloss ignoreGloss;

    /** Language Gloss when adding ignored word to dictionary. */
    private static Gloss ignoreTag;

    /** MSet Gloss when adding ignored word to dictionary. */
    private static Gloss ignoreMset;

    /** Gloss for description of added word. */
    private static Gloss addendaGloss;

    /**
     * Special locale "language" used for locating ignored words.
     *
     */
    public final static String ignoredWordsTagPrefix = "ignored_";

    static String getCopyright() {
        return "\n\n(C) Copyright Acme Lexica 2003, 2005.\n\n";
    }

    /**
     * Create an instance of spellchecker session.
     *
     * @param dicts Array of dictionaries to check text against
     * @param addenda Index into dicts of the addenda dictionary
     * @param currentLanguage The user's language (must not be null)
     * @throws DLTException if anything goes wrong
     */
    public SpellCheckerSession(Dictionary[] dicts, int addenda, String currentLanguage)
    throws DLTException {

        // The language null check below comes after this call because super(...) must be the
        // constructor's first statement.
        super(currentLanguage);

        if (currentLanguage == null){
            throw new DLTException(Messages.getString("null.language"));
        }
        if (dicts == null){
            throw new DLTException(Messages.getString("null.array"));
        }
        this.currentLanguage = currentLanguage.toLowerCase();

        // If the current language is a German `reform' variant,
        // then instantiate the special UniLexAnalyzerDeReform rather than the
        // normal UniLexAnalyzer.
		if(this.currentLanguage.startsWith("de") && this.currentLanguage.indexOf("reform") > 0) {
			uan = new UniLexAnalyzerDeReform(currentLanguage);
		}

        // add one new dictionary to the list we have passed in ...
        this.dicts = new Dictionary[dicts.length + 1];
        // The copy is one slot longer than the caller's array; the last slot is kept for the
        // ignored-word dictionary, and the caller's array is left unchanged.
        System.arraycopy(dicts, 0, this.dicts, 0, dicts.length);

        // The addenda dictionary is the one at the given index of the array
        // passed in.  (In the code below, the extra last slot gets the
        // ignored-word dictionary.)
        this.addenda = this.dicts[addenda];

        // Add the Gloss needed to describe an added word, once for all addenda
        // words, on behalf of the addenda dictionary.
        addendaGloss = this.addenda.addFeatureSetGloss(0,
                                                        1,
                                                        false,
                                                        false,
                                                        true,
                                                        true);

        /*
         * Add a dictionary to hold ignored words; each word is added with the
         * language Gloss based on currentLanguage. The "language" used is
         * prefixed with ignoredWordsTagPrefix so that we can later determine
         * that it was found in a dictionary used for ignored tokens.
         */
        String langName = ignoredWordsTagPrefix + currentLanguage + "_tokens";
        ignored = new Dictionary(null, 84082944, 1);

        // Initialize the dictionary to have the info needed to create mids for ignored words.
        ignored.registerType(15, langName);
        // Type 16 is the one createStd reads back from a matched entry to find the ignored_
        // language name.
        ignored.registerType(16, langName);
        ignored.registerType(1, langName);

        // Putting the ignored dictionary in the session's own array lets open() search it together
        // with the caller's dictionaries.
        this.dicts[this.dicts.length - 1] = ignored;

        // All ignored entries share the same feature and language Gloss objects.
        ignoreGloss = ignored.addFeatureSetGloss(0,
                                                 1,
                                                 false,
                                                 false,
                                                 true,
                                                 false);

        ignoreTag = ignored.addLanguageGloss(langName, 0);

        // Finally, we create the TAG set to be used for all entries.
        Gloss[] e1GlossVec = new Gloss[] {ignoreGloss, ignoreTag};
        // ignoreWord adds every token with this morph gloss, so each ignored entry carries the
        // ignored_ language tag.
        ignoreMset = ignored.addMorphGloss(e1GlossVec);

    }

    /**
     * Create an instance of spellchecker session using provided dictionaries.
     * No addenda or ignored-word dictionary is used.
     *
     * @param dicts Array of dictionaries to check text against
     * @param currentLanguage The user's language (must not be null)
     * @throws DLTException if anything goes wrong
     */
    public SpellCheckerSession(Dictionary[] dicts, String currentLanguage)
    throws DLTException {

        super(currentLanguage);

        if (currentLanguage == null) {
            throw new DLTException(Messages.getString("null.language"));
        }
        if (dicts == null) {
            throw new DLTException(Messages.getString("null.array"));
        }
        this.currentLanguage = currentLanguage.toLowerCase();

        // If the current language is a German `reform' variant,
        // then instantiate the special UniLexAnalyzerDeReform rather than the
        // normal UniLexAnalyzer.
		if(this.currentLanguage.startsWith("de") && this.currentLanguage.indexOf("reform") > 0) {
			uan = new UniLexAnalyzerDeReform(currentLanguage);
		}

        // Copy the dictionary refs for use during the open() call.
        this.dicts = new Dictionary[dicts.length];
        System.arraycopy(dicts, 0, this.dicts, 0, dicts.length);

        // With these two null, the addenda and ignore methods return at once and do nothing.
        addenda = null;
        ignored = null;
    }

    /**
     * Create an instance of spellchecker session using no provided
     * dictionaries.
     *
     * @param currentLanguage The user's language
     * @throws DLTException if anything goes wrong
     */
    public SpellCheckerSession(String currentLanguage)
    throws DLTException {

        super(currentLanguage);

        // This constructor sets no dictionaries, addenda, ignored dictionary or currentLanguage
        // field. A null language throws NullPointerException here.
        String lowerLanguage = currentLanguage.toLowerCase();

        // If the current language is a German `reform' variant,
        // then instantiate the special UniLexAnalyzerDeReform rather than the
        // normal UniLexAnalyzer.
		if(lowerLanguage.startsWith("de") && lowerLanguage.indexOf("reform") > 0) {
			uan = new UniLexAnalyzerDeReform(currentLanguage);
		}
    }

    /**
     * Prepare the SpellCheckerSession to accept calls to check text by
     * opening the session on its dictionaries.
     *
     * @throws DLTException if anything goes wrong
     */
    public synchronized void open() throws DLTException {

        // The session opens on its own copy of the array, which includes the ignored dictionary
        // when the first constructor was used.
        super.open(dicts, 0, 1, 0, 1);

    }

    /**
     * Check spelling on a java.lang.String instance.
     *
     * @param input The sequence of characters to be spellchecked
     *
     * @return A list of MisspeltWord objects corresponding to words detected as
     *         spelling errors
     *
     * @throws DLTException for any failure
     */
    public List checkSpelling(String input) throws DLTException {
        // StringCharacterIterator throws NullPointerException for null input, so null is not
        // treated as empty text.
        return checkSpelling(new StringCharacterIterator(input));
    }

    /**
     * Check spelling for all text recognized in a CharacterIterator object.
     *
     * @param input The sequence of characters to be spellchecked
     *
     * @return A list of MisspeltWord objects corresponding to words detected as
     *         spelling errors
     *
     * @throws DLTException for any failure
     */
    public synchronized List checkSpelling(CharacterIterator input)
    throws DLTException {

        // We'll need an instance of the ParsingStream object intended to
        // process each spelling event separately - and then
        // accumulate the flagged misspellings as we discover them.
        // It only holds the results for this one API call and is
        // eventually discarded.
        SpellParsingStream psObject = new SpellParsingStream();

        // While the text is processed, createStd and createUnknown are called back and fill
        // psObject.retList.
        super.processText(input, psObject);

        // We're finished.  Send back the results of this
        // spell-check analysis.
        return psObject.retList;
    }

    /**
     * Save addenda words from the addenda dictionary to disk.
     *
     * @throws DLTException if anything goes wrong
     * @throws FileNotFoundException If anything goes wrong
     * @throws IOException If anything goes wrong
     */
    public void saveAddenda() throws DLTException, FileNotFoundException,
                                       IOException {
   	    // Only the first constructor creates an addenda dictionary.
   	    if (addenda == null) {
            return; // nothing to do
        }
        // The dictionary may be shared, so write-lock it while saving.
        addenda.lockWrite();
        try {
            // Unlike the add and remove methods, a failed save is thrown to the caller; the
            // finally block still releases the write lock.
            addenda.save();
        } finally {
            addenda.unlockWrite();
        }
    }

    /**
     * Add a word to the addenda dictionary.
     *
     * @param user_word The word to be added to the addenda user dictionary
     */
    public void addWordToAddenda(String user_word) {

        if (addenda == null) {
            return; // addenda not activated
        }

        // Since the addenda dictionary may be shared with another Session,
        // we need to write lock the addenda when making changes.
        // (and always remember to unlock the dictionary.)
        try {
            // A DLTException is printed and not thrown, so the caller cannot tell that the word
            // was not added.
            addenda.lockWrite();
            addenda.addWord(user_word, addendaGloss);
        } catch (DLTException e) {
            // If this happens for some reason, send back a stack trace.
            e.printStackTrace();
        } finally {
            try {
                addenda.unlockWrite();
            } catch (DLTException e) {
                // Don't pass this up to any other level - just send back a trace.
                e.printStackTrace();
            }
        }
    }

    /**
     * Add a list of words to the addenda dictionary.
     *
     * @param user_words List of strings, to be added to the addenda user
     *        dictionary
     */
    public void addWordToAddenda(String[] user_words) {

        if (addenda == null) {
            return; // addenda not activated
        }

        // Since the addenda dictionary may be shared with another Session,
        // we need to write lock the addenda when making changes.
        // (and always remember to unlock the dictionary.)
        try {
            addenda.lockWrite();

            // Only DLTException is caught. A null array throws NullPointerException out of the
            // method after the finally block has released the lock.
            for (int i = 0; i < user_words.length; i++) {
                // A failure stops the loop: words added before it stay in the addenda and the rest
                // are skipped.
                addenda.addWord(user_words[i], addendaGloss);
            }
        } catch (DLTException e) {
			// If this happens for some reason, send back a stack trace.
            e.printStackTrace();
        } finally {
            try {
                addenda.unlockWrite();
            } catch (DLTException e) {
                // Send back a trace.
                e.printStackTrace();
            }
        }
    }

    /**
     * Add an ignored token as an entry to the "ignored" dictionary.
     *
     * @param token The entry added to the dictionary.
     */
    public void ignoreWord(String token) {

        if (ignored == null) {
            return; // ignore list not activated
        }
        try {
            // Since the ignored dictionary may be shared with another Session,
            // we need to write lock the dictionary when making changes.
            // (and always remember to unlock the dictionary.)
            ignored.lockWrite();
            // Ignored words get the morph gloss, not a bare feature gloss, so createStd finds the
            // ignored_ language tag on them.
            ignored.addWord(token, ignoreMset);
        } catch (DLTException e) {
            // If this happens for some reason, send back a stack trace.
            e.printStackTrace();
        } finally {
            try {
                ignored.unlockWrite();
            } catch (DLTException e) {
                // Send back a trace.
                e.printStackTrace();
            }
        }
    }

    /**
     * Remove a word from the addenda.
     *
     * @param user_word The word which isn't going to be in the addenda anymore
     */
    public void removeWordFromAdenda(String user_word) {

        if (addenda == null) {
            return; // addenda not activated
        }

        // Since the addenda dictionary may be shared with another Session,
        // we need to write lock the addenda when making changes.
        // (and always remember to unlock the dictionary.)
        try {
            addenda.lockWrite();
            // Remove the word with a null pos parameter.
            addenda.removeWord(user_word, null);
        } catch (DLTException e) {
            // If this happens for some reason, send back a stack trace.
            e.printStackTrace();
        } finally {
            try {
                addenda.unlockWrite();
            } catch (DLTException e) {
                // If this happens for some reason, send back a stack trace.
                e.printStackTrace();
            }
        }
    }

	public void dispose() {
		// Only the array reference is dropped here; no dictionary is unlocked or closed.
		this.dicts = null;
	}

    /**
     * Private inner class to process spelling events.
     *
     * It collects the misspelled words reported during one call to
     * checkSpelling().
     *
     */
    private static class SpellParsingStream implements ParsingStream {

        /**
         * The caller of checkSpelling receives this same list.
         */
        final List retList;

        /**
         * Default constructor.
         */
        SpellParsingStream() {
            retList = new LinkedList();
        }

        /* (non-Javadoc)
         * @see com.ibm.dltj.parser.ParsingStream#reset(com.ibm.dltj.UniLexAnalyzer)
         */
        public void reset(UniLexAnalyzer uan) {
        }

        /* (non-Javadoc)
         * @see com.ibm.dltj.parser.ParsingStream#close()
         */
        public void close() {
        }

        /* (non-Javadoc)
         * @see com.ibm.dltj.parser.ParsingStream#createStd(int, int, int, com.ibm.dltj.gloss.GlossCollection)
         */
        public void createStd(int id, int start, int end, GlossCollection glossCollection) {
            // A token without glosses is not reported at all, unlike an unknown token.
            if (glossCollection == null)
                return;
            // consult the glosses list for individual glosses
            // correctSpelling can be true, false, or nonexistent
            // If there are both true and false, treat as a false.
            boolean goodSpelling = false;
            boolean badSpelling = false;
            // if there is a language gloss which starts with "ignored_",
            // then ignore the word.
            boolean ignoreThis = false;
            for (Gloss g : (Iterable<Gloss>) glossCollection) {
                // if we encounter a language Gloss whose value begins with
                // ignoredWordsTagPrefix, then we've found an ignored word, and
                // should report nothing for it
                if (g.getType() == 1) {
                    // Slot 16 matches the type registered with the ignored language name in the
                    // first constructor.
                    LangNameGloss lng=(LangNameGloss)((MidGloss)g).getGloss(16);
                    // For language "en" the tag is "ignored_en_tokens", which carries this prefix.
                    if (lng != null && lng.value.startsWith(ignoredWordsTagPrefix)) {
                        ignoreThis = true;
                        // An ignored tag wins over any spelling verdict, including verdicts from
                        // glosses later in the collection.
                        break;
                    }
                    FeatureSetGloss fsg=((MidGloss)g).getFeatureGloss();
                    if (fsg != null) { /* not always */
                        if (fsg.isCorrectSpelling())
                            goodSpelling=true;
                        else
                            badSpelling=true;
                    }
                } else if (g.getType() == 15) {
                    // A standalone feature gloss counts the same as one inside a mid gloss.
                    if (((FeatureSetGloss)g).isCorrectSpelling())
                        goodSpelling=true;
                    else
                        badSpelling=true;
                }
            }
            if (ignoreThis)
                return;
            // Any bad verdict is reported, even if a good verdict was also seen.
            if (badSpelling) {
                retList.add(new MisspeltWord(start, end, 200));
            } else if (goodSpelling == badSpelling) { /* for safety */
                retList.add(new MisspeltWord(start, end, 200));
            }
        }

        /* (non-Javadoc)
         * @see com.ibm.dltj.parser.ParsingStream#createUnknown(int, int, int, int)
         */
        public void createUnknown(int id, int start, int end, int syncWordType) {
            // Unknown tokens are always reported and keep the parser's word type as their code.
            retList.add(new MisspeltWord(start, end, syncWordType));
        }

        /* (non-Javadoc)
         * @see com.ibm.dltj.parser.ParsingStream#createPunctuation(int, int, int, int)
         */
        public void createPunctuation(int id, int start, int end, int type) {
        }

        /* (non-Javadoc)
         * @see com.ibm.dltj.parser.ParsingStream#startGroup(int, int, int)
         */
        public int startGroup(int id, int start, int end) {
            return 0;
        }

        /* (non-Javadoc)
         * @see com.ibm.dltj.parser.ParsingStream#createBreakpoint(int, int, int)
         */
        public void createBreakpoint(int type, int start, int end) {
        }

        /* (non-Javadoc)
         * @see com.ibm.dltj.parser.ParsingStream#closeGroup(int)
         */
        public void closeGroup(int type) {
        }

        /* (non-Javadoc)
         * @see com.ibm.dltj.parser.ParsingStream#fork()
         */
        public void fork() {
        }

        /* (non-Javadoc)
         * @see com.ibm.dltj.parser.ParsingStream#addToFork()
         */
        public void addToFork() {
        }

        /* (non-Javadoc)
         * @see com.ibm.dltj.parser.ParsingStream#mergeRoutes(int)
         */
        public void mergeRoutes(int type) {
        }
    }

}
