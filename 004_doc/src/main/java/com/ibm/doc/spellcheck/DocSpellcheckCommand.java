/*
 * Serves a spellcheck request from a servlet: the constructor takes the configured settings, lets
 * request parameters override them and builds the spellcheck infrastructure, and executeCommand
 * then checks the inputs that the request carried. determineRequest stores the inputs (single
 * word, text area, word list) in fields and records which of them are present as a sum in
 * mRequestType, so the constructor must run before executeCommand. Dictionary overrides are kept
 * only when every named dictionary resolves inside the configured dictionary folder. The result is
 * an HTML report for the test form, a short suggestion string for a single word, or null.
 */
package com.ibm.doc.spellcheck;

import com.ibm.dltj.DLTException;
import com.ibm.dltj.MisspeltWord;
import com.ibm.doc.asf.DocSessionCommand;
import com.ibm.doc.base.DocBaseCommandResult;
import com.ibm.doc.util.DocTracer;

import java.io.File;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 
 * <p>
 * 
 * <b>Class:</b> DocSpellcheckCommand
 * 
 * </p>
 * 
 * <p>
 * This class is used for spell check processing.
 * </p>
 * 
 * <p>
 * The user has the following options to specify the document(s) to be spell
 * checked.
 * 
 * <ul>
 * <li>single words</li>
 * <li>text field with text to be checked</li>
 * <li>list of words</li>
 * </ul>
 * 
 * </p>
 * 
 * <p>
 * The result of the spell check is returned in a
 * DocSpellcheckCommandResult.
 * </p>
 * 
 * <p>
 * 
 * <b>Note:</b> Each document is spell checked but not the whole list of
 * documents as one content set.
 * 
 * </p>
 * 
 * @see DocSessionCommand
 * 
 */

public class DocSpellcheckCommand extends DocSessionCommand {

    // -------------------------------------------------------------------------
    // Request keys
    // -------------------------------------------------------------------------

    /**
     * request key for single word for spellcheck
     */
    public static final String RQSINGLE_WORD = "docsingleword";

    /**
     * request key for word list for spellcheck
     */
    public static final String RQWORD_LIST = "docwordlist";

    /**
     * request key for text for spellcheck
     */
    public static final String RQTEXT_AREA = "doctextarea";

    /**
     * request key to determine if request comes from spellcheck test form
     * (docspellchk.html)
     */
    public static final String RQSPELLCHECK_TEST = "docspellchecktest";

    /**
     * request key to overwrite the configured spellcheck enabled flag
     */
    public static final String RQ_SPELLCHECKCFG_DOCSPELLCHECKENABLED = "docspellcheckenabled";

    /**
     * request key to overwrite the configured dictionary path
     */
    public static final String RQ_SPELLCHECKCFG_DOCDICTPATH = "docdictpath";

    /**
     * request key to overwrite the configured dictionary list
     */
    public static final String RQ_SPELLCHECKCFG_DOCDICTS = "docdicts";

    /**
     * request key to overwrite the configured addenda dictionary
     */
    public static final String RQ_SPELLCHECKCFG_DOCADDENDADICT = "docaddendadict";

    /**
     * request key to overwrite the spellcheck language code
     */
    public static final String RQ_SPELLCHECKCFG_DOCLANGUAGECODE = "doclanguagecode";

    /**
     * request key to overwrite the configured token type list
     */
    public static final String RQ_SPELLCHECKCFG_DOCIGNORETOKENTYPELIST = "docignoretokentypelist";

    /**
     * request key to overwrite the configured number of correction suggestions
     */
    public static final String RQ_SPELLCHECKCFG_DOCNUMBEROFCORRECTSUGGESTIONS = "docnumberofcorrectsuggestions";

    // -------------------------------------------------------------------------
    // Data structures for spell checking
    // -------------------------------------------------------------------------

    /**
     * The single word for spellcheck to be passed as request parameter
     */
    String mSingleword = null;

    /**
     * The text area content to be passed as request parameter
     */
    String mTextarea = null;

    /**
     * The word list content to be passed as request parameter
     */
    String[] mWordlist = null;

    /**
     * If the spellcheck request comes from spellcheck test form (docspellchk.html) this attribute is set true;
     */
    boolean mSpellcheckFromTestForm = false;

    /**
     * Set only through setPrintWriter.
     */
    private PrintWriter mPrintWriter = null;

    /**
     * SpellcheckLanguageCode - defaults to en; may be overwritten by a request
     * parameter.
     */

    private String mSpellcheckLanguageCode = "en";

    /**
     * SpellCheckEnabled - if "Y" then spellcheck is enabled
     */
    private String mSpellcheckEnabled = null;

    /**
     * DictionaryPath - path to the dictionaries
     */
    private String mDictionaryPath = null;

    /**
     * List of dictionary names
     */
    private String mDictList = null;

