package com.ibm.doc.asf;

import com.ibm.doc.base.DocBasics;
import com.ibm.doc.base.DocXMLObject;
import com.ibm.doc.proxy.DocASFProxyBase;
import com.ibm.doc.server.DocMailBaseException;
import com.ibm.doc.server.DocMailMessage;
import com.ibm.doc.util.DocConfigObject;
import com.ibm.doc.util.DocNLSBaseObject;
import com.ibm.doc.util.DocNLSObject;
import com.ibm.doc.util.DocObjCache;
import com.ibm.doc.util.DocXSLProcessor;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

public class DocASFSession {

	private String mPreviewDirectory = ""; //$NON-NLS-1$

	private String mSessionID = ""; //$NON-NLS-1$

	private DocASFProxyBase mASFProxy = null;

	private Vector mObjList = null;

	private String mSPSearchParameters = ""; //$NON-NLS-1$

	private String mSPSearchArguments = ""; //$NON-NLS-1$

	private String mCurLanguage = DocBasics.DOC_LANG_2DIGIT[0];

	private String mSPContent = null;

	private String mPreviewFileName = null;

	private String mPrintPreviewType = null;

	private String mMailSender = null;

	private String mMailRecipients = null;

	private String mMailCCs = null;

	private String mMailSubject = null;

	private int mMailFormatSelectedIndex = 0;

	private String mMailDocTemplateName = null;

	private boolean mOneTimeObject = false;

	private boolean mATDprocessing = false;

	private String mRecentHostMessage = null;

	private boolean mForceReload = false;

	private boolean mError = false;

	private String mXMLSearchResult = null;

	private String mReloadType = "R"; //$NON-NLS-1$

	public void processQuickPreview(DocASFRootObject dcfDoc, String inLRRType) {
		String xmlStream = ""; //$NON-NLS-1$
		String reloadStream = ""; //$NON-NLS-1$
		String progressStream = ""; //$NON-NLS-1$
		String LRRname = ""; //$NON-NLS-1$

		LRRname = checkObject(dcfDoc, new String[] { inLRRType });
		// checkObject may set mError itself. Returning here keeps a second error from overwriting
		// the first.
		if (mError)
			return;

		/** ****************************************** */
		// make sure name exists
		/** ****************************************** */
		if (LRRname == null) {
			setError("DOC1119E", "DOC1166E", "", "", null, //$NON-NLS-1$ //$NON-NLS-2$
					"processQuickPreview 1");
			return;
		}

		// get the current change list from doc object
		String changeList = ""; //$NON-NLS-1$
		// Only the type "LRR" passes true to getChangeList. "PaLi" and every other type pass
		// false.
		if (inLRRType.equalsIgnoreCase("LRR")) //$NON-NLS-1$
			changeList = this.getChangeList(dcfDoc, LRRname, true);

		else
			changeList = getChangeList(dcfDoc, LRRname, false);

		try {

			if (!mError) {
				if (inLRRType.equalsIgnoreCase("LRR")) {//$NON-NLS-1$
					trace(new String[] { "Requesting quick preview for LRR ",
							LRRname, "." }); //$NON-NLS-1$ //$NON-NLS-2$
					xmlStream = mASFProxy.getLRRQuickPreviewStream(LRRname,
							changeList, mCurLanguage);
				} else if (inLRRType.equalsIgnoreCase("PaLi")) { //$NON-NLS-1$
					trace(new String[] {
							"Requesting quick preview in parameters for LRR ",
							LRRname, "." }); //$NON-NLS-1$ //$NON-NLS-2$
					xmlStream = mASFProxy.getParameterQuickPreviewStream(
							LRRname, changeList, mCurLanguage);
				} else {
					trace(new String[] {
							"Requesting quick preview in termination for LRR ",
							LRRname, "." }); //$NON-NLS-1$ //$NON-NLS-2$
					xmlStream = mASFProxy.getTerminationQuickPreviewStream(
							LRRname, changeList, mCurLanguage);
				}
				trace(new String[] { xmlStream });

				// The host message is captured before suppressXML is switched off, so it belongs
				// to the preview request and not to a later call.
				this.retrieveHostMessage();

				trace(new String[] {
						"Enable XML reply for update request" });
				mASFProxy.suppressXML(false);

				// check if update request
				int requestCont = mASFProxy.isRequestCont();
				mASFProxy.setRequestCont(requestCont);

				if (requestCont != 0) {
					mReloadType = "U"; //$NON-NLS-1$
					appendObject(xmlStream);
				}

				else // not update request
				{
					// A reload is assumed for a normal reply and is withdrawn only by the failure
					// test that follows.
					mForceReload = true;

					// Host return codes 0 and 4 both count as success. Any other code, or an empty
					// reply, clears the reload and one-time flags so that no stale preview is
					// shown.
					if (xmlStream == null || xmlStream.length() == 0
							|| (mASFProxy.getHostRC() != 0
									&& mASFProxy.getHostRC() != 4)) {
						mOneTimeObject = false;
						mForceReload = false;
					} else {
						// indexOf("") returns 0 for any string, including an empty one, so this
						// branch is always taken and appendObject below is never reached.
						if (xmlStream.toLowerCase().indexOf("") > -1) //$NON-NLS-1$
							this.setOneTimeObject("QPrv", xmlStream); //$NON-NLS-1$
						else
							appendObject(xmlStream);
					}
				}

			}
		} catch (Exception exp) {
			setError("DOC1117E", "DOC1144E", LRRname, exp.toString(), exp, //$NON-NLS-1$ //$NON-NLS-2$
					"processQuickPreview 2");
			return;
		}
		// The leave check runs only when no exception occurred. The catch block has already
		// returned.
		if (checkLeaveLCF("processquickpreview")) //$NON-NLS-1$
			return;
	}

