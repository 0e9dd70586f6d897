package com.ibm.doc.asf;

import com.ibm.doc.base.DocBasics;
import com.ibm.doc.util.DocTracer;
import java.util.Hashtable;

public class DocASFSession {      

    private String mJSESSIONIDCookieVal = null;
    private String mSPSearchArguments = "";
    private String mLRRStructureChange = "";
    private String mEditSP = "";
    private String mCMDGILKEY = "";

    private String mLRRSaveName = "";
    private String mLRRSaveOwner = "";
    private String mLRRSaveSubject = "";
    private boolean mLRRSaveReplace = false;

    private String mPrinterName = "";
    private String mPrinterType = "";
    private int mCopies = 0;
    private boolean mPrintActivated = true;
    private int mPrintDocPrint = 0;
    private boolean mMailActivated = false;
    private int mMailDocMail = 0;
    private String mMailSender = null;
    private String mMailRecipients = null;
    private String mMailCCs = null;
    private String mMailSubject = null;
    private int mMailFormatSelectedIndex = 0;
    private String mMailDocTemplateName = null;

    private String mRefLTDName = "";

    private boolean mLeaveTerm = false;
    
    private String mRecentHostMessage = null;
    private int mRecentHostRC = 0;
    private boolean mForceReload = false;
    private String mXMLSearchResult = null;
    
    
    