    /**
     * Name of the addenda dictionary
     */
    private String mAddendaDictionary = null;

    /**
     * MaxNumberOfCorrectionSuggestions - maximum number of correction
     * suggestions
     */
    private String mMaxNumberOfCorrectSuggestions = null;

    /**
     * Token type list passed to the spellcheck infrastructure
     */
    private String mTokenTypeList = null;

    /**
     * Sum of the inputs present in the request: 1 for a single word, 2 for a text area and 4 for a
     * word list, so each value from 1 to 7 names one combination. For example, a single word plus
     * a word list gives 1 + 4 = 5. Zero means no input parameter was sent.
     */
    private int mRequestType = 0;

    /**
     * Answer for the single word: each suggestion followed by ";", "!" when no misspelt word came
     * back, or "?" when suggestions are missing or more than one misspelt word came back. It stays
     * null if the single word was not checked.
     */
    private String mOutputString1 = null;

    private String mOutputString2 = null;

    private String mOutputString3 = null;

    /**
     * Fetched once the infrastructure has been created with the effective settings; executeCommand
     * takes its checker session from it.
     */
    private DocSpellcheckInfrastructure mDocSpellcheckInfrastructure = null;

    // -------------------------------------------------------------------------
    // Constructor + methods
    // -------------------------------------------------------------------------

    /**
     * DocSpellcheckCommand constructor. This initializes a DocSpellcheckCommand
     * object to be used to execute the spell check.
     */
    public DocSpellcheckCommand(HttpServletRequest pRequest,
            HttpServletResponse pResponse,
            String pDocSpellcheckEnabled,
            String pDocDictPath,
            String pDocDicts,
            String pDocAddendaDictionary,
            String pDocNumberOfCorrectSuggestions,
            String pDocIgnoreTokenTypeList,
            Hashtable pParamTable, boolean pIsXml) {
        // determineRequest reads the request handed to the superclass back through the inherited
        // mReq field, so this call has to come first.
        super(pRequest, pResponse, pParamTable, pIsXml);

        DocTracer vDocTracer = DocTracer.getInstance();

        // These are the configured values; determineRequest may replace each of them with a
        // request parameter.
        mSpellcheckEnabled = pDocSpellcheckEnabled;
        mDictionaryPath = pDocDictPath;
        mDictList = pDocDicts;
        mAddendaDictionary = pDocAddendaDictionary;
        mMaxNumberOfCorrectSuggestions = pDocNumberOfCorrectSuggestions;
        mTokenTypeList = pDocIgnoreTokenTypeList;

        vDocTracer.traceUser(this, "DocSpellcheckCommand Constructor started ");
        vDocTracer.traceUser(this, "mSpellcheckEnabled             (from DocConfiguration.xml ) = " + mSpellcheckEnabled);
        vDocTracer.traceUser(this, "mDictionaryPath                (from DocConfiguration.xml ) = " + mDictionaryPath);
        vDocTracer.traceUser(this, "mDictList                      (from DocConfiguration.xml ) = " + mDictList);
        vDocTracer.traceUser(this, "mAddendaDictionary             (from DocConfiguration.xml ) = " + mAddendaDictionary);
        // No language code is configured, so this shows the field default "en" until a request
        // overrides it.
        vDocTracer.traceUser(this, "mSpellcheckLanguageCode                                     = " + mSpellcheckLanguageCode);
        vDocTracer.traceUser(this, "mMaxNumberOfCorrectSuggestions (from DocConfiguration.xml ) = " + mMaxNumberOfCorrectSuggestions);
        vDocTracer.traceUser(this, "mTokenTypeList                 (from DocConfiguration.xml ) = " + mTokenTypeList);

        // Reads the inputs and the overrides from the request; the trace lines before and after it
        // show the configured and the effective values side by side.
        determineRequest();

        vDocTracer.traceUser(this, "mSpellcheckEnabled             (from docspellchk.html form) = " + mSpellcheckEnabled);
        vDocTracer.traceUser(this, "mDictionaryPath                (from docspellchk.html form) = " + mDictionaryPath);
        vDocTracer.traceUser(this, "mDictList                      (from docspellchk.html form) = " + mDictList);
        vDocTracer.traceUser(this, "mAddendaDictionary             (from docspellchk.html form) = " + mAddendaDictionary);
        vDocTracer.traceUser(this, "mSpellcheckLanguageCode        (from docspellchk.html form) = " + mSpellcheckLanguageCode);
        vDocTracer.traceUser(this, "mMaxNumberOfCorrectSuggestions (from docspellchk.html form) = " + mMaxNumberOfCorrectSuggestions);
        vDocTracer.traceUser(this, "mTokenTypeList                 (from docspellchk.html form) = " + mTokenTypeList);

        traceSpellRequest();

        // The infrastructure is built from the effective settings after all overrides, including
        // the folder check on the dictionary settings.
        DocSpellcheckInfrastructure.createInstance(mSpellcheckEnabled,
                        mDictionaryPath,
                        mDictList,
                        mAddendaDictionary,
                        mSpellcheckLanguageCode,
                        mMaxNumberOfCorrectSuggestions,
                        mTokenTypeList);

        mDocSpellcheckInfrastructure = DocSpellcheckInfrastructure.getInstance();

        vDocTracer.traceUser(this, "DocSpellcheckCommand Constructor ended ");

    } // end constructor

