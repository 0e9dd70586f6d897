package com.ibm.doc.asf;
import com.ibm.doc.base.DocBasics;
import com.ibm.doc.clientapi.DocSIB3Struc;
import com.ibm.doc.proxy.DocASFProxyBase;
import com.ibm.doc.server.DocMailBaseException;
import com.ibm.doc.server.DocMailMessage;
import com.ibm.doc.util.DocInvalidConfigException;
import com.ibm.doc.util.DocLogger;
import com.ibm.doc.util.DocNLSBaseObject;
import com.ibm.doc.util.DocNLSObject;
import com.ibm.doc.util.DocScramble;
import com.ibm.doc.util.DocTracer;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

public class DocASFSession {
    
    private String           mSessionIDFull            = "";
    private String           mSessionID                = "";
    private String           mUser                     = "";
    private String           mPassword                 = "";
    private String           mHostNickName             = "";
    private DocASFProxyBase  mASFProxy                 = null;
    private Vector           mObjList                  = null;
    private String           mDefLanguage              = DocBasics.DOC_LANG_2DIGIT[0]; // Default is english
    /**
     * Replaced after implicit signon with the language reported by the host.
     */
    private String           mCurLanguage              = DocBasics.DOC_LANG_2DIGIT[0]; // Default is english, update with language from response
    private String           mPreviewFileName          = null;
    private String           mPrintPreviewType         = null;
    private boolean          mbSDNewWin                = false;
    
    private boolean          mOneTimeObject            = false;
    private String           mRecentHostMessage        = null;
    private int              mRecentHostRC             = 0;
    private boolean          mForceReload              = false;
    
    private boolean          mError                    = false;
    
    private boolean          mTraceSession             = true;
    /**
     * Index 0 holds the signon request and later entries hold the commands, as read by
     * traceRequestStack().
     */
    private ArrayList        mRequestList              = new ArrayList();
    private int              mLastCommandIndex         = 0;
    private Hashtable        mSignondata               = null;
    private String           mReturnURL                = null;
    private boolean          mbSigndata                = false;
    private boolean          mbForceResume             = false;
    private String           mResumeXSL                = null;
    /**
     * -1 means no forced resume. 0 and 1 come from the "X" and "R" signon values.
     */
    private int              mForceResType             = -1;
    
    private boolean          mImplicitpreview          = false;
    
    
    
    /**
     * The logger always receives the message ID and parts. The user trace text is built from the
     * English resource first, then the current language, then the system user language. Each
     * fallback notes in the text which resource failed to load.
     */
    private void log (String MsgID, String[] Parts, boolean traceUser)
    {
        DocLogger        logger        = DocLogger.getInstance();
        DocTracer        tracer        = DocTracer.getInstance();
        DocNLSBaseObject oNLSObject    = null;
        StringBuffer     sbTemp        = new StringBuffer ();
        
        // Starts with SessionID
        sbTemp.append (mSessionID);
        sbTemp.append(" ");
        
        // Always log in English !
        oNLSObject = DocNLSObject.getInstance(DocBasics.DOC_LANG_2DIGIT[0]);
        if (oNLSObject != null)
        {
            sbTemp.append (oNLSObject.getMessage(MsgID, Parts) );
        }
        else
        {
            // First fallback: If we have the current user language let's use this one
            sbTemp.append("English NLS resource object could not be loaded.");
            oNLSObject = DocNLSObject.getInstance(mCurLanguage);
            if (oNLSObject != null)
            {
                sbTemp.append (oNLSObject.getMessage(MsgID, Parts) );
            }
            else
            {
        
                // Second fallback: try to load the system default language
                sbTemp.append("NLS resource object for current language " );
                sbTemp.append(mCurLanguage);
                sbTemp.append(" could not be loaded.");
                oNLSObject = DocNLSObject.getInstance(DocBasics.SYSTEMPROPERTY_USERLANGUAGE);
                if (oNLSObject != null)
                {
                    sbTemp.append (oNLSObject.getMessage(MsgID, Parts) );
                }
                else
                {
                    sbTemp.append("NLS resource object for system user language ");
                    sbTemp.append(DocBasics.SYSTEMPROPERTY_USERLANGUAGE);
                    sbTemp.append(" could not be loaded.");
                }
            }
        }
        
        if (sbTemp == null)
        {
            sbTemp.append("Error, no message for error number ");
            sbTemp.append(MsgID);
            sbTemp.append(" available.");
        }
        
        if (logger != null)
        {
            logger.log (MsgID, Parts, this);
        }
        
        if ( (tracer != null) && traceUser )
        {
            // The user trace is written only when traceUser is true, and always starts with the
            // session ID.
            tracer.traceUser(this, sbTemp.toString());
        }
    }
    
    
    public void setValue (String CallerID, String sCommand) {
        
        DocTracer    tracer   = null;
        DocASFRootObject roObject = null;
        
        tracePerformance ( new String [] {"setValue() called with \"", sCommand, "\" by ", CallerID} );
        tracer = DocTracer.getInstance();
        tracer.traceUser(this, " setValue() 1 Before getActiveObject() ");
        
        roObject = getActiveObject();
        
        // Once the session error flag is set, further commands are silently ignored.
        if ( mError == false ) {
            try {
                
                // Clears the previous host message and RC so the caller sees only the result of
                // this command.
                mRecentHostMessage = null;
                mRecentHostRC      = 0;
                
                roObject.applyCommand (sCommand, mCurLanguage);
            }
            catch (DocASFApplyCommandException aace) {
                // A rejected command is reported as a host message with RC 4 and does not set the
                // session error flag.
                mRecentHostMessage = new StringBuffer().append("DOC1206E ").append (DocNLSObject.getInstance(mCurLanguage).getMessage ("DOC1206E") ).toString();
                mRecentHostRC      = 4;
            }
            catch (Exception e) {
                // Assumes sCommand contains '='. The part before it names the failing field in the
                // error.
                setError ("DOC1119E", "DOC1103E", sCommand.substring (0, sCommand.indexOf ("=") ), e.toString(), e, "setValue 1");
            }
        }
    }
    