    //Commands setgilkey, setprintername, ... and structure changes of the LRR.
    //returns success.
    private boolean processStructureCommand(String inCommand) {
        // Only the structure-change branches reach the end of the method and append to this
        // buffer. The set* branches, the edit/reset branch and the unknown-command branch all
        // return before that.
        StringBuffer wInsertCommand = new StringBuffer();
        String wWork = "";
        String wCommand = "";
        // A null command leaves wCommand empty. No prefix, suffix or "> 0" index test then
        // matches, so the method returns false without throwing.
        if (inCommand != null)
            wCommand = inCommand.toLowerCase();
        // The set* prefixes are tested before the edit/delete/move suffix and keyword tests. A
        // value such as "setsavename=myedit" is therefore stored as a save name and never treated
        // as an edit request. Keep these branches first.
        if (wCommand.startsWith("setgilkey")) {
            try {
                // If there is no "=", indexOf returns -1, so the value starts at 0 and the whole
                // command becomes the value. For example "setgilkey=AB12" stores "AB12", but a
                // bare "setgilkey" stores "setgilkey".
                mCMDGILKEY =
                        inCommand.substring(wCommand.indexOf("=") + 1, wCommand.length());
                return true;
            } catch (Exception infe) {
                setError("DOC1119E", "DOC1104E", inCommand, infe.toString(), infe,
                        "processStructureCommand 1");
                mCMDGILKEY = "";
                return false;
            }
        } else if (wCommand.startsWith("setsavename")) {
            try {
                mLRRSaveName =
                        inCommand.substring(wCommand.indexOf("=") + 1, wCommand.length());
                return true;
            } catch (Exception infe) {
                setError("DOC1119E", "DOC1141E", inCommand, infe.toString(), infe,
                        "processStructureCommand 2");
                mLRRSaveName = "";
                return false;
            }
        } else if (wCommand.startsWith("setsaveowner")) {
            try {
                mLRRSaveOwner =
                        inCommand.substring(wCommand.indexOf("=") + 1, wCommand.length());
                return true;
            } catch (Exception infe) {
                setError("DOC1119E", "DOC1142E", inCommand, infe.toString(), infe,
                        "processStructureCommand 3");
                mLRRSaveOwner = "";
                return false;
            }
        } else if (wCommand.startsWith("setsavesubject")) {
            try {
                mLRRSaveSubject =
                        inCommand.substring(wCommand.indexOf("=") + 1, wCommand.length());
                return true;
            } catch (Exception infe) {
                setError("DOC1119E", "DOC1142E", inCommand, infe.toString(), infe,
                        "processStructureCommand 4");
                mLRRSaveSubject = "";
                return false;
            }
        } else if (wCommand.startsWith("setsavereplace")) {
            // Only "Y" in any case turns replace on. Any other value, including an empty one,
            // stores false and still reports success.
            try {
                wWork =
                        inCommand.substring(wCommand.indexOf("=") + 1, wCommand.length());
                if (wWork.equalsIgnoreCase("Y"))
                    mLRRSaveReplace = true;
                else
                    mLRRSaveReplace = false;
                return true;
            } catch (Exception infe) {
                setError("DOC1119E", "DOC1170E", inCommand, infe.toString(), infe,
                "processStructureCommand 5");
                mLRRSaveReplace = false;
                return false;
            }
        } else if (wCommand.startsWith("setprintername")) {
            try {
                mPrinterName =
                        inCommand.substring(wCommand.indexOf("=") + 1, wCommand.length());
                return true;
            } catch (Exception infe) {
                setError("DOC1119E", "DOC1104E", inCommand, infe.toString(), infe,
                        "processStructureCommand 6");
                mPrinterName = "";
                return false;
            }
        } else if (wCommand.startsWith("setprintertype")) {
            try {
                mPrinterType =
                        inCommand.substring(wCommand.indexOf("=") + 1, wCommand.length());
                return true;
            } catch (Exception infe) {
                setError("DOC1119E", "DOC1104E", inCommand, infe.toString(), infe,
                        "processStructureCommand 6");
                mPrinterType = "";
                return false;
            }
        } else if (wCommand.startsWith("setcopies")) {
            // A value that is not an integer, such as "setcopies=two", makes parseInt throw. That
            // resets the count to 0 and returns false.
            try {
                mCopies =
                        Integer.parseInt(inCommand.substring(wCommand.indexOf("=") +
                                1, wCommand.length()));
                return true;
            } catch (Exception infe) {
                setError("DOC1119E", "DOC1104E", inCommand, infe.toString(), infe,
                        "processStructureCommand 7");
                mCopies = 0;
                return false;
            }
        } else if (wCommand.startsWith("setleaveterm")) {
            // The text after the prefix is ignored, so "setleaveterm=N" also sets the flag to
            // true.
            try {
                mLeaveTerm =
                        true;
                return true;
            } catch (Exception infe) {
                setError("DOC1119E", "DOC1104E", inCommand, infe.toString(), infe,
                        "processStructureCommand 8");
                mLeaveTerm = false;
                return false;
            }
        } else if (wCommand.startsWith("setprintactivated")) {
            try {
                if (inCommand.substring(wCommand.indexOf("=") + 1,
                        wCommand.length()).toUpperCase().equals("Y"))
                    mPrintActivated = true;
                else
                    mPrintActivated = false;
                return true;
            } catch (Exception infe) {
                setError("DOC1119E", "DOC1104E", inCommand, infe.toString(), infe,
                        "processStructureCommand 9");
                mPrintActivated = false;
                return false;
            }
        } else if (wCommand.startsWith("setmailactivated")) {
            try {
                if (inCommand.substring(wCommand.indexOf("=") + 1,
                        wCommand.length()).toUpperCase().equals("Y"))
                    mMailActivated = true;
                else
                    mMailActivated = false;
                return true;
            } catch (Exception infe) {
                setError("DOC1119E", "DOC1104E", inCommand, infe.toString(), infe,
                        "processStructureCommand 10");
                mMailActivated = false;
                return false;
            }
        } else if (wCommand.startsWith("setprintdocprint")) {
            try {
                mPrintDocPrint =
                        Integer.parseInt(inCommand.substring(wCommand.indexOf("=") +
                                1, wCommand.length()));
                return true;
            } catch (Exception infe) {
                setError("DOC1119E", "DOC1104E", inCommand, infe.toString(), infe,
                        "processStructureCommand 11");
                mPrintDocPrint = 0;
                return false;
            }
        } else if (wCommand.startsWith("setmaildocmail")) {
            try {
                mMailDocMail =
                        Integer.parseInt(inCommand.substring(wCommand.indexOf("=") +
                                1, wCommand.length()));
                return true;
            } catch (Exception infe) {
                setError("DOC1119E", "DOC1104E", inCommand, infe.toString(), infe,
                        "processStructureCommand 12");
                mMailDocMail = 0;
                return false;
            }
        } else if (wCommand.startsWith("setmailsender")) {
            try {
                mMailSender =
                        inCommand.substring(wCommand.indexOf("=") + 1, wCommand.length());
                return true;
            } catch (Exception infe) {
                setError("DOC1119E", "DOC1104E", inCommand, infe.toString(), infe,
                        "processStructureCommand 13");
                mMailSender = "";
                return false;
            }
        } else if (wCommand.startsWith("setmailrecipients")) {
            try {
                mMailRecipients =
                        inCommand.substring(wCommand.indexOf("=") + 1, wCommand.length());
                return true;
            } catch (Exception infe) {
                setError("DOC1119E", "DOC1104E", inCommand, infe.toString(), infe,
                        "processStructureCommand 14");
                mMailRecipients = "";
                return false;
            }
        } else if (wCommand.startsWith("setmailccs")) {
            try {
                mMailCCs =
                        inCommand.substring(wCommand.indexOf("=") + 1, wCommand.length());
                return true;
            } catch (Exception infe) {
                setError("DOC1119E", "DOC1104E", inCommand, infe.toString(), infe,
                        "processStructureCommand 15");
                mMailCCs = "";
                return false;
            }
        } else if (wCommand.startsWith("setmailsubject")) {
            try {
                mMailSubject =
                        inCommand.substring(wCommand.indexOf("=") + 1, wCommand.length());
                return true;
            } catch (Exception infe) {
                setError("DOC1119E", "DOC1104E", inCommand, infe.toString(), infe,
                        "processStructureCommand 16");
                mMailSubject = "";
                return false;
            }
        } else if (wCommand.startsWith("setmailformatselectedindex")) {
            try {
                mMailFormatSelectedIndex =
                        Integer.parseInt(inCommand.substring(wCommand.indexOf("=") + 1,
                                wCommand.length()));
                return true;
            } catch (Exception infe) {
                setError("DOC1119E", "DOC1104E", inCommand, infe.toString(), infe,
                        "processStructureCommand 17");
                mMailFormatSelectedIndex = 0;
                return false;
            }
        } else if (wCommand.startsWith("setmaildoctemplatename")) {
            try {
                mMailDocTemplateName =
                        inCommand.substring(wCommand.indexOf("=") + 1, wCommand.length());
                return true;
            } catch (Exception infe) {
                setError("DOC1119E", "DOC1104E", inCommand, infe.toString(), infe,
                        "processStructureCommand 18");
                mMailDocTemplateName = "";
                return false;
            }
        } else if (wCommand.startsWith("refltd")) {
            try {
                mRefLTDName =
                        inCommand.substring(wCommand.indexOf("=") + 1, wCommand.length());
                return true;
            } catch (Exception infe) {
                setError("DOC1119E", "DOC1104E", inCommand, infe.toString(), infe,
                        "processStructureCommand 19");
                mRefLTDName = "";
                return false;
            }
        } else if ((wCommand.endsWith("edit"))
                || (wCommand.endsWith("reset") && !wCommand.equalsIgnoreCase("lrrreset"))) {
            //Note: inCommand is "path"+"concat"+"SPEdit" or "path"+"concat"+"SPReset"
            mEditSP = inCommand;
            // The pending path is only stored here. The next command of index 4, 32 or 33 consumes
            // it.
            return true;
        } else if (wCommand.endsWith("delete")) {
            //Note: inCommand is "path"+"concat"+"SPDelete"
            wInsertCommand.append("DELETEENTRY");
            wInsertCommand.append("(");
            // The cut stops one character before the keyword, dropping the single separator
            // between path and keyword. For example "1-2.delete" gives "DELETEENTRY(1-2);".
            wInsertCommand.append(inCommand.substring(0,
                    inCommand.lastIndexOf("delete") - 1));
            wInsertCommand.append(")");
            wInsertCommand.append(";");
        } else if (wCommand.indexOf("moveafter") > 0) {
            wInsertCommand.append("MOVEENTRY");
            wInsertCommand.append("(");
            // Source path: everything up to the separator before the keyword.
            wInsertCommand.append(inCommand.substring(0,
                    inCommand.indexOf("moveafter") - 1));
            wInsertCommand.append(")");
            wInsertCommand.append(";");
            wInsertCommand.append("AFTER");
            wInsertCommand.append("(");
            // Target path: everything after the keyword plus one separator character. For example
            // "1-2.moveafter.1-5" builds "MOVEENTRY(1-2);AFTER(1-5);ENDMOVEENTRY(1-2);".
            wInsertCommand.append(inCommand.substring(wCommand.indexOf("moveafter") +
                    new String("moveafter").length() + 1,
                    inCommand.length()));
            wInsertCommand.append(")");
            wInsertCommand.append(";");
            wInsertCommand.append("ENDMOVEENTRY");
            wInsertCommand.append("(");
            wInsertCommand.append(inCommand.substring(0,
                    wCommand.indexOf("moveafter") - 1));
            wInsertCommand.append(")");
            wInsertCommand.append(";");
        } else if (wCommand.indexOf("movebefore") > 0) {
            wInsertCommand.append("MOVEENTRY");
            wInsertCommand.append("(");
            wInsertCommand.append(inCommand.substring(0,
                    wCommand.indexOf("movebefore") - 1));
            wInsertCommand.append(")");
            wInsertCommand.append(";");
            wInsertCommand.append("BEFORE");
            wInsertCommand.append("(");
            wInsertCommand.append(inCommand.substring(wCommand.indexOf("movebefore") +
                    new String("movebefore").length() + 1,
                    inCommand.length()));
            wInsertCommand.append(")");
            wInsertCommand.append(";");
            wInsertCommand.append("ENDMOVEENTRY");
            wInsertCommand.append("(");
            wInsertCommand.append(inCommand.substring(0,
                    wCommand.indexOf("movebefore") - 1));
            wInsertCommand.append(")");
            wInsertCommand.append(";");
        } else if (wCommand.indexOf("insertafter") > 0) {
            wInsertCommand.append("INSERTENTRY");
            wInsertCommand.append(";");
            wInsertCommand.append("AFTER");
            wInsertCommand.append("(");
            wInsertCommand.append(inCommand.substring(0,
                    wCommand.indexOf("insertafter") - 1));
            wInsertCommand.append(")");
            wInsertCommand.append(";");
            // The GILKEY clause is added only when an "=" follows text. Without it the entry is
            // built from the position alone, for example "1-2.insertafter" gives
            // "INSERTENTRY;AFTER(1-2);ENDINSERTENTRY;".
            if (wCommand.indexOf("=") > 0) {
                wInsertCommand.append("GILKEY");
                wInsertCommand.append("(");
                wInsertCommand.append(inCommand.substring(wCommand.indexOf("=") +
                        1, inCommand.length()));
                wInsertCommand.append(")");
                wInsertCommand.append(";");
            }
            wInsertCommand.append("ENDINSERTENTRY");
            wInsertCommand.append(";");
        } else if (wCommand.indexOf("insertbefore") > 0) {
            wInsertCommand.append("INSERTENTRY");
            wInsertCommand.append(";");
            wInsertCommand.append("BEFORE");
            wInsertCommand.append("(");
            wInsertCommand.append(inCommand.substring(0,
                    wCommand.indexOf("insertbefore") - 1));
            wInsertCommand.append(")");
            wInsertCommand.append(";");
            if (wCommand.indexOf("=") > 0) {
                wInsertCommand.append("GILKEY");
                wInsertCommand.append("(");
                wInsertCommand.append(inCommand.substring(wCommand.indexOf("=") +
                        1, inCommand.length()));
                wInsertCommand.append(")");
                wInsertCommand.append(";");
            }
            wInsertCommand.append("ENDINSERTENTRY");
            wInsertCommand.append(";");
        } else if (wCommand.indexOf("copyafter") > 0) {
            wInsertCommand.append("INSERTENTRY");
            wInsertCommand.append(";");
            wInsertCommand.append("AFTER");
            wInsertCommand.append("(");
            wInsertCommand.append(inCommand.substring(0,
                    wCommand.indexOf("copyafter") - 1));
            wInsertCommand.append(")");
            wInsertCommand.append(";");
            // Copy uses the same INSERTENTRY frame as insert. The text after "=" is written as
            // FROMCOORDINATES instead of GILKEY.
            if (wCommand.indexOf("=") > 0) {
                wInsertCommand.append("FROMCOORDINATES");
                wInsertCommand.append("(");
                wInsertCommand.append(inCommand.substring(wCommand.indexOf("=") +
                        1, inCommand.length()));
                wInsertCommand.append(")");
                wInsertCommand.append(";");
            }
            wInsertCommand.append("ENDINSERTENTRY");
            wInsertCommand.append(";");
        } else if (wCommand.indexOf("copybefore") > 0) {
            wInsertCommand.append("INSERTENTRY");
            wInsertCommand.append(";");
            wInsertCommand.append("BEFORE");
            wInsertCommand.append("(");
            wInsertCommand.append(inCommand.substring(0,
                    wCommand.indexOf("copybefore") - 1));
            wInsertCommand.append(")");
            wInsertCommand.append(";");
            if (wCommand.indexOf("=") > 0) {
                wInsertCommand.append("FROMCOORDINATES");
                wInsertCommand.append("(");
                wInsertCommand.append(inCommand.substring(wCommand.indexOf("=") +
                        1, inCommand.length()));
                wInsertCommand.append(")");
                wInsertCommand.append(";");
            }
            wInsertCommand.append("ENDINSERTENTRY");
            wInsertCommand.append(";");
        } else if (wCommand.indexOf("createafter") > 0) {
            wInsertCommand.append("CREATEENTRY");
            wInsertCommand.append(";");
            wInsertCommand.append("AFTER");
            wInsertCommand.append("(");
            wInsertCommand.append(inCommand.substring(0,
                    wCommand.indexOf("createafter") - 1));
            wInsertCommand.append(")");
            wInsertCommand.append(";");
            wInsertCommand.append("ENDCREATEENTRY");
            wInsertCommand.append(";");
        } else if (wCommand.indexOf("createbefore") > 0) {
            wInsertCommand.append("CREATEENTRY");
            wInsertCommand.append(";");
            wInsertCommand.append("BEFORE");
            wInsertCommand.append("(");
            wInsertCommand.append(inCommand.substring(0,
                    wCommand.indexOf("createbefore") - 1));
            wInsertCommand.append(")");
            wInsertCommand.append(";");
            wInsertCommand.append("ENDCREATEENTRY");
            wInsertCommand.append(";");
        } else {
            return false;
        }
        // The built command is passed through replaceCHAR with "-" and "," before it is stored, so
        // paths such as "1-2" are written with "," in the stored change list.
        String wNewCommand =
            replaceCHAR(wInsertCommand.toString(), "-", ",");
        // Each accepted structure change is appended to the end of the session's pending list.
        // This method never clears it, so changes build up in the order they were received.
        mLRRStructureChange = concat(new String[]{mLRRStructureChange, wNewCommand});
        return true;
    }
    
