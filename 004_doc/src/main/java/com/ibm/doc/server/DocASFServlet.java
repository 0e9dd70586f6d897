/*
 * Routes each HTTP request from a browser, an applet or a Java client to a per-user ASF session
 * and sends back the result as HTML or XML text, as a redirect, or as a GZIP-compressed serialized
 * reply object. doGet checks the command against DocBasics.DOC_SERVLET_COMMANDS, then processStep1
 * creates or looks up the session, processStep2 hands the command to it, getHTTPProcessResult or
 * getJavaProcessResult builds the answer, and returnToClient writes it. A DocServlet.Rq object
 * carries the per-request state through these steps. The fields filled by init and initEnvironment
 * (session control, host and language lists, spellcheck objects, client IP check flag) are shared
 * by all requests. A session taken from session control is handed back with putSession, or is
 * cancelled and deleted by endTheMatter once a step marks it as over; reloadConfigData rebuilds
 * the global singletons and then reruns initEnvironment.
 */
package com.ibm.doc.server;

import com.ibm.dltj.DLTException;
import com.ibm.doc.asf.DocASFCaretaker;
import com.ibm.doc.asf.DocASFSession;
import com.ibm.doc.asf.DocASFSessionControl;
import com.ibm.doc.asf.DocASFUserProp;
import com.ibm.doc.base.DocBaseServlet;
import com.ibm.doc.base.DocBasics;
import com.ibm.doc.base.DocFilenameFilter;
import com.ibm.doc.clientapi.DocSampleHostCalls;
import com.ibm.doc.security.DocSecurityInterface;
import com.ibm.doc.spellcheck.DocSpellCheckerSession;
import com.ibm.doc.spellcheck.DocSpellcheckInfrastructure;
import com.ibm.doc.util.DocCfgASFServletObject;
import com.ibm.doc.util.DocCfgHostObject;
import com.ibm.doc.util.DocCfgLogBaseObject;
import com.ibm.doc.util.DocCfgPreviewObject;
import com.ibm.doc.util.DocCfgPreviewTransform;
import com.ibm.doc.util.DocCfgSecurityObject;
import com.ibm.doc.util.DocCfgSpellcheckObject;
import com.ibm.doc.util.DocConfigObject;
import com.ibm.doc.util.DocLogger;
import com.ibm.doc.util.DocNLSBaseObject;
import com.ibm.doc.util.DocNLSObject;
import com.ibm.doc.util.DocNetworkConfigObject;
import com.ibm.doc.util.DocObjCache;
import com.ibm.doc.util.DocPrintPreviewTransform;
import com.ibm.doc.util.DocServerReplyObject;
import com.ibm.doc.util.DocTracer;
import com.ibm.doc.util.DocXSLConversionObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.zip.GZIPOutputStream;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * DocASFServlet - Servlet for the communication between the user and the ASF
 * sessions. The servlet takes requests from the web user (or the java
 * application), passes them to the matching ASF session, converts the result
 * into the needed format and returns the answer.
 *
 * @see javax.servlet.http.HttpServlet
 */
public class DocASFServlet extends DocServlet {

    /**
     * Registry of all live ASF sessions, created in initEnvironment and also published in the
     * servlet context under "GLOBALOBJ". Requests take a session with getSession and hand it back
     * with putSession. processReloadConfig uses its session count to refuse a reload while users
     * are active.
     */
    private DocASFSessionControl mASFSessionControl = null;

    /**
     * Created in initEnvironment with the resolved preview directory and terminated in destroy;
     * nothing else in this class talks to it.
     */
    private DocASFCaretaker mASFCaretaker = null;

    /**
     * Holds one host nickname per entry of the network configuration's host list, in the same
     * order. It is passed to loginXML for logon screens and sent to Java clients by
     * sendInitObject2Client; it stays null if initEnvironment stops before reading the hosts.
     */
    private String [] mHostConnectArr = null;

    /**
     * Language codes read from DocNLSObject in initEnvironment and offered on every logon XML
     * screen built here; a null result is turned into init error DOC1025E.
     */
    private String [] mLangCodeArr = null;

    /**
     * Copied from the spellcheck configuration on every initEnvironment run. When true, word lists
     * come from getJFrostWordList and the native kernel is never loaded; when false, getWordList
     * and mSpellcheckKernel are used.
     */
    private boolean mJFrostSupport = false;

    /**
     * Filled only when spellcheck is enabled and JFrost support is on; otherwise it keeps whatever
     * value it had, null on a first start.
     */
    private DocSpellcheckInfrastructure mDocSpellcheckInfrastructure = null;

    /**
     * Native spellcheck kernel, used only without JFrost support. It is reset to null when
     * spellcheck is disabled or when loading or initializing it fails, so getWordList then answers
     * with the "not available" error.
     */
    private DocSpellcheckKernel mSpellcheckKernel = null;

    /**
     * Handle returned by mSpellcheckKernel.init. A value of 0 means initialization failed. The
     * same value is passed back on every process and terminate call, so it must stay paired with
     * the kernel instance that produced it.
     */
    private long mSpellcheckPointer = 0;

    /**
     * When true, the remote host string is passed to every session control check and hand-back, so
     * a session only matches requests from the same client. When false, null is passed instead.
     */
    private boolean mClientIPAddrCheckEnabled;

    /**
     * URL of the resource server from the active preview transform. An empty string is stored as
     * null, so the "?resurl=" parameter is only appended to preview URLs when a real value is
     * configured.
     */
    private String mResourceServerURL = null;

    /**
     * User id whose signons get session tracing, set or cleared through setSessionTraceUser.
     * checkSessionTrace compares it case-insensitively with the "userid" request argument; null
     * disables this trigger.
     */
    private String mSessionTraceUserId = null;

    /**
     * Checks the command in the request and its arguments
     *
     * @param vReq The Rq object containing the current request state
     * @param aServletId The Servlet ID for tracing
     * @param aData The hashtable containing the request key/value pairs
     * @return cmdindex The index of the passed command
     */
    private int checkRequestCommand(DocServlet.Rq vReq, String aServletId, Hashtable aData)
            throws DocServlet.ServletErrorException {
        // The method either returns a valid, non-negative index or throws, so callers never see
        // the initial -1.
        int vCmdIndex = -1;
        String vCmd = (String)aData.get("cm");
        String vArgName;
        String vArgValue;
        // A missing or empty "cm" argument is rejected with detail DOC1033E before any lookup is
        // attempted.
        if ((vCmd != null) && (vCmd.length() >= 1)) {
            vCmdIndex = DocBasics.getIndexFromCommand(vCmd, true);
            // The index is stored on the request before the argument checks, so it is already set
            // when one of the missing-argument exceptions below is thrown.
            vReq.mCmdIndex = vCmdIndex;
            if (vCmdIndex >= 0) {
                // Each row of DOC_SERVLET_COMMANDS holds the command name in element 0 (used
                // elsewhere as the command string for errors) followed by the names of its
                // required arguments. The loop therefore starts at 1 and requires every listed
                // argument to be present in aData.
                for (int i = 1; i < DocBasics.DOC_SERVLET_COMMANDS[vCmdIndex].length; i++) {
                    vArgName = DocBasics.DOC_SERVLET_COMMANDS[vCmdIndex][i];
                    vArgValue = (String)aData.get(DocBasics.DOC_SERVLET_COMMANDS[vCmdIndex][i]);
                    // An argument that is absent from the request is reported with DOC1049E and
                    // detail DOC1036E, with the argument name as message parameter.
                    if (vArgValue == null) {
                        throw new DocServlet.ServletErrorException(vCmd, "DOC1049E", "DOC1036E",
                                new String[]{vArgName}, null);
                    } else {
                        // Present but empty values are judged by command. Index 1 always fails
                        // with DOC1050E. The listed indices accept an empty value only for
                        // "commandlist". Every other command fails with DOC1049E. For example,
                        // index 7 with "commandlist=" passes, while index 7 with any other empty
                        // argument fails.
                        if (vArgValue.length() == 0) {
                            switch (vCmdIndex) {
                                case 1: {
                                    throw new DocServlet.ServletErrorException(vCmd, "DOC1050E",
                                            "DOC1036E", new String[]{vArgName}, null);
                                }
                                case 7:
                                case 13:
                                case 14:
                                case 15:
                                case 16:
                                case 42:
                                case 51:
                                case 55: {
                                    // only an empty command list is allowed for these commands
                                    if (!(vArgName.equals("commandlist"))) {
                                        throw new DocServlet.ServletErrorException(vCmd, "DOC1049E",
                                                "DOC1036E", new String[]{vArgName}, null);
                                    }
                                    break;
                                }
                                default: {
                                    throw new DocServlet.ServletErrorException(vCmd, "DOC1049E",
                                            "DOC1036E", new String[]{vArgName}, null);
                                }
                            }
                        }
                    }
                }
            } else {
                // A name that DocBasics cannot map to an index gives a negative index and is
                // reported as DOC1034E with an empty command string, because the name is not a
                // known command.
                throw new DocServlet.ServletErrorException("", "DOC1049E", "DOC1034E",
                        null, null);
            }
        } else {
            throw new DocServlet.ServletErrorException("", "DOC1049E", "DOC1033E", null, null);
        }
        // The performance trace entry is written only after all checks passed, so its presence
        // marks a syntactically valid request.
        tracePerformance(aServletId, new String[]{"Command keyword and arguments are valid."});
        return vCmdIndex;
    }

    /**
     * Decides if the current request should be traced
     *
     * @param aData The hashtable containing the request key/value pairs
     * @return boolean If the request should be traced
     */
    private boolean checkSessionTrace(Hashtable aData) {
        // Tracing is switched on by either of two triggers: the request's "userid" equals
        // mSessionTraceUserId ignoring case, or a "sessiontrc" argument is present with any value
        // other than "0". For example, sessiontrc="1" enables it, while sessiontrc="0" leaves the
        // decision to the user id match alone.
        boolean vSTrace = false;
        if (mSessionTraceUserId != null) {
            String vCurrentUserId = (String)aData.get("userid");
            if ((vCurrentUserId != null) && (vCurrentUserId.equalsIgnoreCase(mSessionTraceUserId))) {
                vSTrace = true;
            }
        }
        if (!vSTrace) {
            String vSessionTraceValue = (String)aData.get("sessiontrc");
            if ((vSessionTraceValue != null) && (!vSessionTraceValue.equals("0"))) {
                vSTrace = true;
            }
        }
        // The trace is started here as a side effect. Callers store the result in
        // Rq.mSessionTraceActive so that doGet can call stopSessionTrace for the same request.
        if (vSTrace) {
            DocTracer.getInstance().startSessionTrace();
        }
        return vSTrace;
    }

    /**
     * Builds the short answer string used by the applet
     *
     * @param aHTMLStream SP / HTML stream
     * @param aHostMessage Host message
     * @param aHostRC host return code
     * @return String with status flags and the stream or message
     */
    private String convert2AppletAnswer(String aHTMLStream, String aHostMessage, int aHostRC) {
        // The answer is always four flag characters, a space and a payload. When the stream is
        // non-empty, or there is no host message, it is "NNNN " plus the stream. Only an empty
        // stream combined with a non-empty host message produces a message answer.
        StringBuffer vAppletAnswer = new StringBuffer();
        if (((aHTMLStream == null) || (aHTMLStream.length() == 0)) && (aHostMessage != null)
                && (aHostMessage.length() > 0)) {
            vAppletAnswer.append("N");
            // The second flag is "W" for host return code 8 and "I" for any other code.
            switch (aHostRC) {
                case 8: {
                    vAppletAnswer.append("W");
                    break;
                }
                default: {
                    vAppletAnswer.append("I");
                }
            }
            // A host message starting with "fsn", in any case, sets the third flag to "H". For
            // example, an empty stream, message "FSN001 saved" and return code 8 give "NWHN FSN001
            // saved"; the same message with code 0 gives "NIHN FSN001 saved".
            if ((aHostMessage != null) && (aHostMessage.length() > 0)
                    && (aHostMessage.toLowerCase().startsWith("fsn"))) {
                vAppletAnswer.append("HN ");
            } else {
                vAppletAnswer.append("NN ");
            }
            vAppletAnswer.append(aHostMessage);
        } else {
            vAppletAnswer.append("NNNN ");
            vAppletAnswer.append(aHTMLStream);
        }
        return vAppletAnswer.toString();
    }

    /* (non-Javadoc)
     * @see javax.servlet.GenericServlet#destroy()
     */
    public void destroy() {
        // Cleanup runs in a fixed order: cache statistics are logged, the native spellcheck handle
        // is released, then session control and caretaker are terminated before the parent class
        // is destroyed. A spellcheck failure is only traced, so the later steps still run.
        DocObjCache vObjCache = DocObjCache.getInstance();
        if (vObjCache != null) {
            vObjCache.logStatistics();
        }
        if (mSpellcheckKernel != null) {
            try {
                mSpellcheckKernel.terminate(mSpellcheckPointer);
                this.trace("", new String[]{"Spellcheck object terminated."});
            } catch (Exception e) {
                this.traceError("", new String[]{e.toString()});
            }
        }
        if (mASFSessionControl != null) {
            mASFSessionControl.terminate();
        }
        if (mASFCaretaker != null) {
            mASFCaretaker.terminate();
        }
        super.destroy();
    }

    /**
     * Processes a client GET request and calls the requested function.
     * Requests with an ASF session ID are performed by the existing session.
     *
     * @param aReq  The HttpServletRequest object containing request information
     * @param aRes  The HttpServletResponse object containing the response information
     * @exception ServletException Thrown if the servlet encounters difficulty servicing the get method.
     * @exception IOException ...
     *
     * example string aRequestURL = http://<server>:<port>/servlet?cm=xyz
     */
    public void doGet (HttpServletRequest aReq, HttpServletResponse aRes)
            throws ServletException, IOException {
        // Each request passes through command validation, the two processing steps, answer
        // building, session hand-back or end, and returnToClient. Every exception is turned into
        // an answer for the client inside this method, and nothing is rethrown to the container.
        DocTracer vTracer = DocTracer.getInstance();

        vTracer.traceUser(this, "DocASFServlet doGet() mServletAPIVersionLower24 = "
            + (new Boolean(mServletAPIVersionLower24)).toString());

        // With Servlet API 2.4 or later the request is decoded as UTF-8. The Servlet API requires
        // this to happen before parameters are read, so it must stay ahead of the Rq construction
        // below. Older containers only get tracing and a response content type.
        if (this.mServletAPIVersionLower24 == false) {
            aReq.setCharacterEncoding("UTF-8");
        } else {
            vTracer.traceUser(this, "DocASFServlet doGet()  aReq.getCharacterEncoding() = "
                + aReq.getCharacterEncoding());
            vTracer.traceUser(this, "DocASFServlet doGet()  aReq.getContentType()       = "
                + aReq.getContentType());

            aRes.setContentType("text/html; charset='UTF-8'");
        }

        // The Rq object holds all state of this one request: parsed arguments in mData, session ID
        // and session, command index, command result and process return code. The private methods
        // below pass it along instead of using fields.
        DocServlet.Rq vReq = new DocServlet.Rq(aReq, aRes);

        // The raw request is traced before any validation, so rejected requests still appear in
        // the trace.
        traceHttpRequest(aReq, aRes, vReq.mData);
        try {
            try {
                // After an init error, cookie handling, client information and command validation
                // are all skipped; what happens next then depends only on mRequestCategory.
                if (mInitError == false) {
                    // Cookie values are merged into mData first, so the JSESSIONID value is
                    // available to returnToClient.
                    getCookieData(vReq.mServletID, aReq, vReq.mData);
                    // This must run before the session checks, because it puts "DataID:RemoteHost"
                    // and "DataID:RemoteUser" into mData and sets mClientIPAddr, which
                    // getSessionId, the signon methods and processStep1 all read.
                    setClientInformation(vReq);

                    //check request validity and existence of all parameters
                    vReq.mCmdIndex = checkRequestCommand(vReq, vReq.mServletID, vReq.mData);

                    // These indices belong to the logon XML screen, signon with data and implicit
                    // signon. Creating the HTTP session here gives makeSessionID and the preview
                    // URLs an HTTP session ID to use.
                    switch (vReq.mCmdIndex) {
                        //these commands need an HTTP session
                        case 27:
                        case 52:
                        case 2:
                            vTracer.traceUser(this, "<.> About to create HttpSession");
                            HttpSession vHttpSession = this.createHttpSession(aReq, vReq.mData);
                            vTracer.traceUser(this, "<.> Session created, ID= " + vHttpSession.getId());
                            break;
                    }
                }

                // Category 0 is normal command processing, 1 is a trace text request and 2 answers
                // with the init error; any other category produces no answer from this switch.
                switch (vReq.mRequestCategory) {
                    case 0: {
                        // This can rewrite mCmdIndex to 50, for a duplicate command, or throw a
                        // ListenerErrorException carrying a start page for an implicit cancel
                        // without a session.
                        getAndCheckSessionID(vReq);

                        DocTracer.getInstance().traceUser(this, "++++ doGet() Before processStep1");
                        // processStep1 completes commands that need no existing session by setting
                        // mRequestFinished, and fetches the session for all other commands.
                        processStep1(vReq);
                        DocTracer.getInstance().traceUser(this, "++++ doGet() After processStep1" + " vReq.mRequestFinished = "
                            + String.valueOf(vReq.mRequestFinished));

                        // Step 2 runs only if step 1 did not already produce the complete answer.
                        if (vReq.mRequestFinished == false) {
                            DocTracer.getInstance().traceUser(this, "++++ doGet() Before processStep2");
                            processStep2(vReq);
                            DocTracer.getInstance().traceUser(this, "++++ doGet() After processStep2" + " vReq.mRequestFinished = "
                                + String.valueOf(vReq.mRequestFinished));
                        }

                        //Build the result either as Java reply object or as HTTP answer
                        if (vReq.mRequestFinished == false) {
                            // Java clients get a reply object and all other clients get text; both
                            // builders leave their result in mProcessRc for returnToClient.
                            if (vReq.mSendJavaReplyObj) {
                                DocTracer.getInstance().traceUser(this, "++++ doGet() Before getJavaProcessResult()");
                                getJavaProcessResult(vReq);
                                DocTracer.getInstance().traceUser(this, "++++ doGet() After getJavaProcessResult()");
                            } else {
                                DocTracer.getInstance().traceUser(this, "++++ doGet() Before getHttpProcessResult()");
                                getHTTPProcessResult(vReq);
                                DocTracer.getInstance().traceUser(this, "++++ doGet() After getHttpProcessResult()");
                            }
                        }

                        // The session is handed back only if both session and ID are still set.
                        // processStep2 clears the ID when the post-signon handling already handed
                        // it back, and the session-error path clears it so a faulty session is not
                        // returned.
                        if ((vReq.mASFSession != null) && (vReq.mASFSessionID != null)) {
                            //return session to session control
                            this.mASFSessionControl.putSession(vReq.mASFSessionID, vReq.mClientIPAddr);
                        }
                        break;
                    }
                    case 1: {
                        handleTraceRequest(vReq);
                        break;
                    }
                    case 2: {
                        processInitErrors(vReq);
                        break;
                    }
                    default:
                        break;
                }
            } catch (DocServlet.ServletErrorException vServErr) {
                Exception vNextException;
                String vStackTrace;

                // For the stack trace, the wrapped cause is preferred. Without a cause, the
                // exception's own details are used and the exception itself becomes the throwable
                // that is logged.
                if (((vNextException = vServErr.getException()) != null)) {
                    vStackTrace = vNextException.toString();
                } else {
                    vStackTrace = vServErr.getErrDetails();
                    vNextException = vServErr;
                }

                handleServletError(vReq, vServErr.getErrNumber(), vServErr.getDetailedErrNumber(),
                        vServErr.getErrorArgs(), vStackTrace, (String)vReq.mData.get("userid"),
                        vServErr.getCommand(), vNextException);
            } catch (DocServlet.SessionErrorException vSessErr) {
                String[] vErrorFields = null;

                // The session travels inside the exception, so its error fields can be read even
                // when the error came from a signon that never stored the session on the request.
                vReq.mASFSession = vSessErr.getASFSession();
                if (vReq.mASFSession != null) {
                    vErrorFields = vReq.mASFSession.getError();
                }

                vReq.mCmdResult.setThrowable(vSessErr);

                handleSessionError(vReq, vErrorFields, vSessErr.getCommand());

                //Do NOT return a session to the session control (due to the session error)
                vReq.mASFSessionID = null;
            } catch (DocServlet.ListenerErrorException vListenerErr) {
                // A listener error already carries a complete HTML page (the start page for an
                // implicit cancel, or a failed implicit signon page), so it is sent unchanged as a
                // plain text answer with return type 0.
                vReq.mCmdResult.setContenttype("text/html");
                vReq.mCmdResult.setThrowable(vListenerErr);
                vReq.mCmdResult.setResultString(vListenerErr.getErrorPage());
                vReq.mCmdResult.setReturnType(0);

                aRes.setContentType("text/html");
                vReq.mProcessRc.mResultObject = vListenerErr.getErrorPage();
                vReq.mProcessRc.miReturnType = 0;
            } catch (Exception e) {
                vReq.mCmdResult.setThrowable(e);

                // Unexpected exceptions are reported under detail DOC1031E with an empty command,
                // and the session is marked as over so that endTheMatter ends it if an ID is
                // known.
                handleServletError(vReq, "DOC1049E", "DOC1031E",
                        null, e.toString(), (String)vReq.mData.get("userid"), "", e);

                vTracer.traceThrowable(this, e);
                vTracer.traceUser(this, "(01) Setting session over");
                vReq.mProcessRc.sessionIsOver();
            }

            // Stops a session trace started by checkSessionTrace or by processStep1, so tracing
            // never continues into the next request on this thread.
            if (vReq.mSessionTraceActive) {
                DocTracer.getInstance().stopSessionTrace();
            }
            // Any step may have called sessionIsOver. Ending happens only while an ID is still
            // set, and it runs before returnToClient because processCancel can replace the command
            // result with a start page or redirect.
            if (vReq.mProcessRc.isSessionOver() && (vReq.mASFSessionID != null)) {
                endTheMatter(vReq);
            }

            //The answer of the request is returned to the client
            returnToClient(vReq);

            // mClose is set by returnToClient for text answers and by processStep2 after a
            // post-signon page; redirects and Java replies leave it false.
            if (vReq.mClose) {
                vReq.mOutWriter.flush();
                vReq.mOutWriter.close();
                DocTracer.getInstance().traceUser(this, "OutputStream closed/" + "doGet() finished and returned data");
            } else {
                DocTracer.getInstance().traceUser(this, "doGet() finished without returning data");
            }
        } catch (Exception ex) {
            System.err.println("***Exception Caught in doGet()****");
            ex.printStackTrace(System.err);
            DocTracer.getInstance().traceThrowable(this, ex);
        } catch (Error err) {
            System.err.println("***Error Caught in doGet()****");
            DocTracer.getInstance().traceThrowable(this, err);
        }
    } //End of doGet() method