    /**
     * setPrintWriter() sets a print writer.
     * 
     * @param pPrintWriter
     *            print writer
     */
    public void setPrintWriter(PrintWriter pPrintWriter) {
        mPrintWriter = pPrintWriter;
    } // end setPrintWriter

    /**
     * executeCommand() - executes an actual spell check.
     * 
     * The individual request elements are processed sequentially.
     * 
     * 
     * @return the spellcheck result, or null if no result is to be returned.
     */

    public DocBaseCommandResult executeCommand() {

        // Results per input: the misspelt words of the text area with a parallel array of
        // suggestions per word, the misspelt words and suggestions for the single word, and one
        // array of misspelt words per word-list entry. They stay null for inputs that are not
        // checked and when spellcheck is disabled.
        String[] aTextareaResultArray = null;
        String[][] aTextareaCorrectionArray = null;
        String[] aSinglewordResultArray = null;
        String[] aSinglewordCorrectionArray = null;
        String[][] aWordlistResultArray = null;

        String aSynonymsStringArray = "";

        int vNumberOfMisspeltWords = 0;
        int vNumberOfCorrectionSuggestions = 0;
        int vSuggestionStringArrayLength = 0;
        int vMaxNumberOfCorrectSuggestions = 0;

        DocTracer vDocTracer = DocTracer.getInstance();

        // The session comes from the infrastructure built in the constructor; it is configured and
        // opened below only when spellcheck is enabled.
        DocSpellCheckerSession vDocSpellCheckerSession = mDocSpellcheckInfrastructure.getSpellCheckSession();

        // ----- -------- ----- //
        // ----- vResult ----- //
        // ----- -------- ----- //

        DocBaseCommandResult vResult = null;

        // Flags, 0 or 1, for which inputs to check. They are set from mRequestType below and later
        // also decide whether a request that is not from the test form gets a result at all.
        int vSpellcheckSingleword = 0;

        int vSpellcheckTextarea = 0;

        int vSpellcheckWordlist = 0;

        // Collects the single word's suggestions; it is created once per call and appended to only
        // in the single-word branch.
        StringBuffer vTmpStringBuffer = new StringBuffer();

        vDocTracer.traceUser(this, "==== executeCommand() started");

        vDocTracer.traceUser(this, "mSpellcheckFromTestForm = " + mSpellcheckFromTestForm);
        vDocTracer.traceUser(this, "mTextarea  = " + mTextarea);
        vDocTracer.traceUser(this, "mSingleword = " + mSingleword);
        if (mWordlist != null && mWordlist.length > 0) {
            for (int ii = 0; ii < mWordlist.length; ii++) {
                vDocTracer.traceUser(this, "mWordlist[" + ii + "] \"" + mWordlist[ii] + "\"");
            }
        }

        // The comparison ignores case, so "Y" or "y" enables checking. Any other value skips all
        // checks and leaves the result arrays null, yet a test-form request still gets a report.
        if (mSpellcheckEnabled.equalsIgnoreCase("Y")) {
            try {
                vDocTracer.traceUser(this, "--- Request Type mRequestType = " + mRequestType);

                // Decodes the sum from determineRequest into the three flags; for example, 6 = 2 +
                // 4 sets the text area and word list flags. The value 0 (no input) falls to the
                // default and checks nothing.
                switch (mRequestType) {
                    case 1: // single word
                        vSpellcheckSingleword = 1;
                        vSpellcheckTextarea = 0;
                        vSpellcheckWordlist = 0;
                        break;
                    case 2: // text area
                        vSpellcheckSingleword = 0;
                        vSpellcheckTextarea = 1;
                        vSpellcheckWordlist = 0;
                        break;
                    case 3: // single word and text area
                        vSpellcheckSingleword = 1;
                        vSpellcheckTextarea = 1;
                        vSpellcheckWordlist = 0;
                        break;
                    case 4: // word list
                        vSpellcheckSingleword = 0;
                        vSpellcheckTextarea = 0;
                        vSpellcheckWordlist = 1;
                        break;
                    case 5: // single word and word list
                        vSpellcheckSingleword = 1;
                        vSpellcheckTextarea = 0;
                        vSpellcheckWordlist = 1;
                        break;
                    case 6: // text area word list
                        vSpellcheckSingleword = 0;
                        vSpellcheckTextarea = 1;
                        vSpellcheckWordlist = 1;
                        break;
                    case 7: // single word, text area and word list
                        vSpellcheckSingleword = 1;
                        vSpellcheckTextarea = 1;
                        vSpellcheckWordlist = 1;
                        break;

                    default:
                }

                try {
                    // A missing or non-numeric setting leaves the limit at 0; for example, "5"
                    // gives 5 and "five" gives 0.
                    vMaxNumberOfCorrectSuggestions = Integer.parseInt(mMaxNumberOfCorrectSuggestions);
                } catch (NumberFormatException vException) {
                }

                vDocTracer.traceUser(this, "---  vDocSpellCheckerSession.setMaxNumberOfCorrectionSuggestions = "
                                + vMaxNumberOfCorrectSuggestions);
                vDocSpellCheckerSession.setMaxNumberOfCorrectionSuggestions(vMaxNumberOfCorrectSuggestions);

                // Opened after the limit is set and closed after the inputs are checked, so all
                // checked inputs share one session.
                vDocSpellCheckerSession.open();

                if (vSpellcheckSingleword == 1) {
                    vDocTracer.traceUser(this, "--- Before invoke spellcheck for Single word");

                    aSinglewordResultArray = vDocSpellCheckerSession.getMisspeltWordStringArray(mSingleword);
                    // Suggestions are requested only when exactly one misspelt word comes back.
                    // For example, the suggestions "cat" and "cart" give "cat;cart;", with a
                    // trailing separator.
                    if (aSinglewordResultArray != null && aSinglewordResultArray.length == 1) {
                        vDocTracer.traceUser(this, "Result for spellcheck of mSingleword = " + mSingleword);
                        aSinglewordCorrectionArray = vDocSpellCheckerSession.getSuggestedCorrectionArrayForWord(aSinglewordResultArray[0]);

                        if (aSinglewordCorrectionArray != null && aSinglewordCorrectionArray.length > 0) {
                            for (int ii = 0; ii < aSinglewordCorrectionArray.length; ii++) {
                                vTmpStringBuffer = vTmpStringBuffer.append(aSinglewordCorrectionArray[ii]).append(";");
                            }
                            mOutputString1 = vTmpStringBuffer.toString();
                        } else {
                            // "?" marks a misspelt word for which no suggestion came back.
                            mOutputString1 = "?";
                        }
                    } else {
                        // A null or empty result means the word was not reported as misspelt and
                        // yields "!"; more than one misspelt word yields "?".
                        if (aSinglewordResultArray == null)
                            mOutputString1 = "!";
                        else if (aSinglewordResultArray.length == 0)
                            mOutputString1 = "!";
                        else
                            mOutputString1 = "?";

                        vDocTracer.traceUser(this, "Result array vSinglewordResultArray of really misspelt words of mSingleword is null");
                    }

                }

                if (vSpellcheckTextarea == 1) {
                    vDocTracer.traceUser(this, "--- Before invoking spellcheck for Textarea");

                    // The whole text area is passed in one call and may yield several misspelt
                    // words.
                    aTextareaResultArray = vDocSpellCheckerSession.getMisspeltWordStringArray(mTextarea);

                    if (aTextareaResultArray != null) {
                        // Allocated with the same length as the result array, so entry ii holds
                        // the suggestions for misspelt word ii; the HTML report reads both arrays
                        // by the same index.
                        aTextareaCorrectionArray = new String[aTextareaResultArray.length][];
                        vDocTracer.traceUser(this, "Result for spellcheck of mTextarea = " + mTextarea);

                        for (int ii = 0; ii < aTextareaResultArray.length; ii++) {
                            vDocTracer.traceUser(this, "vTextareaResultArray[" + ii + "] \"" + aTextareaResultArray[ii] + "\"");
                            // Suggestions are fetched in order, one call per misspelt word.
                            aTextareaCorrectionArray[ii] = vDocSpellCheckerSession.getSuggestedCorrectionArrayForWord(aTextareaResultArray[ii]);

                        }

                    } else {
                        vDocTracer.traceUser(this, "Result array vTextareaResultArray of really misspelt words of mTextarea is null");
                    }

                }

                if (vSpellcheckWordlist == 1) {
                    vDocTracer.traceUser(this, "--- Before invoke spellcheck for Wordlist");

                    // This branch runs only when the word-list bit (4) is in mRequestType, and
                    // determineRequest sets that bit only after filling mWordlist.
                    aWordlistResultArray = new String[mWordlist.length][];

                    if (mWordlist != null && mWordlist.length > 0) {
                        // each word of the word list gets its own array of misspelt words,
                        // so an array of arrays is needed:
                        for (int ii = 0; ii < mWordlist.length; ii++) {
                            // Each entry is checked by its own call rather than as one joined
                            // text.
                            aWordlistResultArray[ii] = vDocSpellCheckerSession.getMisspeltWordStringArray(mWordlist[ii]);
                            if (aWordlistResultArray[ii] != null) {
                                vDocTracer.traceUser(this, "Result for spellcheck of mWordlist[" + ii + "] = " + mWordlist[ii]);
                                for (int jj = 0; jj < aWordlistResultArray[ii].length; jj++) {
                                    vDocTracer.traceUser(this, "vWordlistResultArray[" + ii + "][" + jj + "] \""
                                                    + aWordlistResultArray[ii][jj] + "\"");
                                }
                            } else {
                                vDocTracer.traceUser(this, "Result array vWordlistResultArray[" + ii + "]= of really misspelt words of mWordlist[" + ii
                                                + "] is null");
                            }
                        }
                    }
                }

                // Closing is the last step inside the try, after all enabled inputs are checked.
                vDocSpellCheckerSession.close();

            } catch (DocDLTException pDocDLTException) {
                vDocTracer.traceUser(this, "Spellcheck failed. DocDLTException raised");
                vDocTracer.traceThrowable(this, pDocDLTException);
            } catch (DLTException pDLTException) {
                vDocTracer.traceUser(this, "Spellcheck failed. DLTException raised");
                vDocTracer.traceThrowable(this, pDLTException);
            }

        }

        // A test-form request gets an HTML report of settings, inputs and results, whatever the
        // request type, with return type 1.
        if (mSpellcheckFromTestForm) {
            String vHtmlString = getSpellcheckResultHtmlString(mRequestType,
                            mSpellcheckEnabled,
                            mDictionaryPath,
                            mDictList,
                            mAddendaDictionary,
                            mSpellcheckLanguageCode,
                            mMaxNumberOfCorrectSuggestions,
                            mTokenTypeList,
                            mTextarea,
                            aTextareaResultArray,
                            aTextareaCorrectionArray,
                            mSingleword,
                            aSinglewordResultArray,
                            mOutputString1,
                            mWordlist,
                            aWordlistResultArray);

            vResult = new DocSpellcheckCommandResult(vHtmlString);
            vResult.setReturnType(1);

        } else {

            // Outside the test form, only a checked single word produces a result: mOutputString1
            // is returned with return type 3 and cookies marked for invalidation. Requests with
            // only a text area or word list, a disabled spellcheck, or a request with no input all
            // return null.
            if (vSpellcheckSingleword == 1) {
                vDocTracer.traceUser(this, "Before invoking constructor of DocSpellcheckCommandResult with mOutputString1=" + mOutputString1);
                vResult = new DocSpellcheckCommandResult(mOutputString1);
                vDocTracer.traceUser(this, "Before vResult.setReturnType(DocBaseCommandResult.RET_OUTPUTSTREAM)");
                vResult.setReturnType(3);
                vDocTracer.traceUser(this, "Before vResult.setInvalidate(Cookies)");

                vResult.setInvalidateCookies();

                vDocTracer.traceUser(this, "After vResult.setInvalidate(Cookies)");
            }
        }

        if (vResult == null)
            vDocTracer.traceUser(this, "==== executeCommand() finished, returns vResult = null");
        else
            vDocTracer.traceUser(this, "==== executeCommand() finished, returns vResult != null");

        vDocTracer.traceUser(this, "==== executeCommand() finished");

        return vResult;

    } // end executeCommand