	/**
	 * This returns false when the configured directory is missing or is a plain file. In that case
	 * it stores message DOC1180E as the host message and clears the preview file name and the
	 * reload flag, so callers only need to return.
	 */
	public boolean checkPreviewDirectory() {
		Object param = null;
		Object result = null;

		// make sure preview directory exists
		boolean rc = true;
		File bDirectory = null;
		bDirectory = new File(mPreviewDirectory);
		// An empty mPreviewDirectory resolves to a relative path, so the outcome depends on the
		// working directory.
		if (bDirectory.exists() && bDirectory.isDirectory()) {
		} else {
			rc = false;
			trace(new String[] { "The preview directory \"", //$NON-NLS-1$
					mPreviewDirectory, "\" does not exist." }); //$NON-NLS-1$
			DocNLSBaseObject nls = DocNLSObject.getInstance(mCurLanguage);
			mRecentHostMessage = concat(new String[] { "DOC1180E ",
					nls.getMessage("DOC1180E") });
			mPreviewFileName = null;
			mForceReload = false;
		}

		return rc;
	}

	/**
	 * The stub is the hex form of the session ID with blanks turned into underscores, then "_",
	 * then the current time in milliseconds. For example, session "A B" at time 1000 gives
	 * hex("A_B") + "_1000". Two calls in the same millisecond for the same session give the same
	 * stub.
	 */
	private String getPreviewFileStub() {
		String buf = null;
		StringBuffer fileStub = new StringBuffer();
		String sessionID = DocBasics.convertToHex(mSessionID.replace(' ',
				'_'));
		fileStub.append(sessionID);
		fileStub.append("_"); //$NON-NLS-1$
		fileStub.append(new Long(System.currentTimeMillis()).toString());

		buf = fileStub.toString();
		return buf;
	}

	/**
	 * The result is directory + separator + stub + either ".txt" or "." + mPrintPreviewType. If no
	 * print type is set, the suffix becomes ".null".
	 */
	private String getPreviewProxyFilename(String previewFileStub,
			boolean appendTxt) {
		String buf = null;
		StringBuffer previewProxyFile = new StringBuffer(mPreviewDirectory);
		previewProxyFile.append(File.separator);
		previewProxyFile.append(previewFileStub);
		if (appendTxt) {
			previewProxyFile.append(".txt"); //$NON-NLS-1$
		} else {
			previewProxyFile.append("."); //$NON-NLS-1$
			previewProxyFile.append(mPrintPreviewType);
		}
		buf = previewProxyFile.toString();
		return buf;
	}