    /**
     * Processes a client POST request the same way as a GET request.
     *
     * @param aReq  The HttpServletRequest object containing request information
     * @param aRes  The HttpServletResponse object containing the response information
     * @exception ServletException Thrown if the servlet encounters difficulty servicing a post.
     * @exception IOException ...
     */
    public void doPost (HttpServletRequest aReq, HttpServletResponse aRes)
            throws ServletException, IOException {
        // POST requests take exactly the same path as GET requests.
        doGet(aReq, aRes);

    } //End of doPost() method

    /**
     * Retrieves the text of the ignore request reason code
     *
     * @param aIgnoreRequestReasonCode The reason code for ignoring the current request
     * @return java.lang.String the reason text
     */

    private String getIgnoreRequestReasonText(int aIgnoreRequestReasonCode) {
        // Code 1 is set by getAndCheckSessionID for a duplicate command and code 2 by processStep1
        // for a command invalid in the session state; 0 and any other value give "Unknown".
        String vIgnoreRequestReasonText = null;

        switch (aIgnoreRequestReasonCode) {
            case 0: {
                vIgnoreRequestReasonText = "Unknown";
                break;
            }
            case 1: {
                vIgnoreRequestReasonText = "Duplicate command request";
                break;
            }
            case 2: {
                vIgnoreRequestReasonText = "Invalid command request for given state";
                break;
            }
            default: {
                vIgnoreRequestReasonText = "Unknown";
                break;
            }
        }
        return vIgnoreRequestReasonText;
    }

    /**
     * Builds the HTTP answer for the processed request.
     *
     * @param aReq The Rq object containing the current request state
     * @exception ServletErrorException Thrown if servlet problems occurred
     * @exception SessionErrorException Thrown if session problems occurred
     */

    private void getHTTPProcessResult(DocServlet.Rq aReq)
            throws DocServlet.ServletErrorException, DocServlet.SessionErrorException {
        // Defaults are an HTML answer with return type 0; single branches switch to XML or to
        // redirect type 1. The answer is stored both in mProcessRc and in mCmdResult at the end,
        // and returnToClient writes the command result's string for type 0.
        DocTracer vTracer = DocTracer.getInstance();

        String vAnswer = null;
        boolean vFinished = false;
        aReq.mCmdResult.setContenttype("text/html");
        aReq.mCmdResult.setReturnType(0);
        aReq.mProcessRc.miReturnType = 0;

        // For commands that use a session, processStep1 has already replaced this value with the
        // session language or the default language.
        String vLanguage = (String)aReq.mData.get("language");

        vTracer.traceUser(this, "++++ getHTTPProcessResult() aRq.mCmdIndex = " + String.valueOf(aReq.mCmdIndex)
            + " ( " + DocBasics.getServletCmdFromIdx(aReq.mCmdIndex) + ")");

        switch (aReq.mCmdIndex) {
            case 4:
            case 32:
            case 33: {
                // These commands return the session's SP content in the four-flag applet format
                // built by convert2AppletAnswer.
                vAnswer = convert2AppletAnswer(aReq.mASFSession.getSPContent(),
                        aReq.mASFSession.getHostMessage(), aReq.mASFSession.getHostRC());
                aReq.mRes.setContentType("text/html; charset=UTF-8");
                break;
            }

            case 17: {
                String vWordList;
                // The word to check comes from the "text" argument; mJFrostSupport, set from
                // configuration, chooses which spellcheck engine answers.
                if (!mJFrostSupport) {
                    vWordList = getWordList(aReq.mASFSessionID, (String)aReq.mData.get("text"));
                } else {
                    vWordList = getJFrostWordList(mDocSpellcheckInfrastructure, (String)aReq.mData.get("text"));
                }
                vAnswer = vWordList;
                aReq.mRes.setContentType("text/html");
                break;
            }

            case 23: {
                // No answer text is built here. The request is marked finished and the session
                // over, so endTheMatter calls processCancel, which later fills the command result
                // with the start page or return URL.
                aReq.mProcessRc.mRequestFinished = true;
                vTracer.traceUser(this, "(02) Setting session over");
                aReq.mProcessRc.sessionIsOver();
                vFinished = aReq.mFinished;
                break;
            }

            case 24: {
                //check, if requestor is allowed to get status screen
                if (aReq.mASFSession.hasAdminRights()) {
                    String vHostNickName = (String)aReq.mData.get("DataID:RemoteHost");
                    String vUserID = (String)aReq.mData.get("DataID:RemoteUser");
                    vAnswer = this.getStatusXML(aReq.mASFSessionID, vUserID, vHostNickName, vLanguage,
                        this.mASFSessionControl.getXMLSessionList());
                    this.trace(aReq.mServletID, new String[]{
                        "Sending status XML stream \"", vAnswer, "\" to calling instance."});
                    aReq.mRes.setContentType("text/xml");
                    aReq.mCmdResult.setContenttype("text/xml");
                } //user is administrator
                else {
                    this.traceError(aReq.mServletID, new String[]{
                        "is not allowed to call the status screen or to delete a session."});
                    aReq.mRes.setContentType("text/html");
                    // Placeholders {0} to {2} of the template are filled in order: title and
                    // heading both get the DOC1070I text, and the paragraph gets the DOC1049E
                    // text.
                    vAnswer = DocBasics.completeString("<!doctype html public \"-//w3c//dtd html 4.0//en\"><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=WINDOWS-1252\"><title>{0}</title><style type=\"text/css\"><!--BODY '{'font-family: arial'}'--></style></head><body><h1><img src=\"images/docgsmal.gif\" border=\"0\" width=\"100\" height=\"88\" alt=\"\">{1}</h1><p>{2}</p></body></html>"
                        , new String [] {
                        mDefNLSObj.getMessage("DOC1070I", new String [] {""}),
                        mDefNLSObj.getMessage("DOC1070I", new String [] {""}),
                        mDefNLSObj.getMessage("DOC1049E", new String [] {""})
                    }
                    );
                } //user is no administrator
                break;
            }

            case 26: {
                // processSessionDeleteRequest checks the rights of the "deletor" session and
                // returns null when they are missing, which selects the refusal page; otherwise it
                // returns the refreshed status XML.
                vFinished = true;
                vAnswer = processSessionDeleteRequest(aReq, aReq.mServletID,
                        aReq.mASFSessionID, aReq.mASFSession, aReq.mData);
                if (vAnswer == null) {
                    aReq.mRes.setContentType("text/html");
                    vAnswer = DocBasics.completeString("<!doctype html public \"-//w3c//dtd html 4.0//en\"><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=WINDOWS-1252\"><title>{0}</title><style type=\"text/css\"><!--BODY '{'font-family: arial'}'--></style></head><body><h1><img src=\"images/docgsmal.gif\" border=\"0\" width=\"100\" height=\"88\" alt=\"\">{1}</h1><p>{2}</p></body></html>"
                            , new String [] { mDefNLSObj.getMessage("DOC1070I", new String [] {""}),
                                mDefNLSObj.getMessage("DOC1070I", new String [] {""}),
                                mDefNLSObj.getMessage("DOC1049E", new String [] {""})
                            });
                    aReq.mCmdResult.setContenttype("text/html");
                    aReq.mCmdResult.setReturnType(0);
                    aReq.mCmdResult.setResultString(vAnswer);
                } else {
                    this.trace(aReq.mServletID, new String[]{
                        "Sending status XML stream \"", vAnswer, "\" to calling instance."});
                    aReq.mCmdResult.setContenttype("text/xml");
                    aReq.mCmdResult.setReturnType(0);
                    aReq.mCmdResult.setResultString(vAnswer);
                    aReq.mRes.setContentType("text/xml");
                } //user is administrator
                break;
            }

            case 34:
            case 35: {
                // Same applet format as above, but carrying the session's HTML stream instead of
                // the SP content.
                vAnswer = convert2AppletAnswer(aReq.mASFSession.getHTMLStream(),
                        aReq.mASFSession.getHostMessage(), aReq.mASFSession.getHostRC());
                aReq.mRes.setContentType("text/html");
                break;
            }

            case 36: {
                aReq.mRes.setContentType("text/html");
                // A fixed answer with all four flags "N" and an empty payload after the space.
                vAnswer = "NNNN  ";
                break;
            }

            case 45: {
                // Without a preview file the case leaves the answer null and the request
                // unfinished.
                String vPreviewFileName = aReq.mASFSession.getPreviewFileName(true);
                if (vPreviewFileName != null) {
                    String vClientIPAddr = null;
                    // The client address is only passed on when the IP check is on, matching how
                    // the session was registered.
                    if (this.mClientIPAddrCheckEnabled) {
                        vClientIPAddr = (String)aReq.mData.get("DataID:RemoteHost");
                    }
                    String vMessage = aReq.mASFSession.getHostMessage();
                    // A non-empty host message gets the "RINN " prefix before it goes into the
                    // frameset, for example "Saved" becomes "RINN Saved".
                    if ((vMessage != null) && (vMessage.length() > 0)) {
                        StringBuffer vFinalMessage = new StringBuffer("RINN ");
                        vFinalMessage.append(vMessage);
                        vMessage = vFinalMessage.toString();
                    }
                    String vOpenURL = concat(new String [] {getHTTPProtocol(aReq.mReq), "://",
                        aReq.mReq.getServerName(), ":",
                        Integer.toString(aReq.mReq.getServerPort()),
                        aReq.mReq.getRequestURI().substring(0, aReq.mReq.getRequestURI().lastIndexOf("/")),
                        (String)this.mInitData.get("previewhtmlpath"),
                        vPreviewFileName});
                    if (this.mResourceServerURL != null) {
                        //Add URL to resource server to request of HTML document
                        vOpenURL = concat(new String [] {vOpenURL, "?resurl=", this.mResourceServerURL});
                    }
                    String vHTMLText = this.getFrameset(
                        vMessage,
                        aReq.mASFSession.getLanguage(),
                        vOpenURL,
                        concat(new String [] {getHTTPProtocol(aReq.mReq), "://",
                        aReq.mReq.getServerName(), ":",
                        Integer.toString(aReq.mReq.getServerPort()),
                        aReq.mReq.getRequestURI().substring(0, aReq.mReq.getRequestURI().lastIndexOf("/")),
                        "/html/docframesetfocus.html"}));
                    // The session is handed back before its object count is checked, so the
                    // deletion triggered by sessionIsOver later finds it in session control.
                    this.mASFSessionControl.putSession(aReq.mASFSessionID, vClientIPAddr);
                    // A session with no objects left, or an implicit preview session, has nothing
                    // more to show, so it is ended after this answer.
                    if ((aReq.mASFSession.getObjectCount() == 0) || (aReq.mASFSession.isImplicitPreview())) {
                        vTracer.traceUser(this, "(03) Setting session over");
                        aReq.mProcessRc.sessionIsOver();
                        this.trace(aReq.mServletID, new String[]{
                            " has terminated the ASF session ",
                            aReq.mASFSessionID,
                            " since there are no more objects for this session."});
                    }
                    vFinished = true;
                    aReq.mRes.setContentType("text/html");
                    vAnswer = vHTMLText;

                    this.trace(aReq.mServletID, new String[]{
                        "Print Preview: Web-user linked to ",
                        vOpenURL});

                }
                break;
            }

            case 50: {
                // When index 50 came from a duplicate command, processStep1 fetched no session, so
                // the "session not found" text is chosen below.
                String vIgnoreRequestReasonText = getIgnoreRequestReasonText(aReq.mIgnoreRequestReasonCode);
                aReq.mRes.setContentType("text/html");
                // A session that has no objects left sends the user back to a start page chosen by
                // signon mode; otherwise a short informational text names the reason for ignoring
                // the request.
                if ((aReq.mASFSession != null) && (aReq.mASFSession.getObjectCount() == 0)) {
                    //Provide a full return to the start page
                    vFinished = true;
                    String vTemp = null;
                    // Mode 0 reloads index_<lang>.html and mode 1 reloads html/docw4w_<lang>.html.
                    // Mode 2 redirects (return type 1) to the session's return URL. Any other mode
                    // leaves the answer empty.
                    switch (aReq.mASFSession.getSignonMode()) {
                        case 0: {
                            vTemp = "/index_{0}.html";
                            break;
                        }
                        case 1: {
                            vTemp = "/html/docw4w_{0}.html";
                            break;
                        }
                        case 2: {
                            aReq.mReturnURL = aReq.mASFSession.getReturnURL();
                            aReq.mCmdResult.setResultString(aReq.mReturnURL);
                            vAnswer = aReq.mReturnURL;
                            aReq.mCmdResult.setReturnType(1);
                            aReq.mProcessRc.miReturnType = 1;
                            vTemp = null;
                            break;
                        }
                        default: {
                            vTemp = null;
                            break;
                        }
                    }
                    if (vTemp != null) {
                    vAnswer = this.reloadPage(
                            concat(new String [] {getHTTPProtocol(aReq.mReq), "://",
                                    aReq.mReq.getServerName(), ":",
                                    Integer.toString(aReq.mReq.getServerPort()),
                                    aReq.mReq.getRequestURI().substring(0, aReq.mReq.getRequestURI().lastIndexOf("/")),
                                    DocBasics.completeString(vTemp,
                                            new String [] {vLanguage.toLowerCase()})
                                }), null, "", "");
                    }
                } else {
                    if (aReq.mASFSession == null) {
                        vAnswer = "NNNN Info: ASF session not found. Request was ignored."
                            + " Reason for ignoring request was: " + vIgnoreRequestReasonText;
                    } else {
                        vAnswer = "NNNN Info: ASF session without objects. Request was ignored."
                            + " Reason for ignoring request was: " + vIgnoreRequestReasonText;
                    }
                }
                break;
            }

            default: {
                //The applet gets a short answer instead of HTML
                if (aReq.mData.containsKey("usingapplet")) {
                    String vStatus = null;
                    // The first flag is the session's reload type when a reload is forced, and "N"
                    // otherwise.
                    if (aReq.mASFSession.forceReload()) {
                        vStatus = aReq.mASFSession.getReloadType();
                    } else {
                        vStatus = "N";
                    }
                    String vMessage = aReq.mASFSession.getHostMessage();
                    // With a host message, the second flag is "W" for return code 8 and "I"
                    // otherwise, and the third is "H" for messages starting with "fsn". For
                    // example, status "N", code 4 and message "Done" give "NINN Done".
                    if ((vMessage != null) && (vMessage.length() != 0)) {
                        String vStatusFlags;
                        switch (aReq.mASFSession.getHostRC()) {
                            case 8: {
                                vStatusFlags = concat(new String [] { vStatus, "W" });
                                break;
                            }
                            default: {
                                vStatusFlags = concat(new String [] { vStatus, "I" });
                            }
                        }
                        if (vMessage.toLowerCase().startsWith("fsn")) {
                            vAnswer = concat(new String [] { vStatusFlags, "HN ", vMessage });
                        } else {
                            vAnswer = concat(new String [] { vStatusFlags, "NN ", vMessage });
                        }
                    } else {
                        // Without a message, the flags are the status followed by "NNN ". Only
                        // index 37 with reload type "S" appends the SP content, for example "SNNN
                        // <content>".
                        if ((aReq.mCmdIndex == 37) && (vStatus.equals("S"))) {
                            String vSPContent = aReq.mASFSession.getSPContent();
                            vAnswer = concat(new String [] { vStatus, "NNN ", vSPContent });
                        } else {
                            vAnswer = concat(new String [] { vStatus, "NNN " });
                        }
                    }
                    aReq.mRes.setContentType("text/html");
                    this.trace(aReq.mServletID, new String[]{
                        "This is an applet request, sending short answer \"",
                        vAnswer,
                        "\" to calling instance."});
                } //Applet communication
                else if (aReq.mASFSession.getPreviewFileName(false) != null) {
                    aReq.mRes.setContentType("text/html");
                    String vOpenURL = concat(new String [] {getHTTPProtocol(aReq.mReq), "://",
                            aReq.mReq.getServerName(), ":",
                            Integer.toString(aReq.mReq.getServerPort()),
                            aReq.mReq.getRequestURI().substring(0, aReq.mReq.getRequestURI().lastIndexOf("/")),
                            "/servlet;jsessionid=", aReq.mSessionCookieValue,
                            "?cm=", "getpreviewframeset",
                            "&sessionid=", aReq.mASFSessionID,
                            "&timestamp=", Long.toHexString((new Date()).getTime())});
                    vAnswer = this.reloadPage(vOpenURL, null, "", "");
                    this.trace(aReq.mServletID, new String[]{
                        "Web-user linked to ",
                        vOpenURL});
                } else if (aReq.mASFSession.processingATD()) {
                    // The ATD flag is reset before the answer is built, so only one response shows
                    // the in-progress page.
                    aReq.mASFSession.resetATDprocessing();
                    aReq.mRes.setContentType("text/html");
                    String vOpenURL = this.reloadPage(concat(new String [] {getHTTPProtocol(aReq.mReq), "://",
                            aReq.mReq.getServerName(), ":",
                            Integer.toString(aReq.mReq.getServerPort()),
                            aReq.mReq.getRequestURI().substring(0, aReq.mReq.getRequestURI().lastIndexOf("/")),
                            DocBasics.completeString("/html/docatdinprogress_{0}.html",
                                    new String [] {vLanguage.toLowerCase()})
                                                }), null, "", "");
                    this.trace(aReq.mServletID, new String[]{getHTTPProtocol(aReq.mReq), "://",
                        aReq.mReq.getServerName(), ":",
                        (new Integer(aReq.mReq.getServerPort())).toString(),
                        aReq.mReq.getRequestURI().substring(0, aReq.mReq.getRequestURI().lastIndexOf("/")),
                        DocBasics.completeString("/html/docatdinprogress_{0}.html",
                                new String [] {vLanguage.toLowerCase()})});
                    vAnswer = vOpenURL;
                } else if (aReq.mASFSession.getObjectCount() > 0) {
                    String vStream;
                    if (aReq.mCmdIndex == 38) {
                        vStream = aReq.mASFSession.getHTMLStream();
                        this.trace(aReq.mServletID, new String[]{
                            "Sending HTML stream \"",
                            vStream,
                            "\" to calling instance."});
                        aReq.mRes.setContentType("text/html");
                    } else {
                        vStream = aReq.mASFSession.getXMLStream();
                        this.trace(aReq.mServletID, new String[]{
                            "Sending XML stream \"",
                            vStream,
                            "\" to calling instance."});
                        aReq.mCmdResult.setContenttype("text/xml");
                    }

                    if (aReq.mASFSession.checkError()) {
                        throw new DocServlet.SessionErrorException(
                                DocBasics.DOC_SERVLET_COMMANDS[aReq.mCmdIndex][0],
                                aReq.mASFSession, null);
                    }
                    vAnswer = vStream;
                    // Fetching the stream may have used up the last object; in that case the
                    // stream is still sent and the session ends after it.
                    if (aReq.mASFSession.getObjectCount() == 0) {
                        vTracer.traceUser(this, "(04) Setting session over");
                        aReq.mProcessRc.sessionIsOver();
                        this.trace(aReq.mServletID, new String[]{
                            " has terminated the ASF session ",
                            aReq.mASFSessionID,
                            " since there are no more objects for this session."});
                        vFinished = true;
                    }
                } else {
                    int vSignonMode = aReq.mASFSession.getSignonMode();

                    if (vSignonMode == 2) {
                        DocGeneralServletResult aCmdResult =
                            (DocGeneralServletResult)aReq.mCmdResult;
                        aReq.mReturnURL = aReq.mASFSession.getReturnURL();
                        aReq.mReturnURL = aReq.mReturnURL + "?";
                        aReq.mReturnURL = aReq.mReturnURL + aReq.mASFSession.getHostMessage();
                        aReq.mCmdResult.setResultString(aReq.mReturnURL);
                        aReq.mCmdResult.setReturnType(1);
                        aReq.mProcessRc.miReturnType = 1;
                        aCmdResult.setSearchString(aReq.mASFSession.getHostMessage());
                        vAnswer = aReq.mReturnURL;
                    }
                    try {
                        vTracer.traceUser(this, "(05) Setting session over");
                        aReq.mProcessRc.sessionIsOver();
                        this.trace(aReq.mServletID, new String[]{
                            " has terminated the ASF session ",
                            aReq.mASFSessionID,
                            "."});
                        vFinished = true;
                    } catch (Exception e) {
                        // A failure while marking the session over is reported as DOC1040E under
                        // the current command name, with the session ID as argument.
                        throw new DocServlet.ServletErrorException(
                            DocBasics.DOC_SERVLET_COMMANDS[aReq.mCmdIndex][0],
                                "DOC1040E", null,
                                new String[]{aReq.mASFSessionID},
                                e);
                    }
                    aReq.mRes.setContentType("text/html");
                    String vTemp;
                    // For modes 0 and 1 the start page is index_<lang>.html or
                    // html/docw4w_<lang>.html with the lower-cased request language. Mode 2 keeps
                    // the redirect prepared above.
                    switch (vSignonMode) {
                        case 0: {
                            vTemp = "/index_{0}.html";
                            break;
                        }
                        case 1: {
                            vTemp = "/html/docw4w_{0}.html";
                            break;
                        }
                        case 2: {
                            vTemp = null;
                            aReq.mCmdResult.setReturnType(1);
                            aReq.mProcessRc.setReturnType(1);
                            break;
                        }
                        default: {
                            vTemp = null;
                            break;
                        }
                    }
                    if (vTemp != null) {
                        String vHTMLText = this.reloadPage(
                                concat(new String [] {getHTTPProtocol(aReq.mReq), "://",
                                        aReq.mReq.getServerName(), ":",
                                        Integer.toString(aReq.mReq.getServerPort()),
                                        aReq.mReq.getRequestURI().substring(0, aReq.mReq.getRequestURI().lastIndexOf("/")),
                                        DocBasics.completeString(vTemp,
                                                new String [] {vLanguage.toLowerCase()})
                                    }), null, "", "");
                        this.trace(aReq.mServletID, new String[]{getHTTPProtocol(aReq.mReq), "://",
                            aReq.mReq.getServerName(), ":",
                            Integer.toString(aReq.mReq.getServerPort()),
                            aReq.mReq.getRequestURI().substring(0, aReq.mReq.getRequestURI().lastIndexOf("/")),
                            DocBasics.completeString(vTemp,
                                    new String [] {vLanguage.toLowerCase()})});
                        vAnswer = vHTMLText;
                    }
                }
                break;
            } //default end for "normal" calls
        } //End of switch statement/HTTP protocol information

        // The result goes to both carriers: mProcessRc for doGet and mCmdResult for
        // returnToClient; vFinished only reaches the process return code.
        aReq.mProcessRc.setResultObject(vAnswer);
        aReq.mProcessRc.setFinished(vFinished);
        aReq.mCmdResult.setResultString(vAnswer);
    }