    /**
     * Reads the request in a fixed order: the test-form flag, then the single word, text area and
     * word list, adding 1, 2 and 4 to mRequestType, and last the configuration overrides. Only the
     * first value of each parameter counts, except for the word list, which keeps every value.
     */
    private void determineRequest() {

        DocTracer vDocTracer = DocTracer.getInstance();

        vDocTracer.traceUser(this, "++++ determineRequest() started");

        String[] vSpellchechRequestArray = ((ServletRequest) mReq).getParameterValues(DocSpellcheckCommand.RQSPELLCHECK_TEST);
        if (vSpellchechRequestArray != null) {
            // Only the exact, case-sensitive value "Y" marks a test-form request; any other value
            // or a missing parameter means false.
            if (vSpellchechRequestArray[0].equals("Y") == true) {
                mSpellcheckFromTestForm = true;
            } else {
                mSpellcheckFromTestForm = false;
            }
        } else {
            mSpellcheckFromTestForm = false;
        }

        // --- single word --------------------------------------------------------------
        String[] vSpellcheckSinglewordArray = ((ServletRequest) mReq).getParameterValues(DocSpellcheckCommand.RQSINGLE_WORD);
        if (vSpellcheckSinglewordArray != null) {
            // Runs first, while mRequestType is still 0, so assigning 1 is the same as adding it.
            mRequestType = 1;
            mSingleword = vSpellcheckSinglewordArray[0];
        }

        // --- text area ---------------------------------------------------------------
        String[] vSpellcheckTextAreaArray = ((ServletRequest) mReq).getParameterValues(DocSpellcheckCommand.RQTEXT_AREA);
        if (vSpellcheckTextAreaArray != null) {
            // Both branches add 2 to the current sum: with a single word present, 1 becomes 3.
            if (mRequestType == 0) {
                mRequestType = 2;
            } else {
                mRequestType = mRequestType + 2;
            }
            mTextarea = vSpellcheckTextAreaArray[0];
        }

        // --- word list ---------------------------------------------------------------
        String[] vSpellcheckWordListArray = ((ServletRequest) mReq).getParameterValues(DocSpellcheckCommand.RQWORD_LIST);
        if (vSpellcheckWordListArray != null) {
            int vSpellcheckWordListArrayLength = vSpellcheckWordListArray.length;
            // Every value of the repeated parameter is copied, one word-list entry per value.
            mWordlist = new String[vSpellcheckWordListArrayLength];
            for (int ii = 0; ii < vSpellcheckWordListArrayLength; ii++) {
                mWordlist[ii] = vSpellcheckWordListArray[ii];
            }
            // Adds 4; for example, a text area plus a word list gives 2 + 4 = 6.
            if (mRequestType == 0) {
                mRequestType = 4;
            } else {
                mRequestType = mRequestType + 4;
            }
        }

        vDocTracer.traceUser(this, "++++ mRequestType = " + mRequestType + " mSpellcheckFromTestForm = "
                        + mSpellcheckFromTestForm + " determineRequest() finished");

        // Each override takes the first parameter value when it is not blank; a blank or missing
        // parameter keeps the configured value.
        mSpellcheckEnabled = getSpellcheckConfigurationOverwrite(((ServletRequest) mReq).getParameterValues(RQ_SPELLCHECKCFG_DOCSPELLCHECKENABLED),
                        mSpellcheckEnabled);

        // The configured dictionary settings are saved so that all three can be restored together
        // if the request's choice fails the folder check.
        String vConfiguredDictionaryPath = mDictionaryPath;
        String vConfiguredDictList = mDictList;
        String vConfiguredAddendaDictionary = mAddendaDictionary;

        mDictionaryPath = getSpellcheckConfigurationOverwrite(((ServletRequest) mReq).getParameterValues(RQ_SPELLCHECKCFG_DOCDICTPATH), mDictionaryPath);

        mDictList = getSpellcheckConfigurationOverwrite(((ServletRequest) mReq).getParameterValues(RQ_SPELLCHECKCFG_DOCDICTS), mDictList);

        mAddendaDictionary = getSpellcheckConfigurationOverwrite(((ServletRequest) mReq).getParameterValues(RQ_SPELLCHECKCFG_DOCADDENDADICT),
                        mAddendaDictionary);

        // The dictionaries that a request names stay in the configured dictionary folder
        if (!isInDictionaryFolder(vConfiguredDictionaryPath, mDictionaryPath, mDictList + ";" + mAddendaDictionary)) {
            // Reached when the path, a dictionary name or the addenda name resolves outside the
            // configured folder. For example, with folder /dicts, path /dicts/sub and names
            // "en.dic" and "add.dic" are kept, while path /dicts/.. fails and all three settings
            // revert.
            mDictionaryPath = vConfiguredDictionaryPath;
            mDictList = vConfiguredDictList;
            mAddendaDictionary = vConfiguredAddendaDictionary;
        }

        // The language code, token type list and suggestion count are overridden without any
        // check; executeCommand only parses the count into a number.
        mSpellcheckLanguageCode = getSpellcheckConfigurationOverwrite(((ServletRequest) mReq).getParameterValues(RQ_SPELLCHECKCFG_DOCLANGUAGECODE),
                        mSpellcheckLanguageCode);

        mTokenTypeList = getSpellcheckConfigurationOverwrite(((ServletRequest) mReq).getParameterValues(RQ_SPELLCHECKCFG_DOCIGNORETOKENTYPELIST),
                        mTokenTypeList);

        mMaxNumberOfCorrectSuggestions = getSpellcheckConfigurationOverwrite(((ServletRequest) mReq).getParameterValues(RQ_SPELLCHECKCFG_DOCNUMBEROFCORRECTSUGGESTIONS),
                        mMaxNumberOfCorrectSuggestions);

    } // end determineRequest