	public void processPreview(DocASFRootObject dcfDoc, String inLRRType) {
		StringBuffer prvStrBuf = new StringBuffer();
		String changeList = ""; //$NON-NLS-1$
		String xmlStream = ""; //$NON-NLS-1$
		String reloadStream = ""; //$NON-NLS-1$
		String progressStream = ""; //$NON-NLS-1$
		String autoReloadFileName = ""; //$NON-NLS-1$
		String fileStub = ""; //$NON-NLS-1$
		String LRRname = ""; //$NON-NLS-1$
		String PRVname = ""; //$NON-NLS-1$
		int requestCont = 0;
		int testReq = 0;
		int testReq2 = 0;

		LRRname = checkObject(dcfDoc, new String[] { inLRRType });
		if (mError)
			return;

		/** ****************************************** */
		// make sure name exists
		/** ****************************************** */
		if (LRRname == null) {
			setError("DOC1119E", "DOC1168E", "", "", null, //$NON-NLS-1$ //$NON-NLS-2$
					"processPreview 1");
			return;
		}

		/** ****************************************** */
		// check preview directory
		/** ****************************************** */
		if (!checkPreviewDirectory())
			return;

		// The same stub is used for the proxy's full path and, further down, for the bare file
		// name stored in mPreviewFileName. This keeps the two in step.
		String previewFileStub = getPreviewFileStub();
		String previewProxyFile = getPreviewProxyFilename(previewFileStub,
				false);
		trace(new String[] { "Preview file name for proxy is \"", //$NON-NLS-1$
				previewProxyFile, "\"." }); //$NON-NLS-1$ //$NON-NLS-2$

		// get the current change list from DCF
		if (inLRRType.equalsIgnoreCase("LRR")) //$NON-NLS-1$
			changeList = this.getChangeList(dcfDoc, LRRname, true);

		else
			changeList = getChangeList(dcfDoc, LRRname, false);

		String updateXmltxt = ""; //$NON-NLS-1$
		try {
			/** ****************************************** */
			// request the print preview from the proxy
			/** ****************************************** */
			if (!mError) {
				if (inLRRType.equalsIgnoreCase("LRR")) {//$NON-NLS-1$
					trace(new String[] {
							"Requesting print preview for LRR ", LRRname, "." }); //$NON-NLS-1$ //$NON-NLS-2$
					mASFProxy.getLRRPreviewStream(LRRname, changeList,
							previewProxyFile, mCurLanguage);
				} else if (inLRRType.equalsIgnoreCase("PaLi")) { //$NON-NLS-1$
					trace(new String[] {
							"Requesting print preview in parameters for LRR ",
							LRRname, "." }); //$NON-NLS-1$ //$NON-NLS-2$
					// Only parameter and termination previews return update XML. For the LRR
					// preview the reply is ignored and updateXmltxt stays empty.
					updateXmltxt = mASFProxy.getParameterPreviewStream(LRRname,
							changeList, previewProxyFile, mCurLanguage);
				} else {
					trace(new String[] {
							"Requesting print preview in termination for LRR ",
							LRRname, "." }); //$NON-NLS-1$ //$NON-NLS-2$
					updateXmltxt = mASFProxy.getTerminationPreviewStream(LRRname,
							changeList, previewProxyFile, mCurLanguage);
				}

				this.retrieveHostMessage();
				mForceReload = true;

				trace(new String[] {
						"Enable XML reply for update request" });
				mASFProxy.suppressXML(false);
			}

		} catch (Exception exp) {
			// If the proxy's exception text contains DOC1180E, everything from that ID onward is
			// shown as the host message and no session error is raised. Any other failure sets a
			// full error. In both cases no preview file is kept.
			String expMsg = exp.toString();

			// check if message id was returned from proxy
			int msgIdStart = expMsg.indexOf("DOC1180E"); //$NON-NLS-1$
			if (msgIdStart > -1) {
				mRecentHostMessage = expMsg.substring(msgIdStart);
			} else {
				setError("DOC1117E", "DOC1145E", LRRname, exp.toString(), exp, //$NON-NLS-1$ //$NON-NLS-2$
						"processPreview 2");
			}
			mPreviewFileName = null;
			mForceReload = false;
			return;
		}

		if (!mError) {

			// check if update request
			requestCont = mASFProxy.isRequestCont();
			mASFProxy.setRequestCont(requestCont);

			// When the reply is an update, the reload type becomes "U" and mPreviewFileName is
			// left unchanged from any earlier value.
			if (requestCont != 0)
				mReloadType = "U"; //$NON-NLS-1$
			else if (mASFProxy.getHostRC() == 0 || mASFProxy.getHostRC() == 4)
				mPreviewFileName = concat(new String[] {
						previewFileStub.toString(), ".", mPrintPreviewType }); //$NON-NLS-1$ //$NON-NLS-2$

			else {
				mPreviewFileName = null;
				mForceReload = false;
				return;
			}

			if (checkLeaveLCF("processpreview")) //$NON-NLS-1$
				return;

			// Update XML is appended only after the leave check passes and only if it is
			// non-empty.
			if (updateXmltxt != null && updateXmltxt.length() > 0) {
				appendObject(updateXmltxt);
			}
		}

	}