    /**
     * Builds the Java reply object for the processed request.
     *
     * @param aReq the Rq object containing the current request state
     * @exception ServletErrorException Thrown if servlet problems occurred
     * @exception SessionErrorException Thrown if session problems occurred
     */
    private void getJavaProcessResult(DocServlet.Rq aReq)
        throws DocServlet.ServletErrorException, DocServlet.SessionErrorException {
        // Builds a DocServerReplyObject that returnToClient serializes. Unlike the HTTP builder,
        // it sets only mProcessRc, so the command result keeps whatever earlier steps put into it.
        DocTracer vTracer = DocTracer.getInstance();

        Object vAnswer = null;
        boolean vFinished = false; //Determines if requests has finished
        String vLanguage = (String)aReq.mData.get("language");

        switch (aReq.mCmdIndex) {
            case 4:
            case 32:
            case 33: {
                String vSPContent = aReq.mASFSession.getSPContent();
                String vMessage = aReq.mASFSession.getHostMessage();
                // The reply carries the session ID, the host message and the SP content; the
                // remaining constructor slots stay null.
                vAnswer = new DocServerReplyObject(aReq.mASFSessionID, null, null, null, vMessage, vSPContent);
                break;
            }

            case 17: {
                // Both engines answer with a plain string, which is placed in the same reply slot
                // that other commands use for the host message.
                if (!mJFrostSupport) {
                    String vWordList = getWordList(aReq.mASFSessionID, (String)aReq.mData.get("text"));
                    vAnswer = new DocServerReplyObject(aReq.mASFSessionID, null, null, null, vWordList, null);
                } else {
                    String vWordList = getJFrostWordList(mDocSpellcheckInfrastructure, (String)aReq.mData.get("text"));
                    vAnswer = new DocServerReplyObject(aReq.mASFSessionID, null, null, null, vWordList, null);
                }
                break;
            }

            case 23: {
                // The reply only carries the session ID. The session is marked over and the
                // request finished, so endTheMatter cancels it after this reply; any failure
                // becomes DOC1040E under "cancel".
                try {
                    DocServerReplyObject vReplyObject = new DocServerReplyObject();
                    vReplyObject.setSessionId(aReq.mASFSessionID);
                    vAnswer = vReplyObject;
                    this.trace(aReq.mServletID, new String[]{
                        "Web-user linked back to ",
                        this.getHTTPProtocol(aReq.mReq), "://",
                        aReq.mReq.getServerName(), ":",
                        (new Integer(aReq.mReq.getServerPort())).toString(),
                        aReq.mReq.getRequestURI().substring(0, aReq.mReq.getRequestURI().lastIndexOf("/"))});

                    vTracer.traceUser(this, "(06) Setting session over");
                    aReq.mProcessRc.sessionIsOver();
                    this.trace(aReq.mServletID, new String[]{
                        " has terminated the ASF session ",
                        aReq.mASFSessionID,
                        "."});
                    vFinished = true;
                } catch (Exception e) {
                    throw new DocServlet.ServletErrorException(
                            "cancel",
                            "DOC1040E", null,
                            new String[]{aReq.mASFSessionID},
                            e);
                }
                break;
            }

            case 24: {
                //check, if requestor is allowed to get status screen
                if (aReq.mASFSession.hasAdminRights()) {
                    String vHostNickName = (String)aReq.mData.get("DataID:RemoteHost");
                    String vUserID = (String)aReq.mData.get("DataID:RemoteUser");
                    String vStatusXML = this.getStatusXML(aReq.mASFSessionID, vUserID, vHostNickName, vLanguage,
                        this.mASFSessionControl.getXMLSessionList());
                    vAnswer = new DocServerReplyObject(aReq.mASFSessionID,
                            null, null, null, null, vStatusXML);
                } else {
                    this.traceError(aReq.mServletID, new String[]{
                        "is not allowed to call the status screen or to delete a session."});
                    aReq.mRes.setContentType("text/html");
                    vAnswer = DocBasics.completeString("<!doctype html public \"-//w3c//dtd html 4.0//en\"><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=WINDOWS-1252\"><title>{0}</title><style type=\"text/css\"><!--BODY '{'font-family: arial'}'--></style></head><body><h1><img src=\"images/docgsmal.gif\" border=\"0\" width=\"100\" height=\"88\" alt=\"\">{1}</h1><p>{2}</p></body></html>"
                            , new String [] {
                                mDefNLSObj.getMessage("DOC1070I", new String [] {""}),
                                mDefNLSObj.getMessage("DOC1070I", new String [] {""}),
                                mDefNLSObj.getMessage("DOC1049E", new String [] {""})});
                    vAnswer = new DocServerReplyObject((String)vAnswer);
                } //user is no administrator
                break;
            }

            case 26: {
                vFinished = true;
                // The rights are those of the session named by "deletor", not of the session to
                // delete; null means the caller has no admin rights.
                String vResultStatus = processSessionDeleteRequest(aReq,
                        aReq.mServletID, aReq.mASFSessionID,
                        aReq.mASFSession, aReq.mData);
                //Check user's permissions
                if (vResultStatus == null) {
                    aReq.mRes.setContentType("text/html");
                    vAnswer = DocBasics.completeString("<!doctype html public \"-//w3c//dtd html 4.0//en\"><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=WINDOWS-1252\"><title>{0}</title><style type=\"text/css\"><!--BODY '{'font-family: arial'}'--></style></head><body><h1><img src=\"images/docgsmal.gif\" border=\"0\" width=\"100\" height=\"88\" alt=\"\">{1}</h1><p>{2}</p></body></html>",
                        new String [] {
                        mDefNLSObj.getMessage("DOC1070I", new String [] {""}),
                        mDefNLSObj.getMessage("DOC1070I", new String [] {""}),
                        mDefNLSObj.getMessage("DOC1049E", new String [] {""})
                    }
                    );
                    vAnswer = new DocServerReplyObject((String)vAnswer);
                } //User did not get permission
                else {                  //User did get permission => return status xml
                    vAnswer = new DocServerReplyObject(aReq.mASFSessionID,
                            null, null, null, null, vResultStatus);
                } //user is administrator
                break;
            }

            case 34:
            case 35: {
                // The session builds the reply for these commands itself, with no extra status
                // message.
                vAnswer = aReq.mASFSession.createServerReplyObject(aReq.mCmdIndex, null);
                break;
            }

            case 36: {
                // An empty reply that carries only the session ID.
                DocServerReplyObject vReplyObject = new DocServerReplyObject();
                vReplyObject.setSessionId(aReq.mASFSessionID);
                vAnswer = vReplyObject;
                break;
            }

            case 45: {
                // Unlike the HTTP path, a session without objects is deleted directly from session
                // control here instead of being marked as over, and the implicit-preview flag is
                // not checked.
                String vPreviewFileName = aReq.mASFSession.getPreviewFileName(true);
                if (vPreviewFileName != null) {
                    String vClientIPAddr = null;
                    if (this.mClientIPAddrCheckEnabled) {
                        vClientIPAddr = (String)aReq.mData.get("DataID:RemoteHost");
                    }
                    String vMessage = aReq.mASFSession.getHostMessage();
                    if ((vMessage != null) && (vMessage.length() > 0)) {
                        StringBuffer vFinalMessage = new StringBuffer("RINN ");
                        vFinalMessage.append(vMessage);
                        vMessage = vFinalMessage.toString();
                    }
                    String vOpenURL = concat(new String [] {getHTTPProtocol(aReq.mReq), "://",
                        aReq.mReq.getServerName(), ":",
                        Integer.toString(aReq.mReq.getServerPort()),
                        aReq.mReq.getRequestURI().substring(0, aReq.mReq.getRequestURI().lastIndexOf("/")),
                        (String)this.mInitData.get("previewhtmlpath"),
                        vPreviewFileName});
                    if (this.mResourceServerURL != null) {
                        vOpenURL = concat(new String [] {vOpenURL, "?resurl=", this.mResourceServerURL});
                    }
                    String vFrameset = this.getFrameset(
                        vMessage,
                        aReq.mASFSession.getLanguage(),
                        vOpenURL,
                        concat(new String [] {getHTTPProtocol(aReq.mReq), "://",
                        aReq.mReq.getServerName(), ":",
                        Integer.toString(aReq.mReq.getServerPort()),
                        aReq.mReq.getRequestURI().substring(0, aReq.mReq.getRequestURI().lastIndexOf("/")),
                        "/html/docframesetfocus.html"}));
                    this.mASFSessionControl.putSession(aReq.mASFSessionID, vClientIPAddr);
                    if (aReq.mASFSession.getObjectCount() == 0) {
                        this.mASFSessionControl.deleteSession(aReq.mASFSessionID);
                        this.trace(aReq.mServletID, new String[]{
                            " has terminated the ASF session ",
                            aReq.mASFSessionID,
                            " since there are no more objects for this session."});
                    }
                    vFinished = true;
                    aReq.mRes.setContentType("text/html");
                    vAnswer = vFrameset;
                    this.trace(aReq.mServletID, new String[]{
                        "Print Preview: Web-user linked to ",
                        vOpenURL});
                }
                break;
            }

            case 50: {
                String vIgnoreRequestReasonText = getIgnoreRequestReasonText(aReq.mIgnoreRequestReasonCode);
                // An ignored request is reported as a logical error text with "NENN" flags. The
                // session ID may be null when the request was a duplicate command.
                DocServerReplyObject vReplyObject = new DocServerReplyObject(
                    "NENN Logical Error: Request was ignored. Reason for ignoring request was: "
                        + vIgnoreRequestReasonText);
                vReplyObject.setSessionId(aReq.mASFSessionID);
                vAnswer = vReplyObject;
                break;
            }

            default: {
                String vStatusMessage = null;
                String vMessage = aReq.mASFSession.getHostMessage();
                // The status message is built with the same four flags as the HTTP applet answer
                // (reload type or "N", "W" or "I", then "HN " or "NN "), and stays null when the
                // session has no host message.
                if ((vMessage != null) && (vMessage.length() != 0)) {
                    String vStatus = null;
                    if (aReq.mASFSession.forceReload()) {
                        vStatus = aReq.mASFSession.getReloadType();
                    } else {
                        vStatus = "N";
                    }
                    String vStatusFlags;
                    switch (aReq.mASFSession.getHostRC()) {
                        case 8: {
                            vStatusFlags = concat(new String [] { vStatus, "W" });
                            break;
                        }
                        default: {
                            vStatusFlags = concat(new String [] { vStatus, "I" });
                        }
                    }
                    if (vMessage.toLowerCase().startsWith("fsn")) {
                        vStatusMessage = concat(new String [] { vStatusFlags, "HN ", vMessage });
                    } else {
                        vStatusMessage = concat(new String [] { vStatusFlags, "NN ", vMessage });
                    }
                }

                DocServerReplyObject vReplyObject = aReq.mASFSession.createServerReplyObject(aReq.mCmdIndex, vStatusMessage);

                // On explicit signon the reply also carries the NLS object for the session
                // language. All menu, toolbar, button and context-menu objects of the user
                // properties are filled, so the client receives them in the serialized reply.
                if (aReq.mCmdIndex == 1) {
                    vReplyObject.setNLSObject(DocNLSObject.getInstance(vLanguage));
                    DocASFUserProp vASFUserPropObject = vReplyObject.getASFUserProperties();
                    if (vASFUserPropObject != null) {
                        vASFUserPropObject.setLRRButtonObject();
                        vASFUserPropObject.setMenuButtonObject();
                        vASFUserPropObject.setParamButtonObject();
                        vASFUserPropObject.setAdminPanelButtonObject();

                        vASFUserPropObject.setLRRPulldownMenuObject();
                        vASFUserPropObject.setMenuPulldownMenuObject();
                        vASFUserPropObject.setParamPulldownMenuObject();
                        vASFUserPropObject.setAdminPanelPulldownMenuObject();

                        vASFUserPropObject.setLRRContextMenuObject();
                        vASFUserPropObject.setMenuContextMenuObject();
                        vASFUserPropObject.setParamContextMenuObject();
                        vASFUserPropObject.setAdminPanelContextMenuObject();

                        vASFUserPropObject.setLRRToolbarObject();
                        vASFUserPropObject.setMenuToolbarObject();
                        vASFUserPropObject.setParamToolbarObject();
                        vASFUserPropObject.setAdminPanelToolbarObject();

                        vASFUserPropObject.setEditorButtonObject();
                        vASFUserPropObject.setEditorToolbarObject();
                    }
                }
                vAnswer = vReplyObject;
                break;
            }

        } //End switch for protocol-specific information

        aReq.mProcessRc.setResultObject(vAnswer);
        aReq.mProcessRc.setFinished(vFinished);
    }

    /**
     * Builds the answer for a session error, logs and traces the error and
     * ends the session for fatal errors.
     *
     * @return java.lang.String the error answer
     */

    private String getSessionErrorString(DocServlet.Rq aReq,
            boolean vHTMLProtocol, DocASFSession aASFSession,
            String aServletID, String[] aErrorFields,
            String aRemoteHost, String aRemoteUser,
            String aLastCommand, Hashtable aData, HttpSession aHttpSession) {
        // Error field indices used here: 0 message id, 1 detail message id, 2 detail argument, 3
        // details, 4 stack trace, 5 session id, 6 language, 7 user, 8 host, 9 signon mode, 10 last
        // object, 11 object count, 12 host message, and 13 and 14 Y/N flags. The buffer first
        // holds the client answer and is then reused for the log text.
        String vAnswer;
        StringBuffer vErrorString = new StringBuffer();
        DocTracer vTracer = DocTracer.getInstance();

        // The prefix is "AE", then "H" or "N" from field 13, then "S " or "N " from field 14, for
        // example fields "Y" and "N" give "AEHN ".
        vErrorString.append("AE");
        if (aErrorFields[13].equalsIgnoreCase("Y")) {
            vErrorString.append("H");
        } else {
            vErrorString.append("N");
        }

        if (aErrorFields[14].equalsIgnoreCase("Y")) {
            vErrorString.append("S ");
        } else {
            vErrorString.append("N ");
        }

        // Messages use the language stored with the error. An unknown language falls back to the
        // default NLS object and logs DOC1032W.
        DocNLSBaseObject vNLSObj = getNLSObject(aErrorFields[6]);

        if (vNLSObj == null) {
            vNLSObj = mDefNLSObj;
            this.log(aServletID, "DOC1032W",
                    new String[]{aErrorFields[6], this.getDefaultLanguage()},
                    true, false);
        }

        // A host message replaces the NLS text; for DOC1122E the message id is still written in
        // front of it. Without a host message the id is followed by its text, except for DOC1122E,
        // whose text is only added later on the explicit signon path.
        if ((aErrorFields[12] != null) && (aErrorFields[12].length() > 0)) {
            if (aErrorFields[0].equalsIgnoreCase("DOC1122E")) {
                vErrorString.append(aErrorFields[0]);
                vErrorString.append(" ");
            }
            vErrorString.append(aErrorFields[12]);
        } else {
            vErrorString.append(aErrorFields[0]);
            vErrorString.append(" ");
            if (!aErrorFields[0].equalsIgnoreCase("DOC1122E")) {
                vErrorString.append(vNLSObj.getMessage(aErrorFields[0]));
            }
        }

        // On explicit signon the detail message and the details are appended only when no host
        // message was used. HTML clients then get the logon screen, with the five-character flag
        // prefix such as "AEHN " cut off by substring(5).
        if (aLastCommand.equalsIgnoreCase("signonexplicit")) {
            if (aErrorFields[0].equalsIgnoreCase("DOC1122E")) {
                vErrorString.append(vNLSObj.getMessage(aErrorFields[0]));
            }
            if ((aErrorFields[12] == null) || (aErrorFields[12].length() == 0)) {
                if ((aErrorFields[1] != null) && (aErrorFields[1].length() > 0)) {
                    if (aErrorFields[2] == null) {
                        vErrorString.append(" ").append(vNLSObj.getMessage(aErrorFields[1]));
                    } else {
                        vErrorString.append(" ").append(vNLSObj.getMessage(aErrorFields[1],
                        new String[]{aErrorFields[2]}));
                    }
                }

                if ((aErrorFields[3] != null) && (aErrorFields[3].length() > 0)) {
                    vErrorString.append(" (");
                    vErrorString.append(aErrorFields[3]);
                    vErrorString.append(")");
                }
            }
            if (vHTMLProtocol) {
                this.trace(aServletID, new String[]{
                     "Before loginXML() - Invocation Point 2"});
                this.trace(aServletID, new String[]{
                     "(String) aData.get(DOC_SERVLET_ARG_HOSTNICKNAME)  = "
                        + (String)aData.get("hostnickname")

                });
                vAnswer = this.loginXML(aErrorFields[6],
                        vErrorString.toString().substring(5),
                        mLangCodeArr,
                        mHostConnectArr,
                        (String)aData.get("hostnickname"),
                        aErrorFields[7]);
            } else {
                vAnswer = vErrorString.toString();
            }
            this.traceError(aServletID, new String[]{
                "Sending back logon screen with error message \"",
                vErrorString.toString(),
                "\" to calling instance."});
        } else {
            // For any other command the answer gets the DOC1201I text and DOC1202I or DOC1203I
            // depending on field 14; DOC1122E adds its details in parentheses, and the session's
            // error state is reset.
            vErrorString.append(" ");
            vErrorString.append(vNLSObj.getMessage("DOC1201I"));
            vErrorString.append(" ");
            if (aErrorFields[14].equalsIgnoreCase("Y")) {
                vErrorString.append(vNLSObj.getMessage("DOC1202I"));
            } else {
                vErrorString.append(vNLSObj.getMessage("DOC1203I"));
            }
            if (aErrorFields[0].equalsIgnoreCase("DOC1122E")) {
                if ((aErrorFields[3] != null) && (aErrorFields[3].length() > 0)) {
                    vErrorString.append("    (");
                    vErrorString.append(aErrorFields[3]);
                    vErrorString.append(")");
                }
            }
            vAnswer = vErrorString.toString();
            aASFSession.resetError();
            this.traceError(aServletID, new String[]{
                "Sending back error message \"",
                vErrorString.toString(),
                "\" to calling instance."});
        }
        // These two message ids end the session whatever command caused them.
        if (aErrorFields[0].equalsIgnoreCase("DOC1124E")
            || aErrorFields[0].equalsIgnoreCase("DOC1122E")) {
            try {
                vTracer.traceUser(this, "(07) Setting session over");
                aReq.mProcessRc.sessionIsOver();
                this.traceError(aServletID, new String[]{
                    " has terminated the ASF session ",
                    aErrorFields[5],
                    "."});
            } catch (Exception exc) {
                this.traceError(aServletID, new String[]{
                    " could not terminate the ASF session ",
                    aErrorFields[5],
                    ". ",
                    exc.toString()});
            }
        }

        // ensure everything built up so far is removed from the string buffer
        vErrorString.setLength(0);

        // The log form always uses the NLS texts of both message ids, independent of what the
        // client was sent.
        vErrorString.append(aErrorFields[0]);
        vErrorString.append(" ");
        vErrorString.append(vNLSObj.getMessage(aErrorFields[0]));
        vErrorString.append(" ");
        this.log(aServletID, aErrorFields[0], null, false, true);
        if (aErrorFields[2] == null) {
            vErrorString.append(vNLSObj.getMessage(aErrorFields[1]));
            this.log(aServletID, aErrorFields[1], null, false, true);
        } else {
            vErrorString.append(vNLSObj.getMessage(aErrorFields[1], new String[]{aErrorFields[2]}));
            this.log(aServletID, aErrorFields[1], new String[]{aErrorFields[2]}, false, true);
        }
        // The password is removed before the whole request table is written to the trace through
        // hashToTrace.
        aData.remove("password");
        this.traceError(aServletID, new String[]{
            "ERROR",
            " ",
            vErrorString.toString(),
            " HOST MESSAGE: ",
            aErrorFields[12],
            " DETAILS: ",
            aErrorFields[3],
            " SESSION ID: ",
            aErrorFields[5],
            " LANGUAGE: ",
            aErrorFields[6],
            " LAST COMMAND: ",
            aLastCommand,
            " USER: ",
            aErrorFields[7],
            " HOST: ",
            aErrorFields[8],
            " SIGNONMODE: ",
            aErrorFields[9],
            " LAST OBJECT: ",
            aErrorFields[10],
            " OBJECT COUNT: ",
            aErrorFields[11],
            " REMOTE HTTP CLIENT: ",
            aRemoteHost,
            " REMOTE HTTP USER: ",
            aRemoteUser,
            " DATA TRACE: ",
            hashToTrace(aData),
            " STACK TRACE:\n",
            aErrorFields[4]});
        aASFSession.traceRequestStack();
        return vAnswer;
    }