    /**
     * Whether the folder pPath and the ";" separated dictionary names in it lie in pConfiguredPath.
     */
    private static boolean isInDictionaryFolder(String pConfiguredPath, String pPath, String pNames) {
        // Both sides are compared as canonical paths, so ".." segments and symbolic links are
        // resolved before the prefix test.
        try {
            String vFolder = new File(pConfiguredPath).getCanonicalPath();
            // "." is appended as an extra name so that pPath itself is checked too; for example,
            // "en.dic;add.dic" becomes en.dic, add.dic and ".".
            for (String vName : (pNames + ";.").split(";")) {
                String vFile = new File(pPath, vName).getCanonicalPath();
                // A file passes if it is the folder itself or lies below it; the separator is
                // added so that a sibling such as /dicts2 does not pass as a prefix match of
                // /dicts.
                if (!vFile.equals(vFolder) && !vFile.startsWith(vFolder + File.separator)) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            // Any exception, such as a null configured path or an I/O failure while
            // canonicalizing, counts as outside the folder.
            return false;
        }
    }

    /**
     * Returns the first request value when it is present and not blank after trimming, otherwise
     * the original. The value is returned untrimmed: " de " gives " de ", while "   " keeps the
     * original.
     */
    private String getSpellcheckConfigurationOverwrite(String[] pOverwriteConfigurationArray, String pOriginalConfigurationString) {
        String vTmpString = null;
        String vReturnString = null;

        if (pOverwriteConfigurationArray != null) {
            if (pOverwriteConfigurationArray[0] != null && pOverwriteConfigurationArray[0].trim().length() > 0) {
                vReturnString = pOverwriteConfigurationArray[0];
            } else {
                vReturnString = pOriginalConfigurationString;
            }
        } else {
            vReturnString = pOriginalConfigurationString;
        }
        return vReturnString;

    } // end getSpellcheckConfigurationOverwrite

    /**
     * Traces the inputs stored by determineRequest; the constructor calls it after the overrides
     * are applied.
     */
    private void traceSpellRequest() {
        DocTracer vDocTracer = DocTracer.getInstance();

        vDocTracer.traceUser(this, "Single word: \"" + mSingleword + "\"");
        vDocTracer.traceUser(this, "Text area  : \"" + mTextarea + "\"");

        if (mWordlist != null) {
            vDocTracer.traceUser(this, "Word list");
            int vMaxElement = mWordlist.length;
            for (int ii = 0; ii < vMaxElement; ii++) {
                vDocTracer.traceUser(this, "Word[" + ii + "]: \"" + mWordlist[ii] + "\"");
            }
        } else {
            vDocTracer.traceUser(this, "No word list passed");
        }

    } // end traceSpellRequest

    /**
     * Traces each element of a list, which must hold only MisspeltWord objects because every
     * element is cast to that type.
     */
    private void traceResultList(List pResultList) {
        DocTracer vDocTracer = DocTracer.getInstance();

        Iterator vIterator = pResultList.iterator();
        while (vIterator.hasNext()) {
            MisspeltWord vElement = (MisspeltWord) vIterator.next();
            vDocTracer.traceUser(this, "List element: " + vElement.toString());
        }

    } // end traceResultList

    /**
     * Escapes HTML special characters; null stays null.
     */
    private static String escapeHtml(String pText) {
        // Ampersands are replaced first so that the entities added by the later replacements are
        // not escaped again; for example, "<a&b>" becomes "&lt;a&amp;b&gt;".
        if (pText == null) {
            return null;
        }
        return pText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
                        .replace("'", "&#39;");
    } // end escapeHtml

    /**
     * Builds the test-form report as one HTML string. Every string argument passes through
     * escapeHtml before it is appended, and a null prints as "null".
     */
    private String getSpellcheckResultHtmlString(int pRequestType,
                    String pSpellcheckEnabled,
                    String pDictionaryPath,
                    String pDictList,
                    String pAddendaDictionary,
                    String pLanguageCode,
                    String pMaxNumberOfCorrectSuggestions,
                    String pTokenTypeList,
                    String pTextarea,
                    String[] pTextareaResultArray,
                    String[][] pTextareaCorrectionArray,
                    String pSingleword,
                    String[] pSinglewordResultArray,
                    String pOutputString1,
                    String[] pWordlist,
                    String[][] pWordlistResultArray) {

        StringBuffer vHtmlStringBuffer = new StringBuffer();

        vHtmlStringBuffer.append("<html>");

        vHtmlStringBuffer.append("<head>");
        vHtmlStringBuffer.append("</head>");

        vHtmlStringBuffer.append("<body>");

        vHtmlStringBuffer.append("<h2>Spellcheck Results</h2>");

        vHtmlStringBuffer.append("<h3>Configuration data</h3>");

        // Shows the effective settings after request overrides, not the configured ones.
        vHtmlStringBuffer.append("SpellcheckEnabled             = " + escapeHtml(pSpellcheckEnabled) + "</br>");
        vHtmlStringBuffer.append("DictionaryPath                = " + escapeHtml(pDictionaryPath) + "</br>");
        vHtmlStringBuffer.append("Enabled DictionaryList        = " + escapeHtml(pDictList) + "</br>");
        vHtmlStringBuffer.append("Addenda Dictionary            = " + escapeHtml(pAddendaDictionary) + "</br>");

        vHtmlStringBuffer.append("Spellcheck Languagecode       = " + escapeHtml(pLanguageCode) + "</br>");
        vHtmlStringBuffer.append("Max Number of Correction Suggestions  = " + escapeHtml(pMaxNumberOfCorrectSuggestions) + "</br>");
        vHtmlStringBuffer.append("Enabled Token Type List       = " + escapeHtml(pTokenTypeList) + "</br>");

        vHtmlStringBuffer.append("<h3>Configuration data</h3>");

        vHtmlStringBuffer.append("<h3>Request data</h3>");

        // The raw sum from determineRequest; for example, 5 for a single word plus a word list.
        vHtmlStringBuffer.append("RequestType = " + pRequestType + "</br>");

        vHtmlStringBuffer.append("<table border=1>");

        // ---------------------------------------------
        vHtmlStringBuffer.append("<tr>");

        vHtmlStringBuffer.append("<td> mSingleword = " + escapeHtml(pSingleword) + "</td>");
        vHtmlStringBuffer.append("<td>");
        if (pSinglewordResultArray != null && pSinglewordResultArray.length > 0) {
            vHtmlStringBuffer.append("<p>List of misspelled words:</p>");

            for (int ii = 0; ii < pSinglewordResultArray.length; ii++) {
                vHtmlStringBuffer.append("aSinglewordResultArray[" + ii + "]=" + escapeHtml(pSinglewordResultArray[ii]) + "</br>");
            }
        } else {
            vHtmlStringBuffer.append("<p>No misspelled words found in mSingleword</p>");
        }
        vHtmlStringBuffer.append("</td>");
        vHtmlStringBuffer.append("<td>");
        vHtmlStringBuffer.append("aOutputString1=" + escapeHtml(pOutputString1));
        vHtmlStringBuffer.append("</td>");

        vHtmlStringBuffer.append("</tr>");
        // ---------------------------------------------

        vHtmlStringBuffer.append("</table>");

        vHtmlStringBuffer.append("<h3>Textarea</h3>");
        vHtmlStringBuffer.append("<p>mTextarea = " + escapeHtml(pTextarea) + "</p>");
        vHtmlStringBuffer.append("<p>Result of Spellcheck</p>");
        // The correction array is indexed in step with the result array, which executeCommand
        // allocates alongside it.
        if (pTextareaResultArray != null && pTextareaResultArray.length > 0) {
            vHtmlStringBuffer.append("<p>List of misspelled words with corrections:</p>");

            for (int ii = 0; ii < pTextareaResultArray.length; ii++) {
                vHtmlStringBuffer.append("aTextareaResultArray[" + ii + "]=" + escapeHtml(pTextareaResultArray[ii]) + "</br>");
                if (pTextareaCorrectionArray[ii] != null && pTextareaCorrectionArray[ii].length > 0) {
                    for (int jj = 0; jj < pTextareaCorrectionArray[ii].length; jj++) {
                        vHtmlStringBuffer.append("aTextareaCorrectionArray[" + ii + "][" + jj + "]=" + escapeHtml(pTextareaCorrectionArray[ii][jj]) + "</br>");
                    }
                }
            }
        } else {
            vHtmlStringBuffer.append("<p>No misspelled words found in mTextarea</p>");
        }

        vHtmlStringBuffer.append("<h3>Word List</h3>");
        vHtmlStringBuffer.append("<table border=1>");
        // ---------------------------------------------
        vHtmlStringBuffer.append("<tr>");

        vHtmlStringBuffer.append("<td>");
        // Only the submitted words are listed here; their per-word results go to the trace, as the
        // note below says.
        if (pWordlist != null && pWordlist.length > 0) {

            vHtmlStringBuffer.append("<p>Word List:</p>");
            for (int ii = 0; ii < pWordlist.length; ii++) {
                vHtmlStringBuffer.append("aWordlist[" + ii + "]=" + escapeHtml(pWordlist[ii]) + "</br>");
            }
        } else {
            vHtmlStringBuffer.append("<p>Word List was empty</p>");
        }
        vHtmlStringBuffer.append("</td>");

        vHtmlStringBuffer.append("</tr>");
        // ---------------------------------------------

        vHtmlStringBuffer.append("</table>");

        vHtmlStringBuffer.append("<p><b>Note:</b> For details of results consult trace file.</p>");

        vHtmlStringBuffer.append("</body>");

        vHtmlStringBuffer.append("</html>");

        return vHtmlStringBuffer.toString();

    } // end getSpellcheckResultHtmlString

} // end class DocSpellcheckCommand