	public void processListOptParagraphs(String command) {
		String optParagraphs = ""; //$NON-NLS-1$

		try {
			trace(new String[] { "Sending command to get List of optional paragraphs." });
			optParagraphs = mASFProxy.processListOptParagraphs(mCurLanguage);
			this.retrieveHostMessage();

			// Results are accepted only with host return code 0. Unlike the previews, code 4
			// counts as failure here.
			if (optParagraphs != null && optParagraphs.length() > 0
					&& mASFProxy.getHostRC() == 0) {
				this.setOneTimeObject("SRes", optParagraphs); //$NON-NLS-1$
				mXMLSearchResult = optParagraphs;
			} else {
				mForceReload = false;
				mXMLSearchResult = null;
			}
		} catch (Exception e) {
			setError("DOC1117E", "DOC1172E", "", e.toString(), e, //$NON-NLS-1$ //$NON-NLS-2$
					"processListOptParagraphs 1");
			return;
		}
		return;
	}

	public void processGetSPSearchParameters() {
		String SPSearchParms = ""; //$NON-NLS-1$

		try {
			trace(new String[] { "Requesting search parameters for SP search." });
			SPSearchParms = mASFProxy.getSPSearchParameters(mCurLanguage);
			this.retrieveHostMessage();

			if (SPSearchParms != null && SPSearchParms.length() > 0
					&& mASFProxy.getHostRC() == 0) {
				this.setOneTimeObject("FDlg", SPSearchParms); //$NON-NLS-1$
				mSPSearchParameters = SPSearchParms;
			} else {
				mForceReload = false;
				mSPSearchParameters = null;
			}
		} catch (Exception e) {
			setError("DOC1117E", "DOC1171E", "", e.toString(), e, //$NON-NLS-1$ //$NON-NLS-2$
					"processGetSPSearchParameters 1");
			return;
		}
		return;
	}

	public void processGetSPList() {
		String SPList = ""; //$NON-NLS-1$

		try {
			trace(new String[] { "Sending SP search request to ASF system." });
			SPList = mASFProxy.getSPList(mSPSearchArguments, mCurLanguage);
			this.retrieveHostMessage();

			if (SPList != null && SPList.length() > 0
					&& mASFProxy.getHostRC() == 0) {
				this.setOneTimeObject("SRes", SPList); //$NON-NLS-1$
				mXMLSearchResult = SPList;
			} else {
				mForceReload = false;
				mXMLSearchResult = null;
			}
		} catch (Exception e) {
			setError("DOC1117E", "DOC1172E", "", e.toString(), e, //$NON-NLS-1$ //$NON-NLS-2$
					"processGetSPList 1");
			return;
		}
		return;
	}