    public final void setSessionTrace (boolean flag) {
        mTraceSession = flag;
    }
    
    public final boolean isSessionTraced () {
        return (mTraceSession);
    }
    
    public final void setLastCommandIndex (int index) {
        mLastCommandIndex = index;
    }
    
    
    /**
     *  Writes the request command stack and the active XML object to the error trace.
     **/
    public final void traceRequestStack () {
        
        DocASFRootObject roObject = null;
        DocTracer        tracer   = null;
        int              index    = 0;
        
        tracer = DocTracer.getInstance();
        if (tracer != null) {
            
            // Write Request List
            tracer.traceError(this, new StringBuffer().append("Request Command Stack for Session = '").append(mSessionIDFull).append("' and user = '").append(mUser).append("'.").toString());
            tracer.traceError(this, "------------ Command Request Stack (Start) --------------------------");
            
            if (mRequestList.size() > 0) {
                // Walks from newest to oldest and stops before index 0, which is printed
                // separately as the signon request. Entries are numbered index-1, so with 3
                // entries index 2 prints as "1." and index 1 as "0.".
                for (index = mRequestList.size() - 1; index > 0; index--) {
                    tracer.traceError(this, new StringBuffer().append("-   ").append(Integer.toString(index-1)).append(". ").append((String)mRequestList.get(index)).toString());
                }
                tracer.traceError(this, new StringBuffer().append("SIGNON Request: ").append((String)mRequestList.get(0)).toString());
            }
            tracer.traceError(this, "------------ Command Request Stack (End) ----------------------------");
            
            // Write XML tree ...
            if (!mObjList.isEmpty()) {
                roObject = getActiveObject();
            }
            if (roObject != null) {
                tracer.traceError(this, "----------- Active XML ASF Object (Start) ---------------------------");
                tracer.traceError(this, roObject.getXML(true, false));
                tracer.traceError(this, "----------- Active XML ASF Object (End) -----------------------------");
                
            }
            else {
                tracer.traceError(this, "----------- Active XML ASF Object (Start) ---------------------------");
                tracer.traceError(this, "**None**");
                tracer.traceError(this, "----------- Active XML ASF Object (End) -----------------------------");
            }
        }
    }
    
    public String getReturnURL () {
        return mReturnURL;
    }
    
    public boolean wasSignonwithdata () {
        return mbSigndata;
    }
    
