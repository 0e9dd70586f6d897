/*
 * Holds the result of a spellcheck command, adding an HTML string to a session command result that
 * callers set and read back. The constructors fill inherited fields such as the return type,
 * status code and session data.
 */
package com.ibm.doc.spellcheck;

import com.ibm.doc.asf.DocASFSession;
import com.ibm.doc.asf.DocSessionCommandResult;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

public class DocSpellcheckCommandResult extends DocSessionCommandResult {

    /**
     * Stays null until setSpellcheckHtmlString is called.
     */
    private String mSpellcheckHtmlString = null;

    public DocSpellcheckCommandResult() {
        mReturnType = 1;
        // The default message is the class's fully qualified name followed by " was here.".
        mResultString = getClass().getName() + " was here.";
    } // end constructor

    public DocSpellcheckCommandResult(String pResultString) {
        mReturnType = 1;
        mResultString = pResultString;
    } // end constructor

    /**
     * Unlike the other two constructors, this one leaves the result string unset.
     */
    public DocSpellcheckCommandResult(String pCommand, DocASFSession pSession, String pSessid) {
        mCommandname = pCommand;
        mSession = pSession;
        // A null session gives the status "NOTFOUND"; any other session gives "ACTIVE".
        if (mSession == null) mStatuscode = "NOTFOUND";
        else mStatuscode = "ACTIVE";
        mSessid = pSessid;

        // default return type
        mReturnType = 1;

    } // end constructor

    public void setSpellcheckHtmlString(String pHtmlString) {
        mSpellcheckHtmlString = pHtmlString;
    } // end setSpellcheckHtmlString

    public String getSpellcheckHtmlString(){
        return mSpellcheckHtmlString;
    } // end getSpellcheckHtmlString
    
    public void returnStreamdata(HttpServletResponse pResp) throws IOException {

    } // end returnStreamdata

    public void returnWriterdata(HttpServletResponse pResp) throws IOException {

    } // end returnWriterdata

} // end class DocSpellcheckCommandResult