    /**
     * Check the sessionid based on the command index
     *
     * @param aData The hashtable containing the request key/value pairs
     * @return aSessionID
     */
    private String getSessionId(int aCmdIndex, Hashtable aData,
            HttpServletRequest aReq)
        throws DocServlet.ServletErrorException, DocServlet.ListenerErrorException,
            DocServlet.DocBusyDuplicateCommandIndexException {
        // Returns the ASF session ID for the request, extended by "calllevel" when that argument
        // is present, or null when no "sessionid" was sent. Each checkSession result is matched
        // against the command index, and only allowed combinations return normally.
        String aCmd = (String)aData.get("cm");
        String aSessionID = (String)aData.get("sessionid");

        if (aSessionID != null) {
            String vSubSessionID = (String)aData.get("calllevel");
            if (vSubSessionID != null) {
                // The sub-session level is appended directly, for example "A1B2" and "3" give
                // "A1B2" + "3" = "A1B23", so sub-sessions are separate entries in session control.
                aSessionID = concat(new String [] { aSessionID, vSubSessionID });
            }

            String vRemoteHost = null;
            if (this.mClientIPAddrCheckEnabled == true) {
                vRemoteHost = (String)aData.get("DataID:RemoteHost");
            }

            switch (this.mASFSessionControl.checkSession(aSessionID, vRemoteHost)) {
                // With no session under this ID, only the signon, delete, run and resume commands
                // pass. A cancel whose command list is "implicitcancel" answers with the docw4w
                // start page, and every other command fails with DOC1039E.
                case 1: {
                    //no session with this ID
                    switch (aCmdIndex) {
                        case 1:
                        case 2:
                        case 26:
                        case 52:
                        case 53:
                        case 54:
                            break;
                        case 23: {
                            //an implicit cancel is answered with the start page
                            String vCommandList = (String)aData.get("commandlist");
                            if ((vCommandList != null) && (vCommandList.equals("implicitcancel"))) {
                                String vLanguage = (String)aData.get("language");
                                if (vLanguage == null) {
                                    vLanguage = this.getDefaultLanguage();
                                } else {
                                    // Only the first two characters of the language pick the page,
                                    // for example "en_US" gives docw4w_en.html.
                                    vLanguage = vLanguage.substring(0, 2);
                                }
                                String aReturnURL = this.reloadPage(
                                        concat(new String [] {getHTTPProtocol(aReq), "://",
                                                aReq.getServerName(), ":",
                                                Integer.toString(aReq.getServerPort()),
                                                aReq.getRequestURI().substring(0, aReq.getRequestURI().lastIndexOf("/")),
                                                DocBasics.completeString("/html/docw4w_{0}.html",
                                                        new String [] {vLanguage.toLowerCase()})
                                            }), null, "", "");
                                throw new DocServlet.ListenerErrorException(this, aReturnURL);
                            } else {
                                throw new DocServlet.ServletErrorException(aCmd, "DOC1039E", null, null, null);
                            }
                        }
                        default: {
                            //this is a not allowed command
                            throw new DocServlet.ServletErrorException(aCmd, "DOC1039E", null, null, null);
                        }
                    }
                    break;
                }
                case 2: {
                    // Result 2 lets only the delete command through; every other command is
                    // refused with DOC1029E.
                    switch (aCmdIndex) {
                        case 26:
                            this.trace("", new String[]{
                                "... ignoring ASF Session Id check for current request !"});
                            break;
                        default:
                            //this is a not allowed command
                            throw new DocServlet.ServletErrorException(aCmd, "DOC1029E", null, null, null);
                    } //end switch cmd
                    break;
                }

                case 3: {
                    // For result 3 the signon and delete commands pass. Any other command dumps
                    // the session's request stack and is either raised as a busy duplicate, which
                    // getAndCheckSessionID turns into an ignored request, or refused with
                    // DOC1045E.
                    switch (aCmdIndex) {
                        case 1:
                        case 2:
                        case 26:
                            this.trace("", new String[]{
                                "... ignoring ASF Session Id check for current request !"});
                            break;
                        default:
                            //Dump data for diagnosis
                            this.mASFSessionControl.traceSessionRequestStack(aSessionID);
                            if (!this.mASFSessionControl.isDuplicateCommandIndex(aCmdIndex, aSessionID)) {
                                DocTracer.getInstance().traceError(this, "Before raising DOC1045: aCmdIndex="
                                    + aCmdIndex);
                                throw new DocServlet.ServletErrorException(aCmd, "DOC1045E", null, null, null);
                            } else {
                                throw new DocServlet.DocBusyDuplicateCommandIndexException(this, "Duplicate Command "
                                    + aCmdIndex + " for SessionId=" + aSessionID);
                            }
                    } //end switch cmd

                    break;
                }
                default:
                    break;
            }
        } //aSessionID != null
        else {
            //These commands do not require an ASF session ID.
            switch (aCmdIndex) {
                // Without a session ID only the init, explicit signon, cancel, status, logon XML,
                // trace user, reload, signon with data, run and resume commands are accepted.
                case 0:
                case 1:
                case 23:
                case 24:
                case 27:
                case 47:
                case 49:
                case 52:
                case 53:
                case 54: {
                    break;
                }
                default: {
                    throw new DocServlet.ServletErrorException(aCmd, "DOC1039E", null, null, null);
                }
            }
        }

        return aSessionID;
    }

    /**
     * Checks a single word with the JFrost spellchecker and returns
     * the suggested corrections.
     *
     * @param aDocSpellcheckInfrastructure The spellcheck infrastructure
     * @param aWord2check The word which will be spelling checked
     * @return java.lang.String the suggestions or a status string
     */

    public synchronized String getJFrostWordList(DocSpellcheckInfrastructure aDocSpellcheckInfrastructure,
            String aWord2check) {
        // The method is synchronized on the servlet, so spellcheck calls from all users run one at
        // a time. It returns "s1;s2;" (each suggestion followed by ";") when exactly one word is
        // misspelt and has suggestions; "?" when that word has none or several words are misspelt;
        // "!" when nothing is misspelt; and "ERROR  " on a DLTException.
        String[] vWordarry = null;
        String vWordlistString = null;
        StringBuffer vWordlistStringBuffer = new StringBuffer();
        DocTracer vTracer = DocTracer.getInstance();

        vTracer.traceUser(this, "DocASFServlet getJFrostWordList() started"
            + " aWord2check=" + aWord2check);

        DocSpellCheckerSession vDocSpellCheckerSession = aDocSpellcheckInfrastructure.getSpellCheckSession();
        try {
            vDocSpellCheckerSession.open();
            vWordarry = vDocSpellCheckerSession.getMisspeltWordStringArray(aWord2check);
            if ((vWordarry != null) && (vWordarry.length == 1)) {
                //exactly one misspelt word: return its suggestions separated by ';'
                String[] vCorrectSuggestionsArrayForWord = vDocSpellCheckerSession.getSuggestedCorrectionArrayForWord(vWordarry[0]);
                if ((vCorrectSuggestionsArrayForWord != null) && (vCorrectSuggestionsArrayForWord.length > 0)) {
                    for (int i = 0; i < vCorrectSuggestionsArrayForWord.length; i++) {
                        vWordlistStringBuffer = vWordlistStringBuffer.append(
                                vCorrectSuggestionsArrayForWord[i]).append(";");
                    }
                    vWordlistString = vWordlistStringBuffer.toString();
                } else {
                    vWordlistString = "?";
                }
            } else if (vWordarry == null) {
                vWordlistString = "!";
            } else if (vWordarry.length == 0) {
                vWordlistString = "!";
            } else {
                vWordlistString = "?";
            }
            vDocSpellCheckerSession.close();
        } //try
        catch (DLTException dltex) {
            vTracer.traceError(this, dltex.toString());
            vWordlistString = concat(new String [] { "ERROR", " ", " " });
        } //catch

        vTracer.traceUser(this, "DocASFServlet getJFrostWordList() ended and returns"
            + " vWordlistString=" + vWordlistString);

        return vWordlistString;

    } //getJFrostWordList() end

    /**
     * The getWordList function calls the spellcheck routine to
     * retrieve a single word's word list.
     *
     * @param aServletId The servlet id used for tracing
     * @param aWord2check The word which will be spelling checked
     * @return java.lang.string the word list or an error string
     *
     */
    public synchronized String getWordList(String aServletId, String aWord2check) {
        // The native kernel writes either the word list or its error text into vWordError; true
        // returns that text unchanged. false returns "ERROR " plus the text, and without a kernel
        // the answer is "ERROR spellcheck not available". The method is synchronized, so the
        // shared handle is used by one call at a time.
        StringBuffer vWordError = new StringBuffer();
        String vWordlistString;

        if (this.mSpellcheckKernel != null) {
            if (this.mSpellcheckKernel.process(aWord2check, vWordError, this.mSpellcheckPointer)) {
                this.trace(aServletId, new String[]{"SPELLCHECK: ", aWord2check, " = ", vWordError.toString()});
                vWordlistString = vWordError.toString();
            } else {
                this.traceError(aServletId, new String[]{"Error spellchecking \"", aWord2check, "\": ",
                        vWordError.toString()});
                vWordlistString = concat(new String [] { "ERROR", " ", vWordError.toString() });
            }
        } else {
            this.trace(aServletId, new String[]{"Error spellchecking \"", aWord2check,
                    "\": spellcheck not available"});
            vWordlistString = concat(new String [] {
                    "ERROR", " spellcheck not available"
                });
        }
        return vWordlistString;
    } //getWordList() end

    /**
     * Called by the Servlet Engine when the servlet is started
     *
     * @param aServletConfig ServletConfig object providing configuration information
     * @exception ServletException Thrown if the servlet encounters difficulty at initialization
     */
    public void init(ServletConfig aServletConfig) throws ServletException {
        // The parent initializes first and may already set mInitError. In that case only the init
        // error is recorded and the environment is not built, so later requests only get the init
        // error answer.
        super.init(aServletConfig);

        ServletContext vContext = this.getServletContext();

        if (this.mInitError == true) //A non-recoverable error occurred during the super class initialization
        {
            handleInitError("DOC1000E", "An error occurred during the initialization of the servlet parent class.",
                    this.mInitErrorDetails);
            return;
        }

        // initEnvironment records its own failures through handleInitError and returns early; the
        // init data is published in the context in every case.
        this.initEnvironment();
        vContext.setAttribute("CONTEXT_INITDATA", this.mInitData);
        DocTracer.getInstance().traceAlways(this, " DocASFServlet init() ended");

    } //End of init() method

    /**
     * Helper for init() error reporting
     */
    private void handleInitError(String aInitErrorNumber, String aInitDefaultErrorText, String aInitErrorDetails) {
        // Records the init error state read by processInitErrors and sendInitObject2Client.
        // Details become "<NLS text> (<number>) <details>", or "<default text> <details>" when no
        // NLS object exists; the logged form is "<number>: <text> (<details>)". For example,
        // DOC1025E with details "x" gives details "<DOC1025E text> (DOC1025E) x".
        DocLogger vLoggerObj = DocLogger.getInstance();
        DocTracer vTracerObj = DocTracer.getInstance();
        StringBuffer vTempBuffer = new StringBuffer();

        mInitError = true;
        this.mInitErrorNumber = aInitErrorNumber;

        // A null number is stored as the string "null", so the message lookup and the log calls
        // below never receive null.
        if (this.mInitErrorNumber == null) {
            this.mInitErrorNumber = new String("null");
        }

        if (this.mDefNLSObj != null) {
            this.mInitErrorText = this.mDefNLSObj.getMessage("DOC1010E");
        } else {
            this.mInitErrorText = "An error occurred during the initialization of the servlet.";
        }

        if (this.mDefNLSObj != null) {
            vTempBuffer.append(this.mDefNLSObj.getMessage(this.mInitErrorNumber));
            vTempBuffer.append(" (");
            vTempBuffer.append(this.mInitErrorNumber);
            vTempBuffer.append(") ");
        } else { //This happens if an error occurs during instantiation of the NLSObject
            vTempBuffer.append(aInitDefaultErrorText);
            vTempBuffer.append(" ");
        }
        if (aInitErrorDetails != null) {
            vTempBuffer.append(aInitErrorDetails);
        }
        this.mInitErrorDetails = vTempBuffer.toString();
        vTempBuffer.setLength(0);
        vTempBuffer.append(this.mInitErrorNumber);
        vTempBuffer.append(": ");
        vTempBuffer.append(this.mInitErrorText);
        vTempBuffer.append(" (");
        vTempBuffer.append(this.mInitErrorDetails);
        vTempBuffer.append(")");

        if (vLoggerObj != null) {
            vLoggerObj.log("DOC1010E", null, this);
            vLoggerObj.log(this.mInitErrorNumber, null, this);
        }
        if (vTracerObj != null) {
            vTracerObj.traceError(this, vTempBuffer.toString());
        }
        if (mServletContext != null) {
            this.mServletContext.log(vTempBuffer.toString());
        }

    } //handleInitError()

    /**
     * Handles the preview requests after an implicit signon
     *
     * @param aData          the converted main parameter Hashtable
     * @return ProcessRc     the answer page and the finished flag
     */
    private DocServlet.ProcessRc processPostSignonRequests(DocServlet.Rq aReq, String aServletId,
            String aSessionID, DocASFSession aASFSession, Hashtable aData,
            HttpServletRequest aHttpServletRequest, String aClientIPAddr) {
        // Runs after an implicit signon and, based on "asfgilobject", builds a docw4w_<lang>.html
        // reload page that opens a follow-up URL. Each matching branch hands the session back
        // itself and marks the request finished, so processStep2 then clears the session ID. For
        // other values the result is null and unfinished.
        String vHTMLStream = null;
        String vLanguage = (String)aData.get("language");
        boolean vFinished = false;

        // Values are compared ignoring case, and the three checks test different values, so at
        // most one branch runs for a request.
        if (((String)aData.get("asfgilobject")).equalsIgnoreCase ("SHOW_QPREV"))
         {

            // The follow-up request is the "reloadhtml" command for this session; the hex time
            // stamp makes each URL differ.
            String vOpenURL = concat(new String [] {getHTTPProtocol(aHttpServletRequest), "://",
                    aHttpServletRequest.getServerName(), ":",
                    Integer.toString(aHttpServletRequest.getServerPort()),
                    aHttpServletRequest.getRequestURI().substring(0, aHttpServletRequest.getRequestURI().lastIndexOf("/")),
                    "/servlet?cm=", "reloadhtml",
                    "&sessionid=", aSessionID,
                    "&timestamp=", Long.toHexString((new Date()).getTime())});

            String vInfoText = aASFSession.getHostMessage();
            if (vInfoText == null) {
                vInfoText = "";
            }
            // A non-empty host message gets the "RINN " prefix, for example "Saved" becomes "RINN
            // Saved"; an empty one stays empty.
            if (vInfoText.length() > 0) {
                vInfoText = "RI" + "NN" + " " + vInfoText;
            }
            vHTMLStream = this.reloadPage(
                    concat(new String [] {getHTTPProtocol(aHttpServletRequest), "://",
                            aHttpServletRequest.getServerName(), ":",
                            Integer.toString(aHttpServletRequest.getServerPort()),
                            aHttpServletRequest.getRequestURI().substring(0, aHttpServletRequest.getRequestURI().lastIndexOf("/")),
                            DocBasics.completeString("/html/docw4w_{0}.html",
                                    new String [] {vLanguage.toLowerCase()})
                        }), vOpenURL, vInfoText, aASFSession.getLanguage());

            this.mASFSessionControl.putSession(aSessionID, aClientIPAddr);
            vFinished = true;
            this.trace(aServletId, new String[]{
                "Quick Preview: Web-user linked to ",
                vOpenURL});
        } //SHOW_QPREV
        if (((String)aData.get("asfgilobject")).equalsIgnoreCase ("SHOW_INFO"))
            {

                String vOpenURL = concat(new String [] {
                        getHTTPProtocol(aHttpServletRequest), "://",
                        aHttpServletRequest.getServerName(), ":",
                        Integer.toString(aHttpServletRequest.getServerPort()),
                        aHttpServletRequest.getRequestURI().substring(0, aHttpServletRequest.getRequestURI().lastIndexOf("/")),
                        "/servlet?cm=", "reloadhtml",
                        "&sessionid=", aSessionID,
                        "&timestamp=", Long.toHexString((new Date()).getTime())});

                String vInfoText = aASFSession.getHostMessage();
                if (vInfoText == null) {
                    vInfoText = "";
                }
                if (vInfoText.length() > 0) {
                    vInfoText = "RI" + "NN" + " " + vInfoText;
                }
                vHTMLStream = this.reloadPage(
                        concat(new String [] {getHTTPProtocol(aHttpServletRequest), "://",
                                aHttpServletRequest.getServerName(), ":",
                                Integer.toString(aHttpServletRequest.getServerPort()),
                                aHttpServletRequest.getRequestURI().substring(0, aHttpServletRequest.getRequestURI().lastIndexOf("/")),
                                DocBasics.completeString("/html/docw4w_{0}.html",
                                        new String [] {vLanguage.toLowerCase()})
                            }), vOpenURL, vInfoText, aASFSession.getLanguage());

                this.mASFSessionControl.putSession(aSessionID, aClientIPAddr);
                vFinished = true;
                this.trace(aServletId, new String[]{
                    "Info (Preview): Web-user linked to ",
                    vOpenURL});
            } // SHOW_INFO
        if (((((String)aData.get("asfgilobject")).equalsIgnoreCase ("SHOW_PPREV"))
            || (((String)aData.get("asfgilobject")).equalsIgnoreCase ("ARCH_PPREV"))
            || (((String)aData.get("asfgilobject")).equalsIgnoreCase ("ARCH_QPREV"))))
         {
            // The preview objects instead open the getpreviewframeset command, with the HTTP
            // session ID in the path so the frameset request lands in the same HTTP session.
            String vOpenURL = concat(new String [] {getHTTPProtocol(aHttpServletRequest), "://",
                    aHttpServletRequest.getServerName(), ":",
                    Integer.toString(aHttpServletRequest.getServerPort()),
                    aHttpServletRequest.getRequestURI().substring(0, aHttpServletRequest.getRequestURI().lastIndexOf("/")),
                    "/servlet;jsessionid=", aReq.mSessionCookieValue,
                    "?cm=", "getpreviewframeset",
                    "&sessionid=", aSessionID,
                    "&timestamp=", Long.toHexString((new Date()).getTime())});

            String vInfoText = aASFSession.getHostMessage();
            if (vInfoText == null) {
                vInfoText = "";
            }
            if (vInfoText.length() > 0) {
                vInfoText = "RI" + "NN" + " " + vInfoText;
            }
            vHTMLStream = this.reloadPage(
                    concat(new String [] {getHTTPProtocol(aHttpServletRequest), "://",
                            aHttpServletRequest.getServerName(), ":",
                            Integer.toString(aHttpServletRequest.getServerPort()),
                            aHttpServletRequest.getRequestURI().substring(0, aHttpServletRequest.getRequestURI().lastIndexOf("/")),
                            DocBasics.completeString("/html/docw4w_{0}.html",
                                    new String [] {vLanguage.toLowerCase()})
                        }), vOpenURL, vInfoText, aASFSession.getLanguage());

            this.mASFSessionControl.putSession(aSessionID, aClientIPAddr);
            vFinished = true;
            this.trace(aServletId, new String[]{
                "Print Preview: Web-user linked to ",
                vOpenURL});
        } //SHOW_PPREV

        return new DocServlet.ProcessRc(vHTMLStream, vFinished);

    } //End of processPostSignonRequests() method

    /**
     * Reloads the configuration. Only allowed from the local host and
     * only if no user sessions are active.
     *
     * @return String The status answer
     */
    private String processReloadConfig (String aServletId, HttpServletRequest aReq, HttpServletResponse aRes) {
        String vAnswer = null;
        try {
            if (InetAddress.getByName(aReq.getServerName()).getHostAddress()
                    .equals(aReq.getRemoteAddr())) { //Request from local host are only allowed
                if (this.mASFSessionControl.getSessionCount() == 0) //No sessions running
                {
                    DocTracer.getInstance().traceAlways(this, "Starting Configuration Reload");

                    reloadConfigData();
                    vAnswer = "NNNN OK";
                } else { //Sessions are running
                    this.traceError(aServletId, new String[]{
                        "Request is not allowed since there are active user sessions running !!"
                    });
                    vAnswer = "ENNN " + "There are active user sessions running";
                }
            } else { //Request not from local host
                this.traceError(aServletId, new String[]{
                    "Request is not allowed from client address: ",
                    aReq.getRemoteAddr()
                });
                vAnswer = "ENNN " + "Request is not allowed";
            }
        } catch (UnknownHostException uheex) {
            this.traceError(aServletId, new String[]{
                "UnknownHostException for host '",
                aReq.getServerName(),
                "': ",
                uheex.toString()
            });
            vAnswer = "ENNN " + "Internal Error";
        }
        return vAnswer;
    }

    /**
     * The processSessionDeleteRequest function deletes a session if the
     * requesting (deletor) session has admin rights.
     *
     * @param aReq The Rq object
     * @param aServletId The servlet id
     * @param aSessionID The ID of the session to delete
     * @param aASFSession The ASF session
     * @param aData data from servlet request
     * @return java.lang.String status XML or null if not allowed
     */
    private String processSessionDeleteRequest(DocServlet.Rq aReq,
            String aServletId, String aSessionID, DocASFSession aASFSession,
            Hashtable aData) {
        // The admin check is made on the session named by "deletor", which is fetched and handed
        // straight back. Only when it has admin rights is the target session deleted and a fresh
        // status XML built; otherwise null is returned and callers show the refusal page.
        String vStatusXML = null;
        DocASFSession vDeleteAdminASFSession = null;

        String vLanguage = (String)aData.get("language");
        String vNewSessionID = (String)aData.get("deletor");

        String vHostNickName = (String)aData.get("DataID:RemoteHost");
        String vUserID = (String)aData.get("DataID:RemoteUser");

        boolean hasAdminRights = false;

        // Here checkSession is called with a null client address, and only result 1 counts as "not
        // found".
        if (this.mASFSessionControl.checkSession(vNewSessionID, null) == 1) {
            this.traceError(aServletId, new String[]{" - deletor session id (",
                vNewSessionID, ") couldn't be retrieved."});
        } else { //Session exists
            vDeleteAdminASFSession = this.mASFSessionControl.getSession(vNewSessionID, null);
            if (vDeleteAdminASFSession != null) {
                hasAdminRights = vDeleteAdminASFSession.hasAdminRights();
            }
            this.mASFSessionControl.putSession(vNewSessionID, null);
        }

        //Session is Admin Session
        if (hasAdminRights) {
            this.mASFSessionControl.deleteSession(aSessionID);
            this.traceAlways(aServletId, new String[]{
                "has terminated the ASF session ",
                aSessionID,
                "."
            });
            vStatusXML = this.getStatusXML(vNewSessionID, vUserID, vHostNickName, vLanguage,
                this.mASFSessionControl.getXMLSessionList());
        } else {
            this.traceError(aServletId, new String[]{" - Session '", vNewSessionID,
                "' is not allowed to call the status screen or to delete a session."});
        } //user is no administrator

        return vStatusXML;

    } //processSessionDeleteRequest() end