    /*
     *  Explicit Signon
     */
    private String signonEx (String sRequestRead, String sScrambleKey, String sProperties) {
        
        String sLoginSequence       = ""; // first XML response
        String sMailTemplate        = "";
        String sScrambled           = "";
        String sDPLErrorMessage     = "";
        int    iDPLMessageCounter   = 0;
        
        // Assumes the session ID has at least 10 characters. Explicit signon keeps only the first
        // 10.
        mSessionID = mSessionID.substring (0,10);
        try {
            
            log("DOC1076I", new String [] {mUser, mHostNickName}, true);
            
            sMailTemplate = new String ("STARTMENU");
            
            // 1) Descramble password = Last operation before sending the signon
            if ( (sScrambleKey != null) && (0 < sScrambleKey.length()) ) {
                // Descrambling replaces mPassword in place, so it must run exactly once, right
                // before the password is sent.
                doPasswordScramble(sScrambleKey);
            }
            else  {
                
                trace(new String[] {"Password ist not required to be scrambled !!"});
            }
            sLoginSequence = mASFProxy.loginExplicit (mUser, mPassword, mHostNickName, mSessionID, mCurLanguage);
            
            // Check for host RC > 0
            
            this.retrieveHostMessage();
            
            if ( mASFProxy.getHostRC() > 0 ) {
                setError("DOC1116E", "DOC1130E", mUser, null, null, "signonEx 1");
            }
            tracePerformance ( new String [] {"Explicit signon for user ", mUser, " on ", mHostNickName, " was successful."});
        }
        
        catch (Exception e) {
            
            // The host message is fetched first so the error reports what the host said before the
            // exception.
            retrieveHostMessage();
            
            setError ("DOC1116E", "DOC1130E", mUser, e.toString(), e, "signonEx 2");
        }
        return (sLoginSequence);
    }
    