    //Dispatches a session command by its command index.
    private void processSessionCommand(
            com.ibm.doc.asf.DocASFRootObject inRootObject, String inCommand,
            Hashtable inCookies) {
        DocTracer wDocTrace = DocTracer.getInstance();
        Object wDocTermHandling = null;
        int wCommandIdx = -1;

        // Remember the Cookie JSESSIONID here, when it appears for the first time.
        if (mJSESSIONIDCookieVal == null) {
            wDocTrace.traceUser(this, "<.> About to remember JESSIONID Cookie");
            String wJSESSIONID = (String) inCookies.get("JSESSIONID");
            if (wJSESSIONID != null) {
                mJSESSIONIDCookieVal = wJSESSIONID;
                wDocTrace.traceUser(this, "<.> JESSIONID Cookie rememered");
            } else {
                wDocTrace.traceUser(this, "<.> No Cookie found");
            }
        }

        // The numbered cases are command indexes from DocBasics.getIndexFromCommand, which
        // receives the raw command and true. Any index not listed falls to the default error.
        switch (DocBasics.getIndexFromCommand(inCommand, true)) {
        case 3: {
            processMenuselect(inRootObject);
            break;
        }
        case 4: {
            // Index 4 consumes the edit path stored by processStructureCommand. The path is
            // cleared on success and on failure, so a stale path is never reused by a later
            // request.
            if ((mEditSP != null) && (mEditSP.length() != 0)) {
                processLrrgetsp(inRootObject, mEditSP);
                mEditSP = "";
            } else {
                setError("DOC1119E", "DOC1151E", inCommand, "", null,
                        "processSessionCommand 1");
                mEditSP = "";
                return;
            }
            break;
        }
        case 5: {
            implicitSave(inRootObject, true, false);
            break;
        }
        case 6: {
            // A save needs a non-empty name. After the attempt, the name, owner, subject and
            // replace flag are all reset, whether it succeeded or failed, so each save must be
            // preceded by fresh set* commands.
            if ((mLRRSaveName != null) && (mLRRSaveName.length() != 0)) {
                explicitSave(inRootObject, "LRR", "S");
                mLRRSaveName = "";
                mLRRSaveOwner = "";
                mLRRSaveSubject = "";
                mLRRSaveReplace = false;
            } else {
                setError("DOC1119E", "DOC1154E", inCommand, "", null,
                        "processSessionCommand 5");
                mLRRSaveName = "";
                mLRRSaveOwner = "";
                mLRRSaveSubject = "";
                mLRRSaveReplace = false;
                return;
            }
            break;
        }
        // Same as index 6, but the save targets "PaLi" instead of "LRR".
        case 11: {
            if ((mLRRSaveName != null) && (mLRRSaveName.length() != 0)) {
                explicitSave(inRootObject, "PaLi", "S");
                mLRRSaveName = "";
                mLRRSaveOwner = "";
                mLRRSaveSubject = "";
                mLRRSaveReplace = false;
            } else {
                setError("DOC1119E", "DOC1154E", inCommand, "", null,
                        "processSessionCommand 6");
                mLRRSaveName = "";
                mLRRSaveOwner = "";
                mLRRSaveSubject = "";
                mLRRSaveReplace = false;
                return;
            }
            break;
        }
        case 7: {
            processFinish(inRootObject, "LRR");
            break;
        }
        case 12: {
            processFinish(inRootObject, "PaLi");
            break;
        }
        case 13: {
            processPreview(inRootObject, "LRR");
            break;
        }
        case 14: {
            processPreview(inRootObject, "PaLi");
            break;
        }
        case 15: {
            processQuickPreview(inRootObject, "LRR");
            break;
        }
        case 16: {
            processQuickPreview(inRootObject, "PaLi");
            break;
        }
        case 10: {
            processLrrreset(inRootObject, inCommand);
            break;
        }
        // Resume shares the save-name fields and clears them the same way after the attempt.
        case 8: {
            //if no Name
            if ((mLRRSaveName != null) && (mLRRSaveName.length() != 0)) {
                processLrrresume(inRootObject, inCommand);
                mLRRSaveName = "";
                mLRRSaveOwner = "";
                mLRRSaveSubject = "";
                mLRRSaveReplace = false;
            } else {
                setError("DOC1119E", "DOC1154E", inCommand, "", null,
                        "processSessionCommand 4");
                mLRRSaveName = "";
                mLRRSaveOwner = "";
                mLRRSaveSubject = "";
                mLRRSaveReplace = false;
                return;
            }
            break;
        }
        case 18: {
            // Any open LRR, and then any open PaLi, is saved before properties are read. The first
            // call passes true and the second false as its second argument.
            if (checkObject(inRootObject, new String[]{"LRR"}) != null)
                implicitSave(inRootObject, true, false);
            if (checkObject(inRootObject, new String[]{"PaLi"}) != null)
                implicitSave(inRootObject, false, false);
            processGetpropertiesByKey(inRootObject, inCommand);
            break;
        }
        case 19: {
            if (checkObject(inRootObject, new String[]{"LRR"}) != null)
                implicitSave(inRootObject, true, false);
            if (checkObject(inRootObject, new String[]{"PaLi"}) != null)
                implicitSave(inRootObject, false, false);
            processGetpropertiesByCoor(inRootObject, inCommand);
            break;
        }
        case 20: {
            processGethelp(inRootObject, inCommand);
            break;
        }
        case 21: {
            processGetSPSearchParameters();
            break;
        }
        case 22: {
            //no arguments then
            if ((mSPSearchArguments != null) && (mSPSearchArguments.length() != 0)) {
                processGetSPList();
                mSPSearchArguments = "";
            } else {
                setError("DOC1119E", "DOC1176E", "", "", null,
                        "processSessionCommand 8");
                mSPSearchArguments = "";
                return;
            }
            break;
        }
        case 32: {
            if ((mEditSP != null) && (mEditSP.length() != 0)) {
                processListgetsp(inRootObject, mEditSP);
                mEditSP = "";
            } else {
                setError("DOC1119E", "DOC1151E", inCommand, "", null,
                        "processSessionCommand 2");
                mEditSP = "";
                return;
            }
            break;
        }
        case 33: {
            if ((mEditSP != null) && (mEditSP.length() != 0)) {
                processGetStandaloneSP(inRootObject, mEditSP);
                mEditSP = "";
            } else {
                setError("DOC1119E", "DOC1151E", inCommand, "", null,
                        "processSessionCommand 3");
                mEditSP = "";
                return;
            }
            break;
        }
        // Unlike indexes 4, 32 and 33, this case passes mEditSP without checking it and does not
        // clear it, so the pending path stays set for later commands.
        case 34: {
            processListgetLTD(inRootObject, mEditSP);
            break;
        }
        case 35: {
            processRetrieveSearchResult();
            break;
        }
        // Drops the stored search result and clears the reload flag. A later retrieve request
        // (index 35) runs after this release.
        case 36: {
            trace(new String[] {"Releasing stored search results."});
            mXMLSearchResult = null;
            mForceReload = false;
            break;
        }
        case 37: {
            // The GIL key from "setgilkey" is consumed once. Without one, the command reports that
            // the key is missing.
            if ((mCMDGILKEY != null) && (mCMDGILKEY.length() != 0)) {
                processCommandline(inRootObject, mCMDGILKEY);
                mCMDGILKEY = "";
            } else {
                setError("DOC1119E", "DOC1103E", inCommand, "The GIL key is missing.",
                        null, "processSessionCommand 9");
                mCMDGILKEY = "";
                return;
            }
            break;
        }
        case 39: {
            if ((mLRRSaveName != null) && (mLRRSaveName.length() != 0)) {
                explicitSave(inRootObject, "Term", "S");
                mLRRSaveName = "";
                mLRRSaveOwner = "";
                mLRRSaveSubject = "";
                mLRRSaveReplace = false;
            } else {
                setError("DOC1119E", "DOC1154E", inCommand, "", null,
                        "processSessionCommand 7");
                mLRRSaveName = "";
                mLRRSaveOwner = "";
                mLRRSaveSubject = "";
                mLRRSaveReplace = false;
                return;
            }
            break;
        }
        case 40: {
            processQuickPreview(inRootObject, "Term");
            break;
        }
        case 41: {
            processPreview(inRootObject, "Term");
            break;
        }
        // The save runs before the leave-term step, so doLeaveTermIsTrueProcessing receives
        // mRecentHostRC as it stands after the save.
        case 42: {
            explicitSave(inRootObject, "Term", "C");
            doLeaveTermIsTrueProcessing(mRecentHostRC, mLeaveTerm, true, true);
            break;
        }
        // The print runs first, so the return code passed on is the one left after printing.
        case 43: {
            processImmediatePrint(inRootObject, "Term");
            doLeaveTermIsTrueProcessing(mRecentHostRC, mLeaveTerm, true, true);
            break;
        }
        case 44: {
            // Clears the reload flag and puts a fixed host message in place of any earlier one.
            // Nothing else is done for this index.
            mForceReload = false;
            mRecentHostMessage = "Command not supported yet.";
            break;
        }

        //print + mail
        case 55: {
            // Order is save, then mail, then leave-term. The return code handed to the leave-term
            // step is the one current after mailing.
            explicitSave(inRootObject, "Term", "C");
            processMailonly(inRootObject, "Term", inCookies);
            doLeaveTermIsTrueProcessing(mRecentHostRC, mLeaveTerm, true, true);
            break;
        }

        case 51: {
            processMailonly(inRootObject, "Term", inCookies);
            doLeaveTermIsTrueProcessing(mRecentHostRC, mLeaveTerm, true, true);
            break;
        }
        // Print runs before mail. Both run before the leave-term step reads mRecentHostRC.
        case 56: {
            processImmediatePrint(inRootObject, "Term");
            processMailonly(inRootObject, "Term", inCookies);
            doLeaveTermIsTrueProcessing(mRecentHostRC, mLeaveTerm, true, true);
            break;
        }

        case 57: {
            DocTracer.getInstance().traceUser(this, "In DocASFSession processSessionCommand before processListOptParagraphs() mRefLTDName =" + mRefLTDName);
            // Uses the name stored by the "refltd" command. If none was sent, it is still the
            // empty string it started as.
            processListOptParagraphs(mRefLTDName);
            break;
        }
        case 28: {
            processExit1();
            break;
        }
        case 29: {
            processExit2();
            break;
        }
        default: {
            // Unknown indexes are reported with DOC1199E and change no session state.
            setError("DOC1119E", "DOC1199E", inCommand, "",null, "processSessionCommand 10");

            break;
        }
        }
    }
    
}