    /**
     * The processSessionRequest function is the default function for
     * performing all session related commands.
     *
     * @param aServletId A string used for the logs and informative tracing
     * @param aCmdIndex The index of the command requested by the user
     * @param aSessionID A unique identifier used in references to this request
     * @param aASFSession The ASFSession that will do the processing
     * @param aData The hashtable containing the request key/value pairs
     * @param aClientIPAddr The IP address of the client that sent the request to the servlet
     * @exception SessionErrorException Thrown if the session reports an error
     */
    private void processSessionRequest(
            String aServletId,
            int aCmdIndex,
            String aSessionID,
            DocASFSession aASFSession,
            Hashtable aData,
            String aClientIPAddr) throws DocServlet.SessionErrorException {
        // Arguments reach the session in a fixed order: setvalue and settitle values, search
        // parameters, the command list, then the command itself as chosen by index. Each error
        // check before the final one hands the session back before throwing SessionErrorException.
        String vArgName = null;
        StringBuffer vValueStringBuffer = new StringBuffer();
        String vCmd = (String)aData.get("cm");
        boolean vHSelectRequest = false;

        for (Enumeration vEnK = aData.keys(); vEnK.hasMoreElements(); ) {
            vArgName = (String)vEnK.nextElement();
            // indexOf(...) > 0 needs at least one character before the marker, so "f1setvalue"
            // matches and a key that starts with "setvalue" does not.
            if ((vArgName.indexOf("setvalue") > 0)
                || (vArgName.indexOf("settitle") > 0)) {
                vValueStringBuffer.setLength(0);

                vValueStringBuffer.append(vArgName);
                vValueStringBuffer.append("=");
                // The session receives "name=value", for example "f1setvalue=abc".
                vValueStringBuffer.append((String)aData.get(vArgName));

                aASFSession.setValue(aServletId, vValueStringBuffer.toString());

                if (aASFSession.checkError("processSessionRequest 1")) {
                    this.mASFSessionControl.putSession(aSessionID, aClientIPAddr);
                    throw new DocServlet.SessionErrorException(vArgName, aASFSession, null);
                }
            } //if setvalue
            // Unlike the setvalue test, "searchparameters" matches anywhere in the key, including
            // at the start.
            if (vArgName.indexOf("searchparameters") > -1) {
                aASFSession.setSearchParameters(aServletId,
                    (String)aData.get(vArgName));
                if (aASFSession.checkError("processSessionRequest 2")) {
                    this.mASFSessionControl.putSession(aSessionID, aClientIPAddr);
                    throw new DocServlet.SessionErrorException(vArgName, aASFSession, null);
                }
            } //if searchparameters
        } //end of the parameter loop

        if (aData.containsKey("commandlist")) { //Send commands for processing
            aASFSession.process(aServletId, (String)aData.get("commandlist"), aData);

            if (aASFSession.checkError("processSessionRequest 3")) {
                this.mASFSessionControl.putSession(aSessionID, aClientIPAddr);
                throw new DocServlet.SessionErrorException(vCmd, aASFSession, null);
            }
            // An "hselect" anywhere in the command list stops the default branch below from
            // processing the command a second time.
            if (((String)aData.get("commandlist")).indexOf("hselect") > -1) {
                vHSelectRequest = true;
            }
        }

        if ((aCmdIndex == 5) && aData.containsKey("javaobjreply")) {
            // For index 5, a Java reply request also sends "releasesearchresult" to the session
            // after the command list.
            aASFSession.process(aServletId, "releasesearchresult", aData);
        }
        switch (aCmdIndex) {
            // These commands are fully handled by other steps or by the command list, so no extra
            // session call is made here.
            case 1:
            case 2:
            case 17:
            case 23:
            case 25:
            case 38:
            case 45:
            case 46: {
                break;
            }

            case 18:
            case 19: {
                // The command is sent as "<propertieskey>-<cm>", for example "k7-" followed by the
                // command name.
                aASFSession.process(aServletId,
                        concat(new String [] {(String)aData.get("propertieskey"), "-", vCmd}), aData);
                break;
            }

            case 20: {
                // The command is sent as "<number>-<cm>", with the number taken from the "number"
                // argument.
                aASFSession.process(aServletId,
                        concat(new String [] {(String)aData.get("number"), "-", vCmd}), aData);
                break;
            }

            default: {
                //the command itself is not processed again after an hselect command list
                if (!vHSelectRequest) {
                    aASFSession.process(aServletId, vCmd, aData);
                }
                break;
            }
        }

        this.trace(aServletId, new String[]{
            "Request is processed, checking for errors."});

        //Check for any ASF processing errors that occurred
        if (aASFSession.checkError("processSessionRequest 4")) {
            throw new DocServlet.SessionErrorException(vCmd, aASFSession, null);
        }

        this.trace(aServletId, new String[]{
            "End of processSessionRequest()."});
    } //end of the processrequests code

    /**
     * Constructs an explicit logon session and adds the session to the session control object
     *
     * @param aReq The Rq object
     * @return the new DocASFSession object
     */
    private DocASFSession processSignonExplicit (DocServlet.Rq aReq)
        throws DocServlet.ServletErrorException, DocServlet.SessionErrorException {
        // Builds an explicit (mode 0) session. The order matters: trace check, ID clash check,
        // language default, construction and error check, language write-back, registration,
        // request save, trace flag, then "sessionid" into mData for later error handling.
        DocASFSession vASFSessionObject = null;

        DocTracer vTracer = DocTracer.getInstance();

        //Check if debug session tracing is enabled for this session
        boolean vUserSessionTrace;
        vUserSessionTrace = checkSessionTrace(aReq.mData);
        aReq.mSessionTraceActive = vUserSessionTrace;

        String vClientIPAddr = null;
        if (this.mClientIPAddrCheckEnabled) {
            vClientIPAddr = (String)aReq.mData.get("DataID:RemoteHost");
        }

        // Any result other than "not found" means the ID is taken; the request's session is then
        // marked as over.
        if (this.mASFSessionControl.checkSession(aReq.mASFSessionID, vClientIPAddr) != 1) {
            this.traceError(aReq.mServletID, new String[]{
                "A session object with this ID already exists ==> deleting the session"
            });

            vTracer.traceUser(this, "(09) Setting session over");
            aReq.mProcessRc.sessionIsOver();
        } //Session exists

        String vLanguage = (String)aReq.mData.get("language");
        if ((vLanguage == null) || (vLanguage.length() == 0)) {
            vLanguage = this.getDefaultLanguage();
        }

        try {
            // Explicit signon passes no GIL object or session info; the preview directory and type
            // come from values set up in initEnvironment.
            vASFSessionObject = new DocASFSession (
                        0,
                        aReq.mServletID,
                        aReq.mASFSessionID,
                        (String)aReq.mData.get("userid"),
                        (String)aReq.mData.get("password"),
                        (String)aReq.mData.get("hostnickname"),
                        vLanguage,
                        null, //aObjectGIL
                        null, //aGILSessInfo
                        (String)this.mInitData.get("previewdirectory"),
                        (String)this.mInitData.get("printpreviewtype"),
                        (String)aReq.mData.get("timestamp"),
                        aReq.mData);
        } catch (Exception e) {
            // A constructor failure is reported as DOC1038E under "signonexplicit", which makes
            // handleServletError answer with the logon screen.
            throw new DocServlet.ServletErrorException("signonexplicit", "DOC1038E", null, null, e);
        }

        if (vASFSessionObject.checkError("processSignonExplicit")) {
            throw new DocServlet.SessionErrorException("signonexplicit", vASFSessionObject, null);
        }

        // The session may settle on a language other than the one requested, so its language is
        // written back into mData for the later steps.
        vLanguage = vASFSessionObject.getLanguage();
        aReq.mData.put("language", vLanguage);

        this.mASFSessionControl.addSession(aReq.mASFSessionID, vASFSessionObject, "explicit", null, vClientIPAddr);

        vASFSessionObject.saveCmdRequest(aReq.mData);

        //Enable tracing if is was asked for
        vASFSessionObject.setSessionTrace(vUserSessionTrace);

        aReq.mData.put("sessionid", aReq.mASFSessionID);

        return vASFSessionObject;

    } //end of constructing ASF Session for command 'logon explicit'

    /**
     * Constructs a session with data of a signon data and adds the session to the session control object
     *
     * @param aReq The Rq object
     * @return a new DocASFSession object
     *
     */
    private DocASFSession processSignonData (DocServlet.Rq aReq)
        throws DocServlet.ServletErrorException, DocServlet.SessionErrorException
     {
        // Builds a mode 2 session for signon with data; it runs the same sequence as
        // processSignonExplicit but first keeps "docreturl" as the request's return URL.
        DocASFSession vASFSessionObject = null;

        DocTracer.getInstance();

        aReq.mReturnURL = (String)aReq.mData.get("docreturl");

        //Check if debug session tracing is enabled for this session flag
        boolean vUserSessionTrace;
        vUserSessionTrace = checkSessionTrace(aReq.mData);
        aReq.mSessionTraceActive = vUserSessionTrace;

        String vClientIPAddr = null;
        if (this.mClientIPAddrCheckEnabled) {
            vClientIPAddr = (String)aReq.mData.get("DataID:RemoteHost");
        }

        // Unlike explicit signon, a clash with an existing ID is only traced here; the new session
        // is still added under the same ID.
        if (this.mASFSessionControl.checkSession(aReq.mASFSessionID, vClientIPAddr) != 1) {
            this.traceError(aReq.mServletID, new String[]{
                "A session object with this ID already exists ==> deleting the session"
            });
        } //Session exists

        String vLanguage = (String)aReq.mData.get("language");
        if ((vLanguage == null) || (vLanguage.length() == 0)) {
            vLanguage = this.getDefaultLanguage();
        }
        try {
            vASFSessionObject = new DocASFSession (
                        2,
                        aReq.mServletID,
                        aReq.mASFSessionID,
                        (String)aReq.mData.get("userid"),
                        (String)aReq.mData.get("password"),
                        (String)aReq.mData.get("hostnickname"),
                        vLanguage,
                        null, //aObjectGIL
                        null, //aGILSessInfo
                        (String)this.mInitData.get("previewdirectory"),
                        (String)this.mInitData.get("printpreviewtype"),
                        (String)aReq.mData.get("timestamp"),
                        aReq.mData);
        } catch (Exception e) {
            // A constructor failure is reported as DOC1038E under "signonwithdata".
            throw new DocServlet.ServletErrorException("signonwithdata", "DOC1038E", null, null, e);
        }

        if (vASFSessionObject.checkError("processSignonData")) {
            throw new DocServlet.SessionErrorException("signonwithdata", vASFSessionObject, null);
        }

        vLanguage = vASFSessionObject.getLanguage();
        aReq.mData.put("language", vLanguage);

        this.mASFSessionControl.addSession(aReq.mASFSessionID, vASFSessionObject,
                "explicit", null, vClientIPAddr);

        vASFSessionObject.saveCmdRequest(aReq.mData);

        //Switch tracing if is was asked for
        vASFSessionObject.setSessionTrace(vUserSessionTrace);

        aReq.mData.put("sessionid", aReq.mASFSessionID);

        return vASFSessionObject;
    }

    /**
     * Constructs an implicit logon session and adds the session to the session control
     * object.
     *
     * @param aReq The Rq object
     * @param aData The data belonging to the current session
     * @return the new DocASFSession object
     *
     */

    private DocASFSession processSignonImplicit(DocServlet.Rq aReq, String aServletId, String aSessionID,
            Hashtable aData, HttpServletRequest aHttpServletRequest)
        throws DocServlet.SessionErrorException, DocServlet.ListenerErrorException {
        // Builds an implicit (mode 1) session. Every failure the user should see is raised as a
        // ListenerErrorException carrying a complete HTML page, which doGet sends unchanged.
        DocASFSession vASFSessionObject = null;

        //Check if debug session tracing is enabled for this session
        boolean vUserSessionTrace;
        vUserSessionTrace = this.checkSessionTrace(aData);
        aReq.mSessionTraceActive = vUserSessionTrace;

        String vLanguage = (String)aData.get("language");
        if ((vLanguage == null) || (vLanguage.length() == 0)) {
            vLanguage = this.getDefaultLanguage();
        }

        String vTimestamp = (String)aData.get("timestamp");
        DocCfgASFServletObject vCfgASFServletObj =
            DocConfigObject.getInstance().getASFServletConfigObject();

        String vClientIPAddr = null;
        if (this.mClientIPAddrCheckEnabled) {
            vClientIPAddr = (String)aData.get("DataID:RemoteHost");
        }

        // An existing ID is replaced only if configuration allows it and, when both time stamps
        // are known, the new one is strictly newer. Both are parsed as hex, so "18A" against "18A"
        // is refused and "18B" against "18A" replaces; unparsable stamps also refuse.
        if (this.mASFSessionControl.checkSession(aSessionID, vClientIPAddr) != 1) {
            vLanguage.substring(0, 2);
            //An existing session is only replaced if configured and if the
            //signon timestamp is newer than the one of the existing session
            boolean vReplaceSession = vCfgASFServletObj.replaceSessionOnReSignon();
            if (vReplaceSession == true) {
                String vExistingTimestamp = this.mASFSessionControl.getSignonTimeStamp(aSessionID);
                if ((vExistingTimestamp != null) && (vTimestamp != null)) {
                    try {
                        long vSignonTimestampLong = Long.parseLong(vTimestamp, 16);
                        long vExistingTimestampLong = Long.parseLong(vExistingTimestamp, 16);
                        if (vSignonTimestampLong <= vExistingTimestampLong) {
                            this.traceError(aServletId, new String[]{
                                " - origin time stamp = ",
                                vExistingTimestamp,
                                " - current time stamp = ",
                                vTimestamp
                            });
                            this.traceError(aServletId, new String[]{
                                "- SIGNON request with equal or older timestamp): ",
                                aSessionID
                            });
                            vReplaceSession = false;
                        }
                    } catch (NumberFormatException nfe) {
                        this.traceError(aServletId, new String[]{
                            " NumberFormatException raised ",
                            " vExistingTimestamp  = ", vExistingTimestamp,
                            " vSignonTimestamp   = ", vTimestamp,
                            " vReplaceSession set to false "
                        });
                        vReplaceSession = false;
                    }
                }    //checktimestamps
            } //replacesession
            if (vReplaceSession == false) {
                this.traceError(aServletId, new String[]{
                    "- SIGNON (implicit) with exsting session id (and timestamp): ",
                    aSessionID,
                    " ignored"
                });
                // A refused re-signon ends the request with an empty page, leaving the existing
                // session untouched.
                throw new DocServlet.ListenerErrorException (this, "");
            } else {
                this.traceError(aServletId, new String[]{
                    "- ASF Session ",
                    aSessionID,
                    " exists. Forcing the termination ..."
                });
            }
        }

        // The ID goes into mData before construction, because the session constructor receives the
        // whole table.
        aData.put("sessionid", aSessionID);

        try {
            String aObjectGIL = (String)aData.get("asfgilobject");
            vASFSessionObject = new DocASFSession (
                        1,
                        aServletId,
                        aSessionID,
                        (String)aData.get("userid"),
                        (String)aData.get("password"),
                        (String)aData.get("hostnickname"),
                        vLanguage,
                        aObjectGIL,
                        (String)aData.get("asfsessinfo"),
                        (String)this.mInitData.get("previewdirectory"),
                        (String)this.mInitData.get("printpreviewtype"),
                        null,
                        aData);

            //an informational return code for a preview request does not stop the signon
            if (vASFSessionObject.checkError("processSignonImplicit")
                    && ((vASFSessionObject.getHostRC() != 4)
                    || !(aObjectGIL.equalsIgnoreCase("SHOW_PPREV")
                    || aObjectGIL.equalsIgnoreCase("ARCH_PPREV")
                    || aObjectGIL.equalsIgnoreCase("ARCH_QPREV")))) {
                String vHostMessage = vASFSessionObject.getHostMessage();
                String vErrorFields[] = vASFSessionObject.getError();
                // Without a host message the text is DOC1131E with the XML-escaped user id,
                // followed by the error's own message text or, when present, the details in
                // parentheses.
                if (vHostMessage == null) {
                    vHostMessage = mDefNLSObj.getMessage("DOC1131E",
                            new String[]{DocBasics.escapeXMLChars((String)aData.get("userid"))});
                    if ((vErrorFields[3] == null) || (vErrorFields[3].length() == 0)) {
                        vHostMessage = concat(new String [] {
                            vHostMessage,
                            " ",
                            mDefNLSObj.getMessage(vErrorFields[0])
                        });

                    } else {
                        vHostMessage = concat(new String [] {
                            vHostMessage,
                            " (",
                            vErrorFields[3],
                            ")"
                        });

                    }
                }
                this.traceError(aServletId, new String[]{
                    " implicit signon for ",
                    aSessionID,
                    " failed. ",
                    vHostMessage
                });
                String vAnswerHTML = DocBasics.completeString("<!doctype html public \"-//w3c//dtd html 4.0//en\"><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=WINDOWS-1252\"><title>{0}</title><style type=\"text/css\"><!--BODY '{'font-family: arial'}'--></style><script language=\"JavaScript\">function fnStatus() '{'window.status = \"doc3458\";'}'</script></head><body ONLOAD=\"fnStatus()\"><h1><img src=\"images/docgsmal.gif\" border=\"0\" width=\"100\" height=\"88\" alt=\"\">{1}</h1><p>{2}</p></body></html>"
                        , new String [] {
                            mDefNLSObj.getMessage("DOC1070I", new String [] {""}),
                            mDefNLSObj.getMessage("DOC1070I", new String [] {""}),
                            vHostMessage
                        });
                throw new DocServlet.ListenerErrorException (this, vAnswerHTML);
            }

            aData.put("language", vASFSessionObject.getLanguage());

            // The signon time stamp is stored with the session so that a later re-signon can be
            // compared against it.
            this.mASFSessionControl.addSession(aSessionID, vASFSessionObject,
                    "implicit", vTimestamp, vClientIPAddr);
            vASFSessionObject.saveCmdRequest(aData);
        } catch (DocServlet.ListenerErrorException le) {
            throw le;
        } catch (Exception e) {
            // Any other failure uses the session's host message when one exists, otherwise
            // DOC1131E, and is shown in the same HTML page.
            String vHostMessage = null;
            if (vASFSessionObject != null) {
                vHostMessage = vASFSessionObject.getHostMessage();
            }
            if (vHostMessage == null) {
                vHostMessage = mDefNLSObj.getMessage("DOC1131E",
                        new String[]{DocBasics.escapeXMLChars((String)aData.get("userid"))});
            }
            this.traceError(aServletId, new String[]{
                " implicit signon for ",
                aSessionID,
                " failed. ",
                vHostMessage,
            });

            String vAnswerHTML = DocBasics.completeString("<!doctype html public \"-//w3c//dtd html 4.0//en\"><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=WINDOWS-1252\"><title>{0}</title><style type=\"text/css\"><!--BODY '{'font-family: arial'}'--></style><script language=\"JavaScript\">function fnStatus() '{'window.status = \"doc3458\";'}'</script></head><body ONLOAD=\"fnStatus()\"><h1><img src=\"images/docgsmal.gif\" border=\"0\" width=\"100\" height=\"88\" alt=\"\">{1}</h1><p>{2}</p></body></html>",
                        new String [] {
                            mDefNLSObj.getMessage("DOC1070I", new String [] {""}),
                            mDefNLSObj.getMessage("DOC1070I", new String [] {""}),
                            vHostMessage
                        });

            throw new DocServlet.ListenerErrorException (this, vAnswerHTML);
        }

        //Switch tracing if is was asked for
        vASFSessionObject.setSessionTrace(vUserSessionTrace);
        return vASFSessionObject;

    } //end of processing the Implicit Logon Flow

    /**
     * Writes the text of a trace request into the trace and answers the client.
     *
     * @param aReq The Rq object containing the current request state
     */

    private void handleTraceRequest (DocServlet.Rq aReq)
     {
        // The command "trace", in any case, writes the text to the normal trace; any other command
        // in this category writes it to the performance trace. Java clients get an empty reply
        // object at once, and other clients get "OK" through returnToClient.
        String vCommand = (String)aReq.mData.get("cm");
        String vText = (String)aReq.mData.get("text");

        if (vCommand.equalsIgnoreCase("trace"))
         {
            this.trace(aReq.mServletID, new String[]{
                vText
            });
        } else {
            this.tracePerformance(aReq.mServletID, new String[]{
                vText
            });
        }

        if (aReq.mSendJavaReplyObj)
         {
            try {

                ServletOutputStream vOS = (ServletOutputStream)aReq.mServletOutObj;

                DocServerReplyObject replyObject = new DocServerReplyObject();
                this.sendJavaObject2Client(aReq.mServletID, replyObject, vOS);

            } catch (DocServlet.ServletErrorException e) {
                //already traced in sendJavaObject2Client
            }
        }
         else
         {
            PrintWriter vSCOutput = (PrintWriter)aReq.mServletOutObj;
            aReq.mProcessRc.mResultObject = "OK";
            aReq.mProcessRc.miReturnType = 0;
            // returnToClient sends the result string of the command result
            aReq.mCmdResult.setResultString("OK");
        }

    } // handleTrace implementation

    /**
     * Handles a servlet error: builds the error answer for the client,
     * logs the error and traces the details.
     *
     * @param aReq The Rq object containing the current request state
     */