	private void processMailonly(DocASFRootObject dcfDoc, String mode,
			Hashtable externParms) {
		String previewFile = null;
		Object version = null;
		// These puts write the mail settings into the caller's table. Hashtable rejects null
		// values, so any mail field that is still null causes a NullPointerException here.
		externParms.put("setmailccs", mMailCCs); //$NON-NLS-1$
		externParms.put("setmaildoctemplatename", mMailDocTemplateName); //$NON-NLS-1$
		externParms.put("setmailformatselectedindex", //$NON-NLS-1$
				new Integer(mMailFormatSelectedIndex));
		externParms.put("setmailrecipients", mMailRecipients); //$NON-NLS-1$
		externParms.put("setmailsender", mMailSender); //$NON-NLS-1$
		externParms.put("setmailsubject", mMailSubject); //$NON-NLS-1$
		// When the preview directory is missing, previewFile stays null and the mail message is
		// built without a file name.
		if (checkPreviewDirectory()) {
			String fileStub = getPreviewFileStub();
			previewFile = getPreviewProxyFilename(fileStub, false);
		}
		try {
			// The message is sent, or its work is done, inside the constructor. Only a
			// DocMailBaseException is turned into a session error.
			DocMailMessage msg = new DocMailMessage(mCurLanguage, dcfDoc,
					mASFProxy, previewFile, mPrintPreviewType, externParms,
					false);
		} catch (DocMailBaseException e) {
			setError("DOC1119E", //$NON-NLS-1$
					e.getMessageId(), "", e.toString(), e, //$NON-NLS-1$
					"processMailonly 1");
		}
	}

	public void processExit1() {
		String outputString = null;
		DocASFRootObject obj = null;
		String fullObjName = ""; //$NON-NLS-1$
		try {
			trace(new String[] { "Processing call exit1." });
			outputString = mASFProxy.getXMLStreamFromProcessEx1(mCurLanguage);
			this.retrieveHostMessage();
			mForceReload = true;
		} catch (Exception exp) {
			setError("DOC1117E", "DOC1181E", null, exp.toString(), exp, //$NON-NLS-1$ //$NON-NLS-2$
					"processExit1 1");
			return;
		}
		// check to see if object found
		if (outputString == null || outputString.length() <= 0) {
			mForceReload = false;
			mATDprocessing = true;

		} else {
			obj = generateXMLObject(outputString);
			// generateXMLObject reports parse failures through mError, so an object is added only
			// when parsing succeeded.
			if (!mError)
				mObjList.add(obj);
		}
	}

	public void processExit2() {
		String outputString = null;
		DocASFRootObject obj = null;
		String fullObjName = ""; //$NON-NLS-1$
		try {
			trace(new String[] { "Processing call exit2." });
			outputString = mASFProxy.getXMLStreamFromProcessEx2(mCurLanguage);
			this.retrieveHostMessage();
			mForceReload = true;
		} catch (Exception exp) {
			setError("DOC1117E", "DOC1182E", null, exp.toString(), exp, //$NON-NLS-1$ //$NON-NLS-2$
					"processExit2 1");
			return;
		}
		// check to see if object found
		if (outputString == null || outputString.length() <= 0) {
			mForceReload = false;
			mATDprocessing = true;
		}

		else {
			obj = generateXMLObject(outputString);
			if (!mError)
				mObjList.add(obj);

		}

	}

	public void processCommandline(DocASFRootObject doc, String gilKey) {
		String outputString = null;
		DocASFRootObject obj = null;
		String fullObjName = ""; //$NON-NLS-1$
		String messageID = ""; //$NON-NLS-1$
		try {
			trace(new String[] { "Getting object with GIL key ", gilKey, "." }); //$NON-NLS-1$ //$NON-NLS-2$
			outputString = mASFProxy.getXMLStreamFromGILKey(gilKey, mCurLanguage);
			this.retrieveHostMessage();
			mForceReload = true;
		} catch (Exception exp) {
			setError("DOC1117E", "DOC1134E", gilKey, exp.toString(), exp, //$NON-NLS-1$ //$NON-NLS-2$
					"processCommandline 1");
			return;
		}
		// check to see if object found
		if (outputString == null || outputString.length() < 1) {
			// With no object for the key, the proxy's ATD flag decides between switching to ATD
			// processing and simply cancelling the reload.
			if (mASFProxy.getATDProcessing() == 1)
				mATDprocessing = true;
			else
				mForceReload = false;
		} else {
			obj = generateXMLObject(outputString);
			if (!mError) {
				try {
					String ot = obj.getASFObjectTagName();
					// "Info" replies are shown once and are not kept in the object list.
					if (ot.equalsIgnoreCase("Info")) { //$NON-NLS-1$
						// set flag to indicate that only information returned
						mReloadType = "I"; //$NON-NLS-1$
						this.setOneTimeObject("Info", outputString); //$NON-NLS-1$
					}
					// an SPar object is kept as static page content
					else if (ot.equalsIgnoreCase("SPar")) { //$NON-NLS-1$
						// set flag to indicate that search parms returned
						mReloadType = "S"; //$NON-NLS-1$
						// The search page content is the "Titl" element, when present, followed by
						// the document's own XML rendering.
						StringBuffer outStr = new StringBuffer(outputString
								.length());
						DocXMLObject xmlobj = obj.getXMLTreeRoot()
								.getFirstObject("Titl"); //$NON-NLS-1$
						if (xmlobj != null)
							outStr.append(xmlobj.getElement());
						DocASFDCFDocument SPdoc = new DocASFDCFDocument(
								outputString, false);
						SPdoc.setRootObject(doc);
						String str = SPdoc.returnXML();
						outStr.append(str);
						mSPContent = outStr.toString();
					} else {
						// rescan LRR objects
						if (ot.equalsIgnoreCase("LRR")) { //$NON-NLS-1$
							obj.checkRescanRequired();
						}
						mObjList.add(obj);
					}
				} catch (Exception e) {
					setError("DOC1118E", "DOC1101E", null, //$NON-NLS-1$ //$NON-NLS-2$
							e.toString(), e, "processCommandline 2");
					return;
				}
			}
		}
	}