    private String signonImp (String sRequestRead, String sScrambleKey, String sProperties)
    {
        String          sLoginSequence       = "";    // first XML response which will determine the base language of the session
        StringBuffer    sbPrvFullFileName    = new StringBuffer();
        String          sPrvName             = "";
        String          sTemp                = "";
        String          sTemp2               = "";
        int             iTemp                = -1;
        int             iDPLMessageCounter   = 0;
        
        // Keeps at most 12 characters, and shorter IDs are kept whole. A 15-character ID becomes
        // its first 12; an 8-character ID stays as it is.
        mSessionID = mSessionID.substring (0, Math.min(mSessionID.length(), 12));
        int implReqType = determineImplicitRequestType(sRequestRead);
        
        String docCorrel = (String) mSignondata.get("doccorrel");

        // Return URL present?
        if (mReturnURL != null && docCorrel != null)
        {
            sbPrvFullFileName.append(mReturnURL);
            sbPrvFullFileName.append('?');
            sbPrvFullFileName.append("doccorrel");
            sbPrvFullFileName.append('=');
            sbPrvFullFileName.append(docCorrel);
            mReturnURL = sbPrvFullFileName.toString();
        }
        
        // Resume handling
        String resString = (String) mSignondata.get("docforceres");
        
        // "X" selects resume type 0 and "R" type 1. Any other value leaves -1, and no forced
        // resume is set up.
        if (resString != null){
            if (resString.equals("X")){
            	mForceResType = 0;
            }
            
            if (resString.equals("R")){
            	mForceResType = 1;
            }
            
            if (mForceResType > -1){
                mbForceResume = true;
                // The resume XSL is read only when a forced resume type was recognised, and may be
                // null.
                mResumeXSL = (String)mSignondata.get("docforcexsl");
                DocTracer.getInstance().traceUser(this, "This is a resume=force session");
            }
        }
        
        try {
            log("DOC1077I", new String [] {mUser, mHostNickName}, true);
            
            // Request types as returned by determineImplicitRequestType()
            switch (implReqType) {
                case 1:
                {
                    trace(new String[] {"Implicit signon for INFO (preview) with user ", mUser, " on ", mHostNickName, "."});
                    // INFO preview needs no file, so the proxy filename is empty.
                    sLoginSequence = mASFProxy.loginImplicit (mUser, mPassword, mHostNickName, sRequestRead, mSessionID, sProperties, 2, "", mCurLanguage);
                    break;
                }
                    
                case 0:
                {
                    trace(new String[] {"Implicit signon for build LRR with user ", mUser, " on ", mHostNickName, "."});
                    sLoginSequence = mASFProxy.loginImplicit (mUser, mPassword, mHostNickName, sRequestRead, mSessionID, sProperties, 0, "", mCurLanguage);
                    break;
                }
                    
                case 2:
                {
                    trace(new String[] {"Implicit signon for quick preview with user ", mUser, " on ", mHostNickName, "."});
                    sLoginSequence = mASFProxy.loginImplicit (mUser, mPassword, mHostNickName, sRequestRead, mSessionID, sProperties, 2, "", mCurLanguage);
                    // Quick preview uses the same login mode as INFO and differs only by this
                    // flag.
                    mImplicitpreview = true;
                    break;
                }
                    
                case 3:
                {
                    trace(new String[] {"Implicit signon for print preview with user ", mUser, " on ", mHostNickName, "."});

                    // Every file-based request needs a usable preview directory. Otherwise it
                    // throws, and the catch below records the signon error.
                    if (checkPreviewDirectory()) {

                        sPrvName = getPreviewFileStub();
                        String sProxyFilename = getPreviewProxyFilename(sPrvName, false);
                        
                        sLoginSequence = mASFProxy.loginImplicit (mUser, mPassword, mHostNickName, sRequestRead, mSessionID, sProperties, 1, sProxyFilename, mCurLanguage);
                        mOneTimeObject = true;
                        mImplicitpreview = true;
                    }
                    else {
                        throw new DocInvalidConfigException();
                    }
                    break;
                }
                    
                case 4:
                {
                    trace(new String[] {"Implicit signon for mail info with user ", mUser, " on ", mHostNickName, "."});

                    if (checkPreviewDirectory()) {
                        
                        sPrvName = getPreviewFileStub();
                        String sProxyFilename = getPreviewProxyFilename(sPrvName, false);
                        
                        sLoginSequence = mASFProxy.loginImplicit (mUser, mPassword, mHostNickName, sRequestRead, mSessionID, sProperties, 4, sProxyFilename, mCurLanguage);
                        
                        // For mail info, the login response supplies the parameter instances and
                        // the SIB string supplies the base instance. Both feed the mail message.
                        String sSIB1 = mASFProxy.getactualSIB2();
                        DocSIB3Struc struc = new DocSIB3Struc (true);
                        struc.setInstance (sSIB1);
                        struc.addParameterInstances (sLoginSequence);
                        struc.traceStruc ();
                        
                        // The response has been consumed by the mail message, so nothing is
                        // returned as a login sequence. The checks below therefore treat RC > 0 as
                        // a failure.
                        sLoginSequence = null;
                        try {
                            new DocMailMessage (mCurLanguage, null, mASFProxy, sProxyFilename, mPrintPreviewType, struc.getParameterHashtable(), true);
                        }
                        catch (DocMailBaseException de) {
                            setError ("DOC1119E", de.getMessageId(), "", de.toString(), de, "signonImp 1");
                        }
                        
                    }
                    else {
                        // Throw internal error -> Will not create the session
                        throw new DocInvalidConfigException();
                    }
                    break;
                }
                    
                    
                    /*****************************************************************************
                     * Archive Preview
                     */
                    
                case 5:
                {
                    trace(new String[] {"Implicit signon for archive print preview with user ", mUser, " on ", mHostNickName, "."});
                    
                    if (checkPreviewDirectory()) {
                        
                        sPrvName = getPreviewFileStub();
                        String sProxyFilename = getPreviewProxyFilename(sPrvName, false);
                        
                        // Archive print preview uses mode 5 and, like print preview, is a one-time
                        // object.
                        sLoginSequence = mASFProxy.loginImplicit (mUser, mPassword, mHostNickName, sRequestRead, mSessionID, sProperties, 5, sProxyFilename, mCurLanguage);
                        mOneTimeObject = true;
                        mImplicitpreview = true;
                    }
                    else {
                        // Throw internal error -> Will not create the session
                        throw new DocInvalidConfigException();
                    }
                    break;
                }
                    // Quick Preview Archive
                case 6:
                {
                    trace(new String[] {"Implicit signon for archive quick preview with user ", mUser, " on ", mHostNickName, "."});
                    if (checkPreviewDirectory() ) {
                        
                        sPrvName = getPreviewFileStub();
                        // Only archive quick preview asks for the proxy filename variant with the
                        // true flag.
                        String sProxyFilename = getPreviewProxyFilename(sPrvName, true);
                        
                        sLoginSequence = mASFProxy.loginImplicit (mUser, mPassword, mHostNickName, sRequestRead, mSessionID, sProperties, 6, sProxyFilename, mCurLanguage);
                        mOneTimeObject = true;
                        mImplicitpreview = true;
                    }
                    else {
                        
                        // Throw internal error -> Will not create the session
                        throw new DocInvalidConfigException();
                    }
                    break;
                    
                }
                default:
            }
            
            // The session language is taken from the host response after signon. It falls back to
            // the default when none is returned.
            mCurLanguage = mASFProxy.getLanguageID();
            if (mCurLanguage == null || mCurLanguage.length() == 0) {
                mCurLanguage = mDefLanguage;
                trace(new String[] {"WARNING! The language identifier could not be read from the created XML object."});
            }
            
            // Check for host RC > 0 and no login string returned (=error)
            
            this.retrieveHostMessage();
            
            // A positive host RC is an error only when no login data came back. RC 4 is tolerated
            // even then.
            if ((mASFProxy.getHostRC() > 0) && ((sLoginSequence == null) || (sLoginSequence.length () == 0))) {
                // Host RC 4 is not treated as an error here
                if (mASFProxy.getHostRC() != 4) {
                    setError ("DOC1121E", "DOC1131E", mUser, concat(new String[] {"RC=", Integer.toString(mASFProxy.getHostRC())}), null, "signonImp 2");
                    mPreviewFileName = null;
                    mOneTimeObject = false;
                    mForceReload = false;
                }
            }
            
            tracePerformance ( new String [] {"Implicit signon for user ", mUser, " on ", mHostNickName, " was successful."});
            
            // Unknown requests map to type 1 but do not match here. They get neither a one-time
            // object nor a preview file name.
            if ((sRequestRead.equalsIgnoreCase("SHOW_QPREV")) || (sRequestRead.equalsIgnoreCase("SHOW_INFO"))) {
                
                if ((sLoginSequence != null) && (sLoginSequence.length () != 0)) {
                    // The quick preview or INFO response is kept as a one-time object named
                    // "QPrv".
                    setOneTimeObject("QPrv", sLoginSequence);
                } else {
                    setError("DOC1118E", "DOC1131E", mUser, null, null, "signonImp 3");
                    mPreviewFileName = null;
                    mOneTimeObject = false;
                    mForceReload = false;
                }
            }
            else {
                // Get the remaining part of the preview file name
                if ( (sRequestRead.equalsIgnoreCase("SHOW_PPREV")) || (sRequestRead.equalsIgnoreCase("ARCH_PPREV")) ) {
                    // sPrvName is set only by the file-based cases, and only those request names
                    // reach these branches. Print preview uses the configured preview type as the
                    // extension, e.g. stub "abc" and type "pdf" give "abc.pdf".
                    mPreviewFileName = concat(new String[] {sPrvName.toString(), ".", mPrintPreviewType});
                }
                if ( (sRequestRead.equalsIgnoreCase("SHOW_QPREV")) || (sRequestRead.equalsIgnoreCase("ARCH_QPREV")) ) {
                    mPreviewFileName = concat(new String[] {sPrvName.toString(), ".txt"});
                }
            }
            
        }
        catch (Exception e) {
            
            setError ("DOC1116E", "DOC1131E", mUser, e.toString(), e, "signonImp 4");
            // Clearing these prevents a failed signon from leaving a preview file or one-time
            // object behind.
            mPreviewFileName = null;
            mOneTimeObject = false;
            mForceReload = false;
            
            int iPos = -1;
            String sHostMessage = "";
            
            sHostMessage = e.toString();
            // If the exception text carries DOC1180E, that message and everything after it become
            // the host message shown to the user.
            iPos = sHostMessage.indexOf("DOC1180E");
            if (iPos > -1) {
                mRecentHostMessage = sHostMessage.substring(iPos);
            }
        }
        return (sLoginSequence);
    }
    
    
    private String signonData (String sRequestRead, String sScrambleKey, String sProperties) {
        
        String  sLoginSequence     = "";                     // first XML response
        String  sScrambled         = "        ";             // Eight blanks
        String  sMailTemplate      = "";
        String        sPrvName          = "";
        String        sProxyFilename    = "";
        DocSIB3Struc struc            = null;
        int     iTemp              = -1;
        int     iDPLMessageCounter = 0;
        int     iSIBInfoAvail      = 0;
        
        
        mSessionID = mSessionID.substring (0,10);
        
        // Retrieve the preview file names
        if (checkPreviewDirectory()) {
            sPrvName = getPreviewFileStub();
            sProxyFilename = getPreviewProxyFilename(sPrvName, false);
        }
        
        DocTracer.getInstance().traceUser(this, new StringBuffer().append("Stub=").append(sPrvName).toString());
        DocTracer.getInstance().traceUser(this, new StringBuffer().append("Name=").append(sProxyFilename).toString());
        
        
        
        try {
            // 1) Descramble password = Last operation before sending the signon
            
            log("DOC1076I", new String [] {mUser, mHostNickName}, true);
            
            sMailTemplate = new String ("STARTMENU");
            
            if  ( (sScrambleKey != null) && (0 < sScrambleKey.length()) ) {
                doPasswordScramble(sScrambleKey);
            }
            else  {
                trace(new String[] {"Password ist not required to be scrambled !!"});
            }
            
            // Marks the session as a data signon before the login call, so wasSignonwithdata() is
            // true even if the login throws.
            mbSigndata = true;
            mReturnURL = (String) mSignondata.get("docreturl");
            
            DocSIB3Struc struc1 = new DocSIB3Struc(mSignondata, false);
            struc1.setRequest("SIGNDATA");
            struc1.setTerminalID(mSessionID);
            struc1.setSIBType("2");
            String signdatPass = null;
            
            // An empty or null password is sent as eight blanks.
            if ( (mPassword != null) && (0 < mPassword.length()) ) {
                signdatPass = mPassword;
            }
            else {
                signdatPass = "        ";
            }
            sLoginSequence = mASFProxy.loginwithData (mUser, signdatPass, mHostNickName, mSessionID, sProxyFilename, mCurLanguage, struc1);
            
            
            // The host data type decides what the session becomes. Types 1, 5, 6 and 7 produce a
            // preview file (configured type, .afp, .txt, .htm) shown in a new window. Types 2 and
            // 3 also end the session. Type 4 keeps it open.
            switch (mASFProxy.getHostDataType()) {
                case 1:
                    mPreviewFileName = concat(new String[] {sPrvName.toString(), ".", mPrintPreviewType});
                    DocTracer.getInstance().traceUser(this, new StringBuffer().append("PrvName=").append(mPreviewFileName).toString());
                    mOneTimeObject = true;
                    mbSDNewWin       = true;
                    terminate();
                    break;
                case 2:
                    mOneTimeObject = true;
                    mOneTimeObject = true;
                    mbSDNewWin       = true;
                    terminate();
                    break;
                case 3:
                    // Same mail construction as implicit mail info. The session is terminated
                    // afterwards whether or not the mail succeeded.
                    String sSIB1 = mASFProxy.getactualSIB2();
                    struc = new DocSIB3Struc (true);
                    struc.setInstance (sSIB1);
                    struc.addParameterInstances (sLoginSequence);
                    struc.traceStruc ();
                    
                    try {
                        new DocMailMessage (mCurLanguage, null, mASFProxy, sProxyFilename, mPrintPreviewType, struc.getParameterHashtable(), true);
                    }
                    catch (DocMailBaseException de) {
                        setError ("DOC1119E", de.getMessageId(), "", de.toString(), de, "signonData 1");
                    }
                    mOneTimeObject = true;
                    terminate ();
                    break;
                case 4:
                    mOneTimeObject = true;
                    // Type 4 keeps the session alive but still fetches the host message for
                    // display.
                    retrieveHostMessage();
                    break;
                case 5:
                    mPreviewFileName = concat(new String[] {sPrvName.toString(), ".afp"});
                    DocTracer.getInstance().traceUser(this, new StringBuffer().append("PrvName=").append(mPreviewFileName).toString());
                    mOneTimeObject = true;
                    mbSDNewWin       = true;
                    terminate();
                    break;
                case 6:
                    mPreviewFileName = concat(new String[] {sPrvName.toString(), ".txt"});
                    DocTracer.getInstance().traceUser(this, new StringBuffer().append("PrvName=").append(mPreviewFileName).toString());
                    mOneTimeObject = true;
                    mbSDNewWin       = true;
                    terminate();
                    break;
                case 7:
                    mPreviewFileName = concat(new String[] {sPrvName .toString(), ".htm"});       // HTML
                    DocTracer.getInstance().traceUser(this, new StringBuffer().append("PrvName=").append (mPreviewFileName).toString());
                    mOneTimeObject = true;
                    mbSDNewWin       = true;
                    terminate ();
                    break;
                    
                   
                default:
                    // Unknown data types only fetch the host message. The RC check below decides
                    // whether this is an error.
                    this.retrieveHostMessage();
            }
            
            // Check for host RC > 0
            
            if (mASFProxy.getHostRC() > 0) {
                setError ("DOC1116E", "DOC1130E", mUser, null,null, "signonData 2");
            }
            tracePerformance ( new String [] {"Explicit signon for user ", mUser, " on ", mHostNickName, " was successful."});
        }
        
        catch (Exception e) {
            
            retrieveHostMessage();
            setError ("DOC1116E", "DOC1130E", mUser, e.toString(), e, "signonData 3");
        }
        return (sLoginSequence);
    }
    