    private void handleServletError (DocServlet.Rq aReq,
            String vErrorNumber,
            String vDetailedErrorNumber,
            String[] vErrorArgs,
            String vErrorDetails,
            String vUserName,
            String vCommand,
            Exception vThrowable)
     {
        // Builds the client answer and a separate log text for a servlet error. The answer prefix
        // is "BINN " for DOC1045E, "AENN " for DOC1029E, and otherwise "AEN" plus "S " while the
        // session's LRR is active or "N ".
        DocGeneralServletResult vCmdResult = (DocGeneralServletResult)aReq.mCmdResult;
        vCmdResult.setErrorPath();

        String vErrorText = null;
        StringBuffer vErrorBuffer = new StringBuffer();
        String vStackTrace = "";

        String vServletId = (String)aReq.mData.get("DataID:ServletId");
        boolean vJavaProtocol = aReq.mSendJavaReplyObj;

        // The session ID is taken from the request when no step set it, so the trace below still
        // names the session.
        if (aReq.mASFSessionID == null) {
            aReq.mASFSessionID = (String)aReq.mData.get("sessionid");
        }

        String vRemoteHostString = (String)aReq.mData.get("DataID:RemoteHost");
        String vRemoteUserString = (String)aReq.mData.get("DataID:RemoteUser");

        if (vErrorNumber.equalsIgnoreCase("DOC1045E")) {
            vErrorBuffer.append("BINN ");
        } else if (vErrorNumber.equalsIgnoreCase("DOC1029E")) {
            vErrorBuffer.append("AENN ");
        } else {
            vErrorBuffer.append("AEN");
            if (aReq.mASFSession != null && aReq.mASFSession.isLRRactive()) {
                vErrorBuffer.append("S ");
            } else {
                vErrorBuffer.append("N ");
            }
        }
        String vRequestLanguage = (String)aReq.mData.get("language");
        DocNLSBaseObject vNLSObj;

        // An unknown request language falls back to the default NLS object with warning DOC1032W;
        // a missing language uses the default language directly.
        if (vRequestLanguage != null) {
            vNLSObj = this.getNLSObject(vRequestLanguage);

            if (vNLSObj == null) {
                vNLSObj = mDefNLSObj;
                this.log(vServletId, "DOC1032W", new String[]{vRequestLanguage,
                        this.getDefaultLanguage()}, true, false);
            }
        } else {
            vRequestLanguage = this.getDefaultLanguage();
            vNLSObj = this.getNLSObject(vRequestLanguage);
        }

        vErrorBuffer.append(vErrorNumber);
        vErrorBuffer.append(" ");
        if (vErrorArgs == null) {
            vErrorBuffer.append(vNLSObj.getMessage(vErrorNumber));
        } else {
            vErrorBuffer.append(vNLSObj.getMessage(vErrorNumber, vErrorArgs));
        }

        // Explicit signon errors add the details in parentheses. Java clients get the text, while
        // HTML clients get the logon screen with the error text minus its five-character prefix.
        if ((vCommand != null) && (vCommand.equalsIgnoreCase("signonexplicit"))) {
            if ((vErrorDetails != null) && (vErrorDetails.length() > 0)) {
                vErrorBuffer.append(" (");
                vErrorBuffer.append(vErrorDetails);
                vErrorBuffer.append(")");
            }
            if (vJavaProtocol) {
                vErrorText = vErrorBuffer.toString();
            } else {
                this.trace(vServletId, new String[]{
                    "Before loginXML() - Invocation Point 3"
                });
                this.trace(vServletId, new String[]{
                    "(String) aData.get(DOC_SERVLET_ARG_HOSTNICKNAME)  = "
                    + (String)aReq.mData.get("hostnickname")});

                vErrorText = this.loginXML(vRequestLanguage, vErrorBuffer.toString().substring(5),
                        this.mLangCodeArr, this.mHostConnectArr, (String)aReq.mData
                        .get("hostnickname"), vUserName);
            }

            this.traceError(vServletId, new String[]{
                "Sending back logon screen with error message \"",
                vErrorBuffer.toString(),
                "\" to calling instance."});

        } else if (vErrorNumber.equalsIgnoreCase("DOC1045E")) {
            vErrorText = vErrorBuffer.toString();
            this.traceError(vServletId, new String[]{
                "Sending back error message \"",
                vErrorBuffer.toString(),
                "\" to calling instance."});

        } else {
            // Generic errors add the DOC1201I and DOC1203I texts after the message.
            vErrorBuffer.append(" ");
            vErrorBuffer.append(vNLSObj.getMessage("DOC1201I"));
            vErrorBuffer.append(" ");
            vErrorBuffer.append(vNLSObj.getMessage("DOC1203I"));
            vErrorText = vErrorBuffer.toString();
            this.traceError(vServletId, new String[]{
                "Sending back error message \"",
                vErrorBuffer.toString(),
                "\" to calling instance."});
        }
        String vCommandList = (String)aReq.mData.get("commandlist");
        // Sub-session requests, implicit cancels and DOC1029E get a full HTML error page instead
        // of the flag text; the five-character prefix is cut off first.
        if (((String)aReq.mData.get("calllevel") != null)
            || ((vCommandList != null) && (vCommandList.equals("implicitcancel")))
            || (vErrorNumber.equalsIgnoreCase("DOC1029E"))) {
            vErrorText = this.getErrorHTML(vErrorText.substring(5), vRequestLanguage, "DOC1081I");
            aReq.mRes.setContentType("text/html");
        }
        //Is this a Java protocol call?
        if (vJavaProtocol) {
            // Java clients receive the error reply immediately; the text path only stores it for
            // returnToClient.
            ServletOutputStream vOS = (ServletOutputStream)aReq.mResultObject;

            try {
                this.sendErrorJavaObj2Client(vServletId, vErrorText, vOS);
            } catch (DocServlet.ServletErrorException se) {
                //already traced in sendJavaObject2Client
            }
        } //java protocol
        else {
            aReq.mProcessRc.mResultObject = vErrorText;
            aReq.mProcessRc.miReturnType = 0;
            vCmdResult.setContenttype("text/html");
            vCmdResult.setResultString(vErrorText);
            vCmdResult.setReturnType(0);
        }

        if (vThrowable != null) {
            // The throwable's stack trace is captured as a string for the trace entry below.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            PrintStream ps = new PrintStream(baos);

            vThrowable.printStackTrace(ps);
            vStackTrace = baos.toString();
        }
        // The log form always uses the main and, when given, detailed message texts, independent
        // of the answer the client got.
        vErrorBuffer.setLength(0);
        vErrorBuffer.append(vErrorNumber);
        vErrorBuffer.append(" ");
        vErrorBuffer.append(vNLSObj.getMessage(vErrorNumber));

        if (vDetailedErrorNumber != null) {
            vErrorBuffer.append(" ");
            vErrorBuffer.append(vDetailedErrorNumber);
            vErrorBuffer.append(" ");
            if (vErrorArgs == null) {
                vErrorBuffer.append(vNLSObj.getMessage(vDetailedErrorNumber));
            } else {
                vErrorBuffer.append(vNLSObj.getMessage(vDetailedErrorNumber, vErrorArgs));
            }
        }
        this.log(vServletId, vErrorNumber, null, false, true);

        if (vDetailedErrorNumber != null) {
            this.log(vServletId, vDetailedErrorNumber, vErrorArgs, false, true);
        }
        // The password is removed before the request data is written to the trace.
        aReq.mData.remove("password");
        this.traceError(vServletId, new String[]{
            "ERROR",
            " ",
            vErrorBuffer.toString(),
            " DETAILS: ",
            vErrorDetails,
            " SESSION ID: ",
            aReq.mASFSessionID,
            " LANGUAGE: ",
            vRequestLanguage,
            " LAST COMMAND: ",
            vCommand,
            " REMOTE HTTP CLIENT: ",
            vRemoteHostString,
            " REMOTE HTTP USER: ",
            vRemoteUserString,
            " DATA TRACE: ",
            this.hashToTrace(aReq.mData),
            " STACK TRACE:\n",
            vStackTrace});
    } //end of handleServletError method

    /**
     * Handles a session error and returns the error answer to the client.
     *
     * @param aReq The Rq object containing the current request state
     * @param aErrorFields The error fields of the session
     * @param aCommand The command that caused the error
     */

    private void handleSessionError (DocServlet.Rq aReq, String[] aErrorFields, String aCommand)
     {
        // Remote user and host are formatted as in setClientInformation and passed to
        // getSessionErrorString. HTML clients of a signon-with-data session are redirected to
        // "<return URL>?<error text>"; other HTML clients get the text as XML; Java clients get it
        // as a reply object.
        DocGeneralServletResult vCmdResult = (DocGeneralServletResult)aReq.mCmdResult;
        vCmdResult.setErrorPath();

        String vRemoteUser = aReq.mReq.getRemoteUser();
        if ((vRemoteUser == null) || (vRemoteUser.length() < 1)) {
            vRemoteUser = "Anonymous";
        }

        String vRemoteHost = aReq.mReq.getRemoteHost();
        if (vRemoteHost == null) {
            vRemoteHost = aReq.mReq.getRemoteAddr();
        } else if (!vRemoteHost.equalsIgnoreCase(aReq.mReq.getRemoteAddr())) {
            vRemoteHost += " (" + aReq.mReq.getRemoteAddr() + ")";
        }

        String vHTMLText;
        if (aReq.mSendJavaReplyObj) {
            vHTMLText = getSessionErrorString(aReq, false, aReq.mASFSession, aReq.mServletID,
                aErrorFields, vRemoteHost, vRemoteUser, aCommand, aReq.mData, aReq.mReq.getSession());
         } else {
            vHTMLText = getSessionErrorString(aReq, true, aReq.mASFSession, aReq.mASFSessionID,
                aErrorFields, vRemoteHost, vRemoteUser, aCommand, aReq.mData, aReq.mReq.getSession());
         }
        if (!aReq.mSendJavaReplyObj) {
            aReq.mProcessRc.mResultObject = vHTMLText;
            if (aReq.mASFSession.wasSignonwithdata()) {
                StringBuffer vRedirectMsgTextBuffer = new StringBuffer();
                vRedirectMsgTextBuffer.append(aReq.mASFSession.getReturnURL());
                vRedirectMsgTextBuffer.append('?');
                vRedirectMsgTextBuffer.append(vHTMLText);
                vCmdResult.setContenttype("text/html");
                vCmdResult.setResultString(vRedirectMsgTextBuffer.toString());
                vCmdResult.setReturnType(1);
                aReq.mReturnURL = aReq.mASFSession.getReturnURL();
                aReq.mProcessRc.miReturnType = 1;
            } else {
                vCmdResult.setContenttype("text/xml");
                vCmdResult.setResultString(vHTMLText);
                vCmdResult.setReturnType(0);
                aReq.mProcessRc.miReturnType = 0;
            }
        } else {
            ServletOutputStream vOS = (ServletOutputStream)aReq.mServletOutObj;

            try {
                this.sendErrorJavaObj2Client(aReq.mServletID, vHTMLText, vOS);
            } catch (DocServlet.ServletErrorException e) {
                //already traced in sendJavaObject2Client
            }
        } //java protocol
    } //end of handleSessionError

    /**
     * Deletes the global instances and initializes them again from the configuration.
     */
    private void reloadConfigData() {
        // Old resources are released first (cache statistics, spellcheck handle, transform
        // cleanup), then the singletons are deleted and recreated from "configpath" before
        // initEnvironment runs again. processReloadConfig calls this only when no sessions exist,
        // because initEnvironment creates a new session control.
        DocLogger.getInstance();
        DocTracer.getInstance();
        DocObjCache vObjCache = DocObjCache.getInstance();
        if (vObjCache != null) {
            vObjCache.logStatistics();
        }
        if (mSpellcheckKernel != null) {
            try {
                mSpellcheckKernel.terminate(mSpellcheckPointer);
                this.trace("", new String[]{"Spellcheck object terminated."});
            } catch (Exception e) {
                this.traceError("", new String[]{e.toString()});
            }
        }
        DocPrintPreviewTransform vTransform = DocConfigObject.getInstance()
                .getPrintPreviewTransformObject();
        if (vTransform != null) {
            vTransform.cleanUp();
        }
        DocTracer.getInstance().traceAlways(this, "Deleting the global instances ...");
        DocObjCache.deleteInstance();
        DocNetworkConfigObject.deleteInstance();
        DocNLSObject.deleteInstance();
        DocLogger.deleteInstance();
        DocTracer.deleteInstance();
        DocConfigObject.deleteInstance();
        this.createInstances((String)this.mInitData.get("configpath"));
        logInitInformation();
        initEnvironment();
    }

    private void sendErrorJavaObj2Client(String aServletId, String aErrorText, ServletOutputStream aOS)
            throws DocServlet.ServletErrorException {
        // Wraps the text in a reply object and sends it the same way as any other reply.
        sendJavaObject2Client(aServletId, new DocServerReplyObject(aErrorText), aOS);
    }

    /**
     * Sends the init reply object (NLS object and host list or init error) to the Java client.
     */
    private void sendInitObject2Client(Hashtable aData, String aServletId, ServletOutputStream aOS)
            throws DocServlet.ServletErrorException {
        // A Java client's init reply carries the NLS object for the requested language (null when
        // no language was sent) and either the init error text or the list of host nicknames.
        DocServerReplyObject vReplyObject = new DocServerReplyObject();
        DocNLSBaseObject vNLSObj = null;
        String vLanguage = (String)aData.get("language");
        if (vLanguage != null) {
            vNLSObj = DocNLSObject.getInstance(vLanguage);
        }
        vReplyObject.setNLSObject(vNLSObj);
        if (mInitError) {
            StringBuffer vBuffer = new StringBuffer();
            vBuffer.append(mInitErrorNumber);
            vBuffer.append(": ");
            vBuffer.append(mInitErrorText);
            vBuffer.append(" (");
            vBuffer.append(mInitErrorDetails);
            vBuffer.append(")");
            vReplyObject.setStatusMessage(vBuffer.toString());
        } else {
            vReplyObject.setNetworkHostArray(mHostConnectArr);
        }
        sendJavaObject2Client(aServletId, vReplyObject, aOS);
    }

    /**
     * Writes the reply object GZIP compressed and serialized to the output stream.
     */
    private void sendJavaObject2Client(String aServletId, DocServerReplyObject aReplyObject, ServletOutputStream aOS)
            throws DocServlet.ServletErrorException {
        // The object stream writes through GZIP into the servlet stream, so clients must
        // decompress before deserializing. All three streams are closed, so only one reply can be
        // written per response; any failure is traced and raised with empty message codes.
        try {
            GZIPOutputStream vZipOS = new GZIPOutputStream(aOS);
            ObjectOutputStream vObjOS = new ObjectOutputStream(vZipOS);
            vObjOS.writeObject(aReplyObject);
            vObjOS.flush();
            vObjOS.close();
            vZipOS.close();
            aOS.close();
        } catch (Exception e) {
            this.traceError(aServletId, new String[]{"sendJavaObject2Client() Exception '", e.toString(), "' occurred."});
            throw new DocServlet.ServletErrorException("sendJavaObject2Client()", "", "", new String[]{""}, null);
        }
    }

    /**
     * Sets (or resets with an empty user id) the user whose sessions are traced.
     *
     * @return String HTML page with the status text
     */
    private String setSessionTraceUser(Hashtable aData) {
        // Only works when extended session trace is configured. An empty "userid" switches tracing
        // off, and a missing one leaves the setting unchanged with an empty status text. The
        // status is returned as an HTML page in English.
        String vStatusText = "";
        if (DocConfigObject.getInstance().getTraceConfigObject().isExtendedSessionTrace()) {
            mSessionTraceUserId = (String)aData.get("userid");
            if (mSessionTraceUserId != null) {
                if (mSessionTraceUserId.length() == 0) {
                    mSessionTraceUserId = null;
                    vStatusText = "User Session Trace is now inactive";
                } else {
                    vStatusText = "Session Trace for User '" + mSessionTraceUserId + "' is now active";
                }
            }
        } else {
            vStatusText = "Activation of User Session Trace is not allowed !!";
        }
        DocTracer.getInstance().traceAlways(this, vStatusText);
        return this.getErrorHTML(vStatusText, "en", "DOC1080I");
    }