	public String getHTMLStream() {
		String xmlStream = null;
		String htmlOutput = null;
		xmlStream = getXMLStream();
		// Passing null makes the style sheet be taken from the stream's xml-stylesheet href.
		htmlOutput = convertXMLtoHTML(xmlStream, null);
		return htmlOutput;
	}

	private String convertXMLtoHTML(String XMLStream, String xsl) {
		String xslCacheName = null;

		xslCacheName = xsl;

		// get Web Help Style Sheet file name starting in xml stream
		String webHelpXSL = null;
		String xslFileName = null;
		String xslFullPathName = null;
		String xmlStream = XMLStream;
		String HTMLOutput = null;

		DocObjCache cache = DocObjCache.getInstance();

		if (xmlStream != null) {
			if (xslCacheName == null) {
				// get the web help style sheet file name
				int tstartPos = 0;
				int tendPos = 0;
				String xmlsource = xmlStream;
				// The first "text/xsl" marker, the next "href" and then the next double quote
				// locate the sheet path. Only the part after the last "/" is kept and prefixed
				// with the configured XSL path. For example, href "a/b/help.xsl" with path "/x/"
				// gives "/x/help.xsl".
				tstartPos = xmlsource.indexOf("text/xsl"); //$NON-NLS-1$
				if (tstartPos > -1) {
					tstartPos = xmlsource.indexOf("href", tstartPos); //$NON-NLS-1$
					if (tstartPos > -1) {
						tstartPos = xmlsource.indexOf("\"", tstartPos); //$NON-NLS-1$
						if (tstartPos > -1) {
							tstartPos++;
							tendPos = xmlsource.indexOf("\"", tstartPos); //$NON-NLS-1$
							// A missing closing quote makes tendPos -1, and substring then throws
							// StringIndexOutOfBoundsException.
							webHelpXSL = xmlsource.substring(tstartPos, tendPos);
							tstartPos = webHelpXSL.lastIndexOf("/"); //$NON-NLS-1$
							xslFileName = webHelpXSL.substring(tstartPos + 1);

							// expand to full path name
							DocConfigObject configObject = DocConfigObject
									.getInstance();
							// get xsl directory name
							String xslFullPath = configObject.getXSLPath();
							if (xslFullPath != null) {
								StringBuffer buf = new StringBuffer(xslFullPath);
								// The configured XSL path is joined to the file name without a
								// separator, so it must end with one.
								buf.append(xslFileName);
								xslFullPathName = buf.toString();
							} else
								xslFullPathName = xslFileName;
						}
					}
				}
			} else {
				xslFullPathName = xslCacheName;
			}

			if (xslFullPathName != null) {
				DocXSLProcessor processor = new DocXSLProcessor();
				processor.setXSLByFullPath(xslFullPathName);
				HTMLOutput = processor.runTransform(xmlStream);
			} else {
				String[] msgArgs = new String[] { "Style sheet name not found in XML stream." }; //$NON-NLS-1$
				traceError(msgArgs);
			}
		}
		return HTMLOutput;
	}

}