    private void doPasswordScramble (String sScrambleKey) {
        DocScramble  docScrambler = new DocScramble (sScrambleKey, 0);
        
        trace(new String[] {"Scramble Key = ", "<***>"});
        trace(new String[] {"Scrambled Password mPassword = ", "<***>"});
        // The plain password overwrites the scrambled one. The traces around it print only a mask,
        // so neither value reaches the trace.
        mPassword = docScrambler.descramble(mPassword);
        trace(new String[] {"Descrambled Password mPassword = ", "<***>"});
    }
    
    /**
     * The first matching request name wins, compared case-insensitively. Any unrecognised name
     * falls back to INFO preview (1) instead of failing.
     */
    private int determineImplicitRequestType (String sRequestRead) {
        int iReturn = -1;
        
        if (sRequestRead.equalsIgnoreCase ("BUILD_LRR")) {
            iReturn = 0;
        }
        if ( (iReturn == -1) && (sRequestRead.equalsIgnoreCase ("SHOW_INFO"))) {
            iReturn = 1;
        }
        if ( (iReturn == -1) && (sRequestRead.equalsIgnoreCase ("SHOW_QPREV"))) {
            iReturn = 2;
        }
        if ( (iReturn == -1) && (sRequestRead.equalsIgnoreCase ("SHOW_PPREV"))) {
            iReturn = 3;
        }
        if ( (iReturn == -1) && (sRequestRead.equalsIgnoreCase ("SHOW_MAILINFO"))) {
            iReturn = 4;
        }
        
        /*****************************************************************
         * Archive
         */
        if ( (iReturn == -1) && (sRequestRead.equalsIgnoreCase ("ARCH_PPREV"))) {
            iReturn = 5;
        }
        if ( (iReturn == -1) && (sRequestRead.equalsIgnoreCase ("ARCH_QPREV"))) {
            iReturn = 6;
        }
        
        // Let's take INFO preview isntead of failing completely
        if (iReturn == -1) {
            iReturn = 1;
        }
        
        return (iReturn);
    }
    
    
    /**
     * Sets the error flag and returns it. Only setting it to true is traced, with the origin
     * label.
     */
    private boolean setErrorFlag (boolean errorFlag, String sOrigin) {
        mError = errorFlag;
        if ( mError == true ) {
            DocTracer.getInstance().traceError(this, new StringBuffer().append("mError = true ! Origin = ").append(sOrigin).toString());
        }
        return (mError);
    }
    /**
     *  SD now runs in a new window
     **/
    
    public boolean needNewWindow () {
        // True only after a data signon whose host data type produced a preview or ended the
        // session.
        return (mbSDNewWin);
    }
    
    public int getForceResumeType(){
    	return (mForceResType);
    }
    
    public String getForceResXSL(){
    	return (mResumeXSL);
    }
    
    public boolean isImplicitPreview () {
            return (mImplicitpreview);
    }
    
}