    /**
     * Initializes the servlet environment from the configuration object.
     */
    private void initEnvironment() {
        // Reads the configuration into init data and fields in a fixed order. Most failures call
        // handleInitError and return at once, leaving the later fields unset; the preview
        // transform class failures are the exception and let setup continue.
        String vSecurityClassName = null;
        StringBuffer vBuffer = new StringBuffer();
        DocConfigObject vConfigObj = DocConfigObject.getInstance();
        DocTracer vTracer = DocTracer.getInstance();
        vTracer.traceUser(this, "++++ initEnvironment() started");
        DocCfgLogBaseObject vCfgTracingObject = vConfigObj.getTraceConfigObject();
        if (vCfgTracingObject != null) {
            mInitData.put("generictrcfilename", vCfgTracingObject.getFilename());
            mInitData.put("generictrcfileextension", vCfgTracingObject.getFileExtension());
        } else {
            vTracer.traceUser(this, "initEnvironment() vCfgTracingObject is null");
        }
        DocCfgLogBaseObject vCfgLoggingObject = vConfigObj.getLogConfigObject();
        if (vCfgLoggingObject != null) {
            mInitData.put("genericlogfilename", vCfgLoggingObject.getFilename());
            mInitData.put("genericlogfileextension", vCfgLoggingObject.getFileExtension());
        } else {
            vTracer.traceUser(this, "initEnvironment() vCfgLoggingObject is null");
        }
        DocCfgASFServletObject vCfgASFServletObj = vConfigObj.getASFServletConfigObject();
        vCfgASFServletObj.getPreviewObject();
        DocObjCache.createInstance();
        DocCfgPreviewObject vPreviewObj = vCfgASFServletObj.getPreviewObject();
        String vPreviewDirectory;
        // Without an explicit preview path, the directory is the document root plus a separator
        // (only if missing) plus the preview HTML path, for example "/srv/docs" and "preview" give
        // "/srv/docs/preview".
        if (mPreviewPath == null) {
            vBuffer.setLength(0);
            vBuffer.append((String)mInitData.get("DocumentRoot"));
            if (vBuffer.toString().charAt(vBuffer.length() - 1) != File.separatorChar) {
                vBuffer.append(File.separatorChar);
            }
            vBuffer.append(vPreviewObj.getHTMLPath());
            vPreviewDirectory = vBuffer.toString();
            if (vPreviewDirectory.length() == 0) {
                handleInitError("DOC1027E",
                        "The preview directory could not be retrieved from the servlet configuration object",
                        "The 'Preview' directory  ist not valid: " + vPreviewDirectory);
                return;
            }
            DocTracer.getInstance().traceAlways(this, "Used Preview directory: " + vPreviewDirectory);
            mInitData.put("previewdirectory", vPreviewDirectory);
        } else {
            DocTracer.getInstance().traceAlways(this, "Used Preview directory: " + mPreviewPath);
            vPreviewDirectory = mPreviewPath;
            mInitData.put("previewdirectory", mPreviewPath);
        }

        String vPreviewHTMLPath = vPreviewObj.getHTMLPath();
        if ((vPreviewHTMLPath == null) || (vPreviewHTMLPath.length() == 0)) {
            handleInitError("DOC1028E",
                    "The preview HTML path could not be retrieved from the servlet configuration object",
                    "The method \"getPreviewHTMLPath()\" returned a null pointer or an emptry string.");
            return;
        }
        // The HTML path is normalized to start and end with "/", for example "preview" becomes
        // "/preview/"; the preview URLs rely on this.
        if (!vPreviewHTMLPath.startsWith("/")) {
            vPreviewHTMLPath = concat(new String [] {"/", vPreviewHTMLPath});
        }
        if (!vPreviewHTMLPath.endsWith("/")) {
            vPreviewHTMLPath = concat(new String [] {vPreviewHTMLPath, "/"});
        }
        mInitData.put("previewhtmlpath", vPreviewHTMLPath);
        // A missing active transform stops setup with DOC1204E; its file extension becomes the
        // "printpreviewtype" used for new sessions.
        DocCfgPreviewTransform vActiveTransform = vPreviewObj.getActiveTransform();
        if (vActiveTransform == null) {
            handleInitError("DOC1204E", "Print Preview: Initialization error (Configuration !!).", "");
            this.traceError("", new String[]{"No active Transform was found in the Configuration object !!"});
            return;
        }
        vTracer.traceAlways(this, "Used (active) Preview Transform = " + vActiveTransform.getName());
        String vExtension = vActiveTransform.getExtension();
        if ((vExtension == null) || (vExtension.length() == 0)) {
            handleInitError("DOC1027E", "An error occurred during the initialization of the servlet.",
                    "The method \"PreviewTransform.getExtension()\" returned a null pointer or an emptry string.");
            return;
        }
        mInitData.put("printpreviewtype", vExtension);
        mResourceServerURL = vActiveTransform.getURL();
        if (mResourceServerURL != null) {
            if (mResourceServerURL.length() == 0) {
                mResourceServerURL = null;
            } else {
                DocTracer.getInstance().traceAlways(this,
                        "Print Transformation: Resource Server URL: " + mResourceServerURL);
            }
        }
        try {
            mLangCodeArr = DocNLSObject.getInstance().getLangCodeArr();
            if (mLangCodeArr == null) {
                throw new Exception("The global configuration object returned a null pointer!");
            }
        } catch (Exception e) {
            handleInitError("DOC1025E",
                    "The list of supported languages could not be read from the global configuration object",
                    e.toString());
            return;
        }
        DocLogger vLogger = DocLogger.getInstance();
        vLogger.log("DOC1070I", new String[]{"1.2.2.1.1601 "}, this);
        vLogger.log("DOC1071I", new String[]{"   ", "   "}, this);
        vLogger.log("DOC1072I", null, this);

        DocCfgSpellcheckObject vSpellcheckCfg = vConfigObj.getSpellcheckConfigObject();
        mJFrostSupport = vSpellcheckCfg.getJFrostSupport();
        vTracer.traceUser(this, "Spellcheck JFROSTSUPPORT mJFrostSupport = "
                + (new Boolean(mJFrostSupport)).toString());
        if (vSpellcheckCfg.isEnabled()) {
            mInitData.put("spellcheckenabled", "Y");
            String vDictPath = vSpellcheckCfg.getDictionaryPath();
            if (vDictPath == null) {
                handleInitError("DOC1019E",
                        "The dictionary path could not be retrieved from the spellcheck configuration object",
                        "The method \"getDictionaryPath()\" returned a null pointer.");
                return;
            }
            vTracer.traceUser(this, "DictionaryPath vDictPath = " + vDictPath);
            mInitData.put("dictionarypath", vDictPath);
            String[] vDictListEnabled = vSpellcheckCfg.getDictionaryListEnabled();
            if (vDictListEnabled == null) {
                handleInitError("DOC1020E",
                        "The list of active dictionaries could not be retrieved from the spellcheck configuration object",
                        "The method \"getDictionaryList()\" returned a null pointer.");
                return;
            }
            // Enabled dictionaries are joined with ";" and the trailing separator is removed, for
            // example "de" and "en" give "de;en". An empty list is rejected.
            vBuffer.setLength(0);
            for (int i = 0; i < vDictListEnabled.length; i++) {
                vBuffer.append(vDictListEnabled[i]);
                vBuffer.append(";");
            }
            if (vBuffer.length() <= 0) {
                handleInitError("DOC1020E",
                        "The list of active dictionaries could not be retrieved from the spellcheck configuration object",
                        "The dictionary list is empty.");
                return;
            }
            vBuffer.setLength(vBuffer.length() - 1);
            String vDictList = vBuffer.toString();
            vTracer.traceUser(this, "Enabled dictionary list vDictList=" + vDictList);
            mInitData.put("enableddictionaries", vDictList);
            // The native kernel is loaded only without JFrost support. A zero handle counts as
            // failure, and Error subclasses are caught too, such as a failure to load the library,
            // whose search path is traced for that reason.
            if (!mJFrostSupport && vDictList.length() > 0) {
                try {
                    vBuffer.setLength(0);
                    mSpellcheckKernel = new DocSpellcheckKernel();
                    this.trace("", new String[]{"Spellcheck object created."});
                    mSpellcheckPointer = mSpellcheckKernel.init(vDictPath, vDictList, vBuffer);
                    if (mSpellcheckPointer == 0L) {
                        mSpellcheckKernel = null;
                        this.traceError("", new String[]{"Error loading the spellcheck library: ", vBuffer.toString(),
                                " (path=", vDictPath, " list=", vDictList, " pointer=",
                                Long.toString(mSpellcheckPointer), ")."});
                        handleInitError("DOC1018E",
                                "The instance of the spellcheck configuration object could not be retrieved from the global configuration object",
                                "");
                    } else {
                        this.trace("", new String[]{"Spellcheck initialized. ", vBuffer.toString(), " (path=",
                                vDictPath, " list=", vDictList, " pointer=",
                                Long.toString(mSpellcheckPointer), ")."});
                    }
                } catch (Exception e) {
                    mSpellcheckKernel = null;
                    this.traceError("", new String[]{"Error loading the spellcheck library: ", e.toString(),
                            " The java library path is: ", System.getProperty("java.library.path")});
                    handleInitError("DOC1018E",
                            "The instance of the spellcheck configuration object could not be retrieved from the global configuration object",
                            "");
                } catch (Error e) {
                    mSpellcheckKernel = null;
                    this.traceError("", new String[]{"Fatal Error: Cannot load the spellcheck library: ", e.toString(),
                            " The java library path is: ", System.getProperty("java.library.path")});
                    handleInitError("DOC1018E",
                            "The instance of the spellcheck configuration object could not be retrieved from the global configuration object",
                            "");
                }
            }
            // JFrost settings get defaults: the analyzer language becomes "en" when empty, and the
            // ignore-token string becomes ";" when no types map.
            if (mJFrostSupport) {
                String vAddendaDictionary = vSpellcheckCfg.getAddendaDictionary();
                vTracer.traceUser(this, "Addenda Dictionary vAddendaDictionary=" + vAddendaDictionary);
                mInitData.put("addendadictionary", vAddendaDictionary);
                String vLexAnalyzerLanguageCode = vSpellcheckCfg.getLexAnalyzerLanguageCode();
                if ((vLexAnalyzerLanguageCode == null) || (vLexAnalyzerLanguageCode.length() == 0)) {
                    vLexAnalyzerLanguageCode = "en";
                }
                vTracer.traceUser(this, "Lexicographic Analyzer Language vLexAnalyzerLanguageCode="
                        + vLexAnalyzerLanguageCode);
                mInitData.put("lexanalyzerlanguagecode", vLexAnalyzerLanguageCode);
                String vMaxNumberOfCorrectSuggestionsString =
                        Integer.toString(vSpellcheckCfg.getMaxNumberOfCorrectSuggestions());
                vTracer.traceUser(this, "MaxNumberOfCorrectSuggestions vMaxNumberOfCorrectSuggestionsString="
                        + vMaxNumberOfCorrectSuggestionsString);
                mInitData.put("maxnumberofcorrectsuggestions", vMaxNumberOfCorrectSuggestionsString);
                String[] vIgnoreTokenTypeListEnabled = vSpellcheckCfg.getIgnoreTokenTypeListEnabled();
                String vIgnoreTokenTypeArrayString = DocBasics.lookupStringArray(DocBasics.IGNORETOKENTYPE_ARRAY,
                        vIgnoreTokenTypeListEnabled, 0, ";");
                if (vIgnoreTokenTypeArrayString == null) {
                    vIgnoreTokenTypeArrayString = ";";
                }
                vTracer.traceUser(this, "IgnoreTokenTypeArrayList vIgnoreTokenTypeArrayString="
                        + vIgnoreTokenTypeArrayString);
                mInitData.put("ignoretokenlistarraystring", vIgnoreTokenTypeArrayString);
                DocSpellcheckInfrastructure.createInstance("Y", vDictPath, vDictList, vAddendaDictionary,
                        vLexAnalyzerLanguageCode, vMaxNumberOfCorrectSuggestionsString, vIgnoreTokenTypeArrayString);
                vTracer.traceUser(this, " After DocSpellcheckInfrastructure.createInstance()");
                mDocSpellcheckInfrastructure = DocSpellcheckInfrastructure.getInstance();
                if (mDocSpellcheckInfrastructure != null) {
                    vTracer.traceUser(this, "Instance of DocSpellCheckInfrastructure successfully created");
                } else {
                    vTracer.traceError(this,
                            "Instance of DocSpellCheckInfrastructure mDocSpellCheckInfrastructure was null !");
                }
            }
        } else {
            mSpellcheckKernel = null;
            mInitData.put("spellcheckenabled", "N");
            vTracer.traceUser(this, "Spellcheck is not enabled in DocConfiguration.xml.");
        }
        try {
            // Both the network and the XSL conversion objects must exist before the host list and
            // XSL path are read below.
            DocNetworkConfigObject.createInstance();
        } catch (Exception e) {
            handleInitError("DOC1021E",
                    "The instance of the network configuration object could not be retrieved from the global configuration object",
                    e.toString());
            return;
        }
        try {
            DocXSLConversionObject.createInstance();
        } catch (Exception e) {
            handleInitError("DOC1021E",
                    "The instance of the network configuration object could not be retrieved from the global configuration object",
                    e.toString());
            return;
        }
        String vXSLPath = vConfigObj.getXSLPath();
        if (vXSLPath == null) {
            DocTracer.getInstance().traceError(this, "The (full) document conversion path does not exist or is invalid.");
            handleInitError("DOC1210E", "The (full) document conversion path does not exist or is invalid.", "");
            return;
        }
        DocTracer.getInstance().traceAlways(this, "Document Conversion Path = " + vXSLPath);
        // The XSL directory must exist and contain at least one file accepted by
        // DocFilenameFilter(2).
        File vXSLDir = new File(vXSLPath);
        DocFilenameFilter vFilter = new DocFilenameFilter(2);
        if (!vXSLDir.exists()) {
            DocTracer.getInstance().traceError(this, "The (full) document conversion path does not exist or is invalid.");
            handleInitError("DOC1210E", "The (full) document conversion path does not exist or is invalid.", "");
            return;
        }
        mInitData.put("xslpath", vXSLPath);
        String[] vXSLFiles = vXSLDir.list(vFilter);
        if ((vXSLFiles == null) || (vXSLFiles.length == 0)) {
            DocTracer.getInstance().traceError(this, "The (full) document conversion path does not exist or is invalid.");
            handleInitError("DOC1210E", "The (full) document conversion path does not exist or is invalid.", "");
            return;
        }
        try {
            DocCfgHostObject[] vHostList = DocNetworkConfigObject.getInstance().getHostList();
            if (vHostList == null) {
                throw new Exception("The network configuration object returned a null pointer!");
            }
            mHostConnectArr = new String[vHostList.length];
            for (int i = 0; i < vHostList.length; i++) {
                mHostConnectArr[i] = vHostList[i].getNickname();
            }
        } catch (Exception e) {
            handleInitError("DOC1026E",
                    "The list of configured host connections could not be read from the network configuration object",
                    e.toString());
            return;
        }
        int vSessionCleanupPeriod;
        int vSessionMaximumAge;
        String vDefaultLanguage;
        try {
            vSessionCleanupPeriod = vCfgASFServletObj.getSessionCleanupPeriod();
            vSessionMaximumAge = vCfgASFServletObj.getSessionMaximumAge();
            vDefaultLanguage = vCfgASFServletObj.getDefaultLanguage();
        } catch (Exception e) {
            handleInitError("DOC1022E",
                    "The session control parameters could not be retrieved from the servlet configuration object",
                    e.toString());
            return;
        }
        try {
            // The new session control is also stored in the servlet context, where other
            // components can reach it as "GLOBALOBJ".
            mASFSessionControl = new DocASFSessionControl(vSessionCleanupPeriod, vSessionMaximumAge);
            mServletContext.setAttribute("GLOBALOBJ", mASFSessionControl);
        } catch (Exception e) {
            handleInitError("DOC1023E",
                    "The session control parameters could not be retrieved from the servlet configuration object",
                    e.toString());
            return;
        }
        mInitData.put("cleanupperiod", Integer.toString(mASFSessionControl.getCleanupPeriod()));
        mInitData.put("maximumage", Integer.toString(mASFSessionControl.getMaximumAge()));
        mInitData.put("defaultlanguage", vDefaultLanguage);
        // The caretaker gets the preview directory chosen above, either from the configured path
        // or from the document root.
        mASFCaretaker = new DocASFCaretaker(vPreviewDirectory);
        String vTransformClass = vActiveTransform.getTransformClass();
        // The transform class is loaded by name and registered only when its status after init is
        // 0. Failures record DOC1204E but do not return, so security setup still runs.
        if ((vTransformClass != null) && (vTransformClass.length() > 0)) {
            try {
                DocPrintPreviewTransform vTransform = (DocPrintPreviewTransform)Class.forName(vTransformClass)
                        .newInstance();
                vTransform.init(vActiveTransform.getPath(), vActiveTransform.getCommand(),
                        vActiveTransform.getURL());
                if (vTransform.getStatus() == 0) {
                    DocConfigObject.getInstance().setPrintPreviewTransformObject(vTransform);
                } else {
                    handleInitError("DOC1204E", "Print Preview: Initialization error (Configuration !!).", "");
                    this.traceError("", new String[]{"The Transform Class could not be initialized !!"});
                }
            } catch (Exception e) {
                handleInitError("DOC1204E", "Print Preview: Initialization error (Configuration !!).", "");
                this.traceError("", new String[]{
                        "Exception: The Transform Class could not be loaded: " + e.toString()});
            } catch (Error e) {
                handleInitError("DOC1204E", "Print Preview: Initialization error (Configuration !!).", "");
                this.traceError("", new String[]{
                        "Error: The Transform Class could not be loaded: " + e.toString()});
            }
        }
        DocCfgSecurityObject vSecurityObj = vConfigObj.getSecurityObject();
        if (vSecurityObj == null) {
            this.traceError("", new String[]{
                    "The Security element could not be loaded. Check DocConfiguration.xml for the Security element."});
            handleInitError("DOC1207E", "The 'Security' element does not exist in DocConfiguration.xml.", "");
            return;
        }
        String vSecurityPath = vSecurityObj.getPath();
        if ((vSecurityPath == null) || (vSecurityPath.length() == 0)) {
            this.traceError("", new String[]{
                    "The Security element could not be loaded. Check DocConfiguration.xml for the Security element."});
            handleInitError("DOC1208E",
                    "The content of the 'Path' Element below the 'Security' element in DocConfiguration.xml does not exist.",
                    "");
            return;
        }
        String vHnpFile;
        // A path ending in ";" gets "hnp.txt" appended directly; any other path gets the system
        // file separator first, for example "/sec" gives "/sec" + separator + "hnp.txt".
        if (vSecurityPath.endsWith(";")) {
            vHnpFile = new StringBuffer(vSecurityPath).append("hnp.txt").toString();
        } else {
            vHnpFile = new StringBuffer(vSecurityPath).append(DocBasics.SYSTEMPROPERTY_FILESEPARATOR)
                    .append("hnp.txt").toString();
        }
        try {
            if (!DocBaseServlet.mUnifiedRoot) {
                DocTracer.getInstance().traceUser(this, "Before migrateHnpFile " + vHnpFile + " .");
                int vMigrateRc = this.migrateHnpFile(vHnpFile);
                DocTracer.getInstance().traceUser(this, "After  migrateHnpFile. Returncode was "
                        + Integer.toString(vMigrateRc) + " .");
            }
        } catch (IOException e) {
            this.traceError("", new String[]{
                    "An IO Exception occurred while reading/writing the hnp.txt in " + vSecurityPath});
            handleInitError("DOC1209E", "An error occurred when reading/writing hnp.txt.", "");
            return;
        }
        mClientIPAddrCheckEnabled = vSecurityObj.isClientIPAddrCheckEnabled();
        if (mClientIPAddrCheckEnabled) {
            DocTracer.getInstance().traceAlways(this, "Client IP Address Check is enabled");
        } else {
            DocTracer.getInstance().traceAlways(this, "Client IP Address Check is disabled");
        }
        try {
            vSecurityClassName = vSecurityObj.getClassName();
            // Without a configured class the default security implementation is loaded; it is
            // initialized with the security path and registered on the configuration object for
            // password handling.
            if ((vSecurityClassName == null) || (vSecurityClassName.length() == 0)) {
                vSecurityClassName = "com.ibm.doc.security.DocSecurityImplementation";
            }
            DocSecurityInterface vSecurity = (DocSecurityInterface)Class.forName(vSecurityClassName).newInstance();
            vSecurity.init(vSecurityPath);
            vConfigObj.setPasswordSecurityClass(vSecurity);
        } catch (Exception e) {
            this.traceError("", new String[]{
                    "The Security class '", vSecurityClassName, "' could not be loaded: ", e.toString()});
            handleInitError("DOC1205E", "Password Security: Initialization error (Configuration !!).", "");
            return;
        }
        vTracer.traceUser(this, "++++ initEnvironment() ended");
    }

    private void buildSIB3(Hashtable aData) {
        // Only writes a trace line; aData is not read.
        DocTracer.getInstance().traceUser(this, "About to build a SIB3");
    }

    /**
     * Sends the answer directly to the client: as text or as redirect to
     * the return URL of a signon with data session.
     */
    private boolean sendBack(HttpServletRequest aReq, HttpServletResponse aRes, DocASFSession aASFSession,
            Hashtable aData, String aAnswer) {
        // Chooses the reply type: "javaobjreply" writes nothing, "docdata" or a signon-with-data
        // session redirects to "<return URL>?<answer>", and anything else prints the answer and
        // closes the writer. The method returns true in every case.
        StringBuffer vBuffer = new StringBuffer();
        int vReplyType;
        if (aData.containsKey("javaobjreply")) {
            vReplyType = 2;
        } else {
            vReplyType = 0;
            boolean vSignonWithData = aData.containsKey("docdata");
            if (!vSignonWithData && aASFSession != null) {
                vSignonWithData = aASFSession.wasSignonwithdata();
            }
            if (vSignonWithData) {
                vReplyType = 1;
            }
        }
        switch (vReplyType) {
            case 0: {
                try {
                    PrintWriter vWriter = aRes.getWriter();
                    vWriter.print(aAnswer);
                    vWriter.close();
                } catch (Exception e) {
                    DocTracer.getInstance().traceThrowable(this, e);
                }
                break;
            }
            case 1: {
                vBuffer.append(aASFSession.getReturnURL());
                vBuffer.append('?');
                vBuffer.append(aAnswer);
                String vRedirectURL = vBuffer.toString();
                DocTracer.getInstance().traceUser(this, "sendBack() - redirecting to: " + vRedirectURL);
                try {
                    aRes.sendRedirect(vRedirectURL);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            default:
                break;
        }
        return true;
    }

    /**
     * Answers a request after an initialization error occurred.
     */
    protected void processInitErrors(DocServlet.Rq aReq) {
        // The client sees "<init error text> (<details>)". Java clients get it as a reply object.
        // For signon with data it goes back with return type 1 and "docreturl" as return URL; all
        // other HTML clients get it inside a logon XML screen.
        String vErrorText = concat(new String [] {mInitErrorText, " (", mInitErrorDetails, ")"});
        if (aReq.mSendJavaReplyObj) {
            try {
                sendErrorJavaObj2Client(aReq.mServletID, vErrorText, aReq.mOutStream);
            } catch (DocServlet.ServletErrorException e) {
                //already traced in sendJavaObject2Client
            }
        } else {
            this.trace(aReq.mServletID, new String[]{"Before loginXML() - Invocation Point 1"});
            this.trace(aReq.mServletID, new String[]{
                    "(String) vData.get(DOC_SERVLET_ARG_HOSTNICKNAME)  = "
                    + (String)aReq.mData.get("hostnickname")});
            if (aReq.mCmdIndex == 52) {
                aReq.mReturnURL = (String)aReq.mData.get("docreturl");
                aReq.mProcessRc.mResultObject = vErrorText;
                aReq.mProcessRc.miReturnType = 1;
            } else {
                String vLoginXML = this.loginXML(aReq.mLanguage, vErrorText, mLangCodeArr, mHostConnectArr,
                        (String)aReq.mData.get("hostnickname"), "");
                aReq.mCmdResult.setContenttype("text/xml");
                aReq.mCmdResult.setResultString(vLoginXML);
                aReq.mCmdResult.setReturnType(0);
                aReq.mProcessRc.mResultObject = this.loginXML(aReq.mLanguage, vErrorText, mLangCodeArr,
                        mHostConnectArr, (String)aReq.mData.get("hostnickname"), "");
                aReq.mProcessRc.miReturnType = 0;
            }
        }
        this.traceError(aReq.mServletID, new String[]{
                "This request can't be processed, because an init error occured. The error XML stream was send back to the web-user. "});
    }

    /**
     * First processing step: handles requests that need no existing session
     * and looks up the session for all other requests.
     */
    private void processStep1(DocServlet.Rq aReq) throws DocServlet.ServletErrorException,
            DocServlet.SessionErrorException, DocServlet.ListenerErrorException, IOException {
        // Handles commands that need no existing session and finishes most of them here; every
        // other command gets its session, language and state check in the default branch.
        DocGeneralServletResult vCmdResult = (DocGeneralServletResult)aReq.mCmdResult;
        switch (aReq.mCmdIndex) {
            case 0: {
                // Only Java clients get a reply for the init command; the request is finished
                // either way.
                if (aReq.mSendJavaReplyObj) {
                    sendInitObject2Client(aReq.mData, aReq.mServletID, aReq.mOutStream);
                }
                aReq.mRequestFinished = true;
                break;
            }
            case 1: {
                // A session ID is chosen before construction, because processSignonExplicit
                // registers the new session under it.
                makeSessionID(aReq);
                aReq.mASFSession = processSignonExplicit(aReq);
                break;
            }
            case 2: {
                // Implicit signon uses the ID that getSessionId derived from "sessionid" and
                // "calllevel".
                aReq.mASFSession = processSignonImplicit(aReq, aReq.mServletID, aReq.mASFSessionID, aReq.mData, aReq.mReq);
                break;
            }
            case 27: {
                this.trace(aReq.mServletID, new String[]{"Before loginXML() - Invocation Point 0"});
                this.trace(aReq.mServletID, new String[]{
                        "(String) vData.get(DOC_SERVLET_ARG_HOSTNICKNAME)  = "
                        + (String)aReq.mData.get("hostnickname")});
                aReq.mXMLStream = this.loginXML((String)aReq.mData.get("language"), null, mLangCodeArr,
                        mHostConnectArr, null, "");
                aReq.mProcessRc.mResultObject = aReq.mXMLStream;
                aReq.mProcessRc.miReturnType = 0;
                vCmdResult.setContenttype("text/xml");
                vCmdResult.setResultString(aReq.mXMLStream);
                vCmdResult.setReturnType(0);
                aReq.mRequestFinished = true;
                break;
            }
            case 47: {
                aReq.mRequestFinished = true;
                aReq.mAnswer = setSessionTraceUser(aReq.mData);
                aReq.mRes.setContentType("text/html");
                vCmdResult.setContenttype("text/html");
                vCmdResult.setResultString(aReq.mAnswer);
                vCmdResult.setReturnType(0);
                aReq.mProcessRc.mResultObject = aReq.mAnswer;
                aReq.mProcessRc.miReturnType = 0;
                break;
            }
            // The reload answer is an "NNNN"/"ENNN" status line. The response content type set
            // here is replaced by the command result's type in returnToClient on Servlet API 2.4
            // and later.
            case 49: {
                aReq.mRequestFinished = true;
                aReq.mAnswer = processReloadConfig(aReq.mServletID, aReq.mReq, aReq.mRes);
                aReq.mRes.setContentType("text/xml");
                aReq.mProcessRc.mResultObject = aReq.mAnswer;
                aReq.mProcessRc.miReturnType = 0;
                vCmdResult.setContenttype("text/html");
                vCmdResult.setResultString(aReq.mAnswer);
                vCmdResult.setReturnType(0);
                break;
            }
            case 50: {
                // No session is fetched for ignored requests coming from a duplicate command.
                break;
            }
            case 52: {
                makeSessionID(aReq);
                aReq.mASFSession = processSignonData(aReq);
                // A one-time object finishes the signon at once with a redirect to "docreturl".
                // When a new window is needed, "?<NewWin>preview URL</NewWin>" is appended and
                // also kept as the search string.
                if (aReq.mASFSession.activeOneTimeObject()) {
                    StringBuffer vReturnURL = new StringBuffer();
                    aReq.mPreviewFilename = aReq.mASFSession.getPreviewFileName(false);
                    aReq.mRequestFinished = true;
                    aReq.mReturnURL = (String)aReq.mData.get("docreturl");
                    vReturnURL.append((String)aReq.mData.get("docreturl"));
                    if (aReq.mASFSession.needNewWindow()) {
                        StringBuffer vNewWindow = new StringBuffer();
                        vReturnURL.append('?');
                        vNewWindow.append("<NewWin>");
                        vNewWindow.append(this.constructPrintPreviewURL(aReq, aReq.mPreviewFilename));
                        vNewWindow.append("</NewWin>");
                        vCmdResult.setSearchString(vNewWindow.toString());
                        vReturnURL.append(vNewWindow);
                        aReq.mProcessRc.setResultObject(vReturnURL.toString());
                    }
                    vCmdResult.setContenttype("text/html");
                    vCmdResult.setResultString(vReturnURL.toString());
                    vCmdResult.setReturnType(1);
                    aReq.mProcessRc.setReturnType(1);
                }
                break;
            }
            case 53: {
                aReq.mRequestFinished = true;
                aReq.mAnswer = processRunTransaction(aReq);
                aReq.mReturnURL = aReq.mAnswer;
                // Run transaction answers as a redirect to its own result when "docrettype" is
                // "url", ignoring case, and as XML otherwise.
                if (((String)aReq.mData.get("docrettype")).equalsIgnoreCase("url")) {
                    aReq.mProcessRc.miReturnType = 1;
                    vCmdResult.setResultString(aReq.mReturnURL);
                    vCmdResult.setReturnType(1);
                    break;
                }
                aReq.mRes.setContentType("text/xml");
                aReq.mProcessRc.mResultObject = aReq.mAnswer;
                aReq.mProcessRc.miReturnType = 0;
                vCmdResult.setContenttype("text/xml");
                vCmdResult.setResultString(aReq.mAnswer);
                vCmdResult.setReturnType(0);
                break;
            }
            case 54: {
                aReq.mRequestFinished = true;
                aReq.mAnswer = processResumeTransaction(aReq);
                aReq.mReturnURL = (String)aReq.mData.get("docreturl");
                // Resume transaction redirects to "docreturl" instead of its result; the XML
                // branch sends the result.
                if (((String)aReq.mData.get("docrettype")).equalsIgnoreCase("url")) {
                    aReq.mProcessRc.miReturnType = 1;
                    vCmdResult.setResultString(aReq.mReturnURL);
                    vCmdResult.setReturnType(1);
                    break;
                }
                aReq.mRes.setContentType("text/xml");
                aReq.mProcessRc.mResultObject = aReq.mAnswer;
                aReq.mProcessRc.miReturnType = 0;
                vCmdResult.setContenttype("text/xml");
                vCmdResult.setResultString(aReq.mAnswer);
                vCmdResult.setReturnType(0);
                break;
            }
            default: {
                // The language of the stored session wins over the request argument and falls back
                // to the default, so all answer builders see a non-null "language".
                aReq.mASFSession = mASFSessionControl.getSession(aReq.mASFSessionID, aReq.mClientIPAddr);
                aReq.mLanguage = mASFSessionControl.getSessionLanguage(aReq.mASFSessionID);
                if (aReq.mLanguage == null) {
                    aReq.mLanguage = this.getDefaultLanguage();
                }
                aReq.mData.put("language", aReq.mLanguage);
                if (aReq.mASFSession != null) {
                    aReq.mASFSession.setLastCommandIndex(aReq.mCmdIndex);
                    aReq.mASFSession.saveCmdRequest(aReq.mData);
                    aReq.mSessionTraceActive = aReq.mASFSession.isSessionTraced();
                    if (aReq.mSessionTraceActive) {
                        DocTracer.getInstance().startSessionTrace();
                    }
                    //requests not valid in the current session state are ignored
                    if (!aReq.mASFSession.isRequestValidforSessionState(aReq.mCmdIndex)) {
                        aReq.mCmdIndex = 50;
                        aReq.mIgnoreRequestReasonCode = 2;
                    }
                }
                break;
            }
        }
        // A session error found after step 1 is raised, except for index 25 and for return code 4
        // on the print or archive preview objects; "asfgilobject" is only read for sessions that
        // report an error.
        if (aReq.mASFSession != null && aReq.mASFSession.checkError("processStep1") && aReq.mCmdIndex != 25) {
            String vObjectGIL = (String)aReq.mData.get("asfgilobject");
            //an informational return code for a preview request is no error
            if ((aReq.mASFSession.getHostRC() != 4)
                    || !(vObjectGIL.equalsIgnoreCase("SHOW_PPREV")
                    || vObjectGIL.equalsIgnoreCase("ARCH_PPREV")
                    || vObjectGIL.equalsIgnoreCase("ARCH_QPREV"))) {
                throw new DocServlet.SessionErrorException(DocBasics.DOC_SERVLET_COMMANDS[aReq.mCmdIndex][0],
                        aReq.mASFSession, null);
            }
        }
    }

    /**
     * Stores remote user and host of the request in the request data.
     */
    private void setClientInformation(DocServlet.Rq aReq) {
        // Remote user defaults to "Anonymous", and the host string is the name plus the address in
        // parentheses when they differ. The client address used for session checks is that host
        // string only while the IP check is enabled.
        aReq.mRemoteUser = aReq.mReq.getRemoteUser();
        if ((aReq.mRemoteUser == null) || (aReq.mRemoteUser.length() < 1)) {
            aReq.mRemoteUser = "Anonymous";
        }
        aReq.mRemoteHost = aReq.mReq.getRemoteHost();
        if (aReq.mRemoteHost == null) {
            aReq.mRemoteHost = aReq.mReq.getRemoteAddr();
        } else if (!aReq.mRemoteHost.equalsIgnoreCase(aReq.mReq.getRemoteAddr())) {
            aReq.mRemoteHost = concat(new String [] {aReq.mRemoteHost, " (", aReq.mReq.getRemoteAddr(), ")"});
        }
        aReq.mData.put("DataID:RemoteHost", aReq.mRemoteHost);
        aReq.mData.put("DataID:RemoteUser", aReq.mRemoteUser);
        if (mClientIPAddrCheckEnabled) {
            aReq.mClientIPAddr = aReq.mRemoteHost;
        } else {
            aReq.mClientIPAddr = null;
        }
    }

    /**
     * Second processing step: passes the request to the ASF session.
     */
    private void processStep2(DocServlet.Rq aReq) throws DocServlet.ServletErrorException,
            DocServlet.SessionErrorException, DocServlet.ListenerErrorException, IOException {
        // Implicit signon continues with processPostSignonRequests. Index 20 first clears the
        // session error and then falls through to the default processSessionRequest. The cancel,
        // status, delete, ignored and signon-with-data commands need no work here.
        switch (aReq.mCmdIndex) {
            case 2: {
                aReq.mProcessRc = processPostSignonRequests(aReq, aReq.mServletID, aReq.mASFSessionID,
                        aReq.mASFSession, aReq.mData, aReq.mReq, aReq.mClientIPAddr);
                aReq.mHtmlStream = (String)aReq.mProcessRc.getResultObject();
                // A post-signon page is written as text and the writer is closed afterwards.
                if (aReq.mHtmlStream != null) {
                    aReq.mClose = true;
                    aReq.mCmdResult.setContenttype("text/html");
                    aReq.mCmdResult.setResultString(aReq.mHtmlStream);
                    aReq.mCmdResult.setReturnType(0);
                    aReq.mProcessRc.mResultObject = aReq.mXMLStream;
                    aReq.mProcessRc.miReturnType = 0;
                }
                aReq.mRequestFinished = aReq.mProcessRc.isRequestFinished();
                // The post-signon branch already handed the session back, so the ID is cleared to
                // stop doGet from handing it back again and from ending it.
                if (aReq.mRequestFinished) {
                    aReq.mASFSessionID = null;
                }
                break;
            }
            case 20:
                if (aReq.mASFSession != null) {
                    aReq.mASFSession.resetError();
                }
                // falls through
            default:
                processSessionRequest(aReq.mServletID, aReq.mCmdIndex, aReq.mASFSessionID, aReq.mASFSession,
                        aReq.mData, aReq.mClientIPAddr);
                break;
            case 23:
            case 24:
            case 26:
            case 50:
            case 52:
                break;
        }
    }

    /**
     * Ends the session of the request.
     */
    private void endTheMatter(DocServlet.Rq aReq) {
        // Sessions that are not implicit previews get their closing answer from processCancel
        // first. The session is deleted only while the command result reports it as present. Any
        // exception is swallowed, and the ID is always cleared afterwards.
        String vStatus = null;
        DocTracer vTracer = DocTracer.getInstance();
        vTracer.traceUser(this, "Entering endTheMatter()");
        try {
            if (!aReq.mASFSession.isImplicitPreview()) {
                processCancel(aReq);
            }
            if (aReq.mCmdResult.isSessionThere()) {
                vStatus = mASFSessionControl.deleteSession(aReq.mASFSessionID);
            }
        } catch (Exception e) {
            //errors while ending the session are ignored
        }
        vTracer.traceUser(this, "Status of deleted session " + vStatus);
        aReq.mASFSessionID = null;
        vTracer.traceUser(this, "Leaving endTheMatter()");
    }

    /**
     * Takes the session ID from the request or builds a new one from the
     * current time and the HTTP session ID.
     */
    private void makeSessionID(DocServlet.Rq aReq) {
        // A passed ID shorter than 10 characters is padded with ten spaces, for example "ABC"
        // becomes 13 characters. A generated ID is the upper-case hex time in milliseconds,
        // characters 6 to 9, plus the HTTP session ID; for example "18F3A2B4C5D" gives "B4C5"
        // followed by the session ID.
        if (aReq.mData.containsKey("sessionid")) {
            aReq.mASFSessionID = (String)aReq.mData.get("sessionid");
            if (aReq.mASFSessionID.length() < 10) {
                this.traceError(aReq.mServletID, new String[]{
                        "Passed session id (" + aReq.mASFSessionID + ") is too short (< 10). Appending 10 ' 's !!"});
                aReq.mASFSessionID = aReq.mASFSessionID + "          ";
            }
        } else {
            aReq.mASFSessionID = Long.toHexString((new Date()).getTime()).toUpperCase();
            // getSession() creates an HTTP session when none exists yet, so a generated ID always
            // has an HTTP session ID part.
            aReq.mASFSessionID = aReq.mASFSessionID.substring(6, 10) + aReq.mReq.getSession().getId();
        }
    }

    /**
     * Returns the result of the request to the client.
     */
    private void returnToClient(DocServlet.Rq aReq) throws DocServlet.ServletErrorException,
            DocServlet.SessionErrorException, IOException {
        // Java clients get the reply object from mProcessRc. Text clients are served by the
        // command result's return type: 0 writes the result string, 1 redirects to it, and any
        // other value writes a fixed notice.
        DocGeneralServletResult vCmdResult = (DocGeneralServletResult)aReq.mCmdResult;
        DocTracer vTracer = DocTracer.getInstance();
        int vReturnType = vCmdResult.getReturnType();
        this.trace(aReq.mServletID, new String[]{"Request was successful, sending answer back to calling instance."});
        if (aReq.mSendJavaReplyObj) {
            aReq.mReplyObj = (DocServerReplyObject)aReq.mProcessRc.getResultObject();
            sendJavaObject2Client(aReq.mServletID, aReq.mReplyObj, aReq.mOutStream);
        } else {
            aReq.mAnswer = (String)aReq.mProcessRc.getResultObject();
            switch (vReturnType) {
                case 0: {
                    String vResultString = vCmdResult.getResultString();
                    if (vResultString != null) {
                        // On Servlet API 2.4 and later the response is sent as UTF-8 with the
                        // content type recorded in the command result, replacing types set earlier
                        // on the response.
                        if (!mServletAPIVersionLower24) {
                            vTracer.traceUser(this, "Enc Before: " + aReq.mRes.getCharacterEncoding());
                            aReq.mRes.setCharacterEncoding("UTF-8");
                            vTracer.traceUser(this, "Enc After: " + aReq.mRes.getCharacterEncoding());
                            vTracer.traceUser(this, "Con Before: " + aReq.mRes.getContentType());
                            aReq.mRes.setContentType(vCmdResult.getContenttype());
                            vTracer.traceUser(this, "Con After: " + aReq.mRes.getContentType());
                        }
                    } else {
                        aReq.mRes.setContentType("text/html");
                        vResultString = "Result String is NULL!";
                    }
                    vTracer.traceUser(this, "Result   : " + vResultString);
                    aReq.mOutWriter = aReq.mRes.getWriter();
                    aReq.mOutWriter.print(vResultString);
                    // The incoming JSESSIONID was merged into mData by getCookieData; it is
                    // compared with the value remembered by the session for tracing.
                    String vIncomingCookie = (String)aReq.mData.get("JSESSIONID");
                    vTracer.traceUser(this, "<.> About to retrieve cookie value from ASFSession");
                    if (aReq.mASFSession != null) {
                        String vJSessionIdValue = aReq.mASFSession.getJSESSIONIDValue();
                        if (vIncomingCookie != null) {
                            vTracer.traceUser(this, "<.> About to match cookie values");
                            vTracer.traceUser(this, "<.> Incoming Cookie: " + vIncomingCookie);
                            if (vJSessionIdValue != null) {
                                vTracer.traceUser(this, "<.> Remembered value: " + vJSessionIdValue);
                                if (vJSessionIdValue.equals(vIncomingCookie)) {
                                    vTracer.traceUser(this, "<.>--- Cookies match ---<.>");
                                } else {
                                    vTracer.traceUser(this, "<.>??? Cookies don't match ???<.>");
                                }
                            }
                        }
                        vTracer.traceUser(this, "<.> Remembered value: " + vJSessionIdValue);
                        //restore the remembered session cookie if it is missing or different
                        if ((vJSessionIdValue != null)
                                && ((aReq.mIncomingCookies == 0) || !vJSessionIdValue.equals(vIncomingCookie))) {
                            vTracer.traceUser(this, "<.> No incoming session cookie or mismatch");
                            vTracer.traceUser(this, "<.> Remembered value: " + vJSessionIdValue);
                            vTracer.traceUser(this, "<.> Setting Cookie to remembered value");
                            Cookie vCookie = new Cookie("JSESSIONID", vJSessionIdValue);
                            aReq.mRes.addCookie(vCookie);
                            vTracer.traceUser(this, "<.> Cookie added");
                        }
                    } else {
                        vTracer.traceUser(this, "<.> Don't have an ASFSession object");
                    }
                    aReq.mClose = true;
                    break;
                }
                case 1: {
                    try {
                        // For type 1 the result string is the target URL, for example a return URL
                        // with "?<message>" appended.
                        aReq.mRes.sendRedirect(vCmdResult.getResultString());
                    } catch (Exception e) {
                        e.printStackTrace(aReq.mOutWriter);
                    }
                    break;
                }
                default: {
                    aReq.mOutWriter.print("This is not supposed to happen");
                    aReq.mClose = true;
                    break;
                }
            }
        }
    }

    /**
     * Retrieves and checks the session ID; duplicate commands are turned
     * into ignored requests.
     */
    private void getAndCheckSessionID(DocServlet.Rq aReq) throws DocServlet.ListenerErrorException,
            DocServlet.ServletErrorException {
        try {
            // Duplicate commands are not errors here: they become the ignored-request index with
            // reason 1, and all other session-ID errors propagate.
            aReq.mASFSessionID = getSessionId(aReq.mCmdIndex, aReq.mData, aReq.mReq);
        } catch (DocServlet.DocBusyDuplicateCommandIndexException e) {
            DocTracer.getInstance().traceError(this,
                    "DocBusyDuplicateCommandException raised for vCmdIndex = " + aReq.mCmdIndex
                    + " .  vCmdIndex will be set to IGNORE_REQUEST.");
            aReq.mCmdIndex = 50;
            aReq.mIgnoreRequestReasonCode = 1;
        }
    }

    private String processRunTransaction(DocServlet.Rq aReq) {
        DocTracer.getInstance().traceUser(this, "About to process a runtransaction request");
        return new DocSampleHostCalls(aReq.mData, this.getServletContext(),
                new StringBuffer(getHTTPProtocol(aReq.mReq)).append("://").toString()).invokeBusinessApplication(true);
    }

    private String processResumeTransaction(DocServlet.Rq aReq) {
        DocTracer.getInstance().traceUser(this, "About to process a resumetransaction request");
        return new DocSampleHostCalls(aReq.mData, this.getServletContext(),
                new StringBuffer(getHTTPProtocol(aReq.mReq)).append("://").toString()).resumeBusinessApplication();
    }

    /**
     * Builds the answer for the end of a session depending on its signon mode.
     */
    private String processCancel(DocServlet.Rq aReq) throws DocServlet.ServletErrorException {
        // Builds the closing answer by signon mode. Mode 0 reloads the servlet's base directory,
        // mode 1 delegates to processImplicitCancel, and mode 2 redirects to the return URL, with
        // "?<search string>" appended when one was stored. Failures become DOC1040E under
        // "cancel".
        DocGeneralServletResult vCmdResult = (DocGeneralServletResult)aReq.mCmdResult;
        DocASFSession vASFSession = aReq.mASFSession;
        boolean vRedirect = aReq.mRedirect;
        String vAnswer;
        boolean vFinished;
        try {
            vCmdResult.setContenttype("text/html");
            aReq.mRes.setContentType("text/html");
            switch (vASFSession.getSignonMode()) {
                case 0: {
                    vAnswer = this.reloadPage(concat(new String [] {getHTTPProtocol(aReq.mReq), "://",
                            aReq.mReq.getServerName(), ":",
                            Integer.toString(aReq.mReq.getServerPort()),
                            aReq.mReq.getRequestURI().substring(0, aReq.mReq.getRequestURI().lastIndexOf("/"))}),
                            null, "", "");
                    vCmdResult.setResultString(vAnswer);
                    vCmdResult.setReturnType(0);
                    break;
                }
                case 1: {
                    vAnswer = processImplicitCancel(aReq);
                    break;
                }
                case 2: {
                    aReq.mReturnURL = aReq.mASFSession.getReturnURL();
                    aReq.mProcessRc.miReturnType = 1;
                    if (vCmdResult.hasSearchString()) {
                        StringBuffer vReturnURL = new StringBuffer();
                        vReturnURL.append(aReq.mASFSession.getReturnURL());
                        vReturnURL.append('?');
                        vReturnURL.append(vCmdResult.getSearchString());
                        vCmdResult.setResultString(vReturnURL.toString());
                    } else {
                        vCmdResult.setResultString(aReq.mASFSession.getReturnURL());
                    }
                    vCmdResult.setReturnType(1);
                    vAnswer = null;
                    vRedirect = true;
                    break;
                }
                default: {
                    vAnswer = null;
                    break;
                }
            }
            this.trace(aReq.mServletID, new String[]{
                    "Web-user linked back to ", getHTTPProtocol(aReq.mReq), "://",
                    aReq.mReq.getServerName(), ":",
                    Integer.toString(aReq.mReq.getServerPort()),
                    aReq.mReq.getRequestURI().substring(0, aReq.mReq.getRequestURI().lastIndexOf("/"))});
            this.trace(aReq.mServletID, new String[]{" has terminated the ASF session ", aReq.mASFSessionID, "."});
            vFinished = true;
        } catch (Exception e) {
            throw new DocServlet.ServletErrorException("cancel", "DOC1040E", null,
                    new String[]{aReq.mASFSessionID}, e);
        }
        // The redirect and finished flags are only stored on the request when no exception
        // occurred.
        aReq.mRedirect = vRedirect;
        aReq.mFinished = vFinished;
        return vAnswer;
    }

    /**
     * Builds the answer for the end of an implicit signon session depending
     * on its force resume type.
     */
    private String processImplicitCancel(DocServlet.Rq aReq) {
        // The force resume type chooses the answer. -1 reloads docw4w_<lang>.html. 0 deletes the
        // session and sends the deletion status as XML. 1 sets up a return to the session's return
        // URL when it is non-empty. Any other value leaves the answer null.
        DocASFSession vASFSession = aReq.mASFSession;
        String vAnswer = null;
        String vLanguage = aReq.mLanguage;
        int vForceResumeType = vASFSession.getForceResumeType();
        String vReturnURL = vASFSession.getReturnURL();
        switch (vForceResumeType) {
            case -1: {
                vAnswer = this.reloadPage(concat(new String [] {getHTTPProtocol(aReq.mReq), "://",
                        aReq.mReq.getServerName(), ":",
                        Integer.toString(aReq.mReq.getServerPort()),
                        aReq.mReq.getRequestURI().substring(0, aReq.mReq.getRequestURI().lastIndexOf("/")),
                        DocBasics.completeString("/html/docw4w_{0}.html", new String [] {vLanguage.toLowerCase()})}),
                        null, "", "");
                aReq.mCmdResult.setContenttype("text/html");
                aReq.mCmdResult.setResultString(vAnswer);
                aReq.mCmdResult.setReturnType(0);
                break;
            }
            case 0: {
                // The session is deleted here already, and the command result records the
                // deletion.
                vAnswer = mASFSessionControl.deleteSession(aReq.mASFSessionID);
                aReq.mCmdResult.setSessionDeleted();
                aReq.mCmdResult.setContenttype("text/xml");
                aReq.mCmdResult.setResultString(vAnswer);
                break;
            }
            case 1: {
                if ((vReturnURL != null) && (vReturnURL.length() > 0)) {
                    aReq.mProcessRc.setReturnType(1);
                    aReq.mReturnURL = vReturnURL;
                    aReq.mCmdResult.setContenttype("text/html");
                    aReq.mCmdResult.setResultString(vReturnURL);
                }
                break;
            }
            default:
                break;
        }
        return vAnswer;
    }
}
