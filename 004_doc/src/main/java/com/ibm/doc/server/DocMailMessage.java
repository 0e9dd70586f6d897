/*
 * Builds one e-mail from a host document and sends it, all inside the constructor, then reports
 * the outcome back to the host through the proxy. The constructor runs a fixed order of steps:
 * look up a JavaMail Session through JNDI, read the sender, recipients, subject, template key and
 * format from the supplied Hashtable, build a SIB3 work request carrying those values as
 * parameters, and optionally turn the template info XML into text. It then fetches the document
 * through the proxy and composes and sends the MIME message. The steps share their results through
 * the instance fields, so each step depends on the fields filled by the steps before it.
 */
package com.ibm.doc.server;

import com.ibm.doc.asf.DocASFRootObject;
import com.ibm.doc.base.DocBasics;
import com.ibm.doc.clientapi.DocSIB3Struc;
import com.ibm.doc.clientapi.DocSIBParmStruc;
import com.ibm.doc.proxy.DocASFProxyBase;
import com.ibm.doc.util.DocConfigObject;
import com.ibm.doc.util.DocNLSBaseObject;
import com.ibm.doc.util.DocNLSObject;
import com.ibm.doc.util.DocTracer;
import com.ibm.doc.util.DocXSLProcessor;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.naming.Context;
import javax.naming.InitialContext;

public class DocMailMessage
{

	/**
	 * Mail formats, read from the last transfer field. PLAINTEXT and HTML fetch an XML document
	 * and run it through XSL, while the two PDF values fetch a binary file that is sent as an
	 * attachment.
	 */
	public static final int MAILTYPE_UNDEFINED = -1;
	public static final int MAILTYPE_PDF_AFP = 0;
	public static final int MAILTYPE_PLAINTEXT = 1;
	public static final int MAILTYPE_HTML = 2;
	public static final int MAILTYPE_PDF_PS = 4;
	
	/**
	 * Actions that determineCharSemantics returns for each character while
	 * parseCommaseparatedString splits an address list.
	 */
	public static final int CS_SKIP = 0;
	public static final int CS_ADD = 1;
	public static final int CS_FINISH = 2;
	
	public static final int STATE_UNDEF = 0;
	public static final int STATE_DATA = 1;
	public static final int STATE_WHITE = 2;
	
	public static final char SEP_CHAR = ',';
	
	/**
	 * Labels and markers that lay out the plain-text body in buildAndSendDiagnosticMail.
	 */
	public static final String BODY1 = "**Start -- Document Connect for ASF Diagnostic Mail\n\n";
	public static final String SERVER_INFO = "Server Information: ";
	public static final String DC4ASF_INFO = "dc4asf Version: ";
	public static final String SENDER = "Sender=";
	public static final String SUBJECT = "Subject=";
	public static final String TOs = "TOs=";
	public static final String CCs = "CCs=";
	public static final String MIME_TYPE = "MIME Type=";
	public static final String TEMPLNAME = "TemplateName=";
	public static final String TEMPLSTART = "**Start Template Contents **************";
	public static final String TEMPLEND = "**End   Template Contents **************";
	public static final String BODY2 = "**End ----- Document Connect for ASF Diagnostic Mail";
	public static final String DOCCONTENT0 = "**Start Document Contents";
	public static final String DOCCONTENT1 = "**End   Document Contents";
	/**
	 * Stylesheet file names, appended directly to the configured XSL root path.
	 */
	public static final String MAILINFOXSL = "docmailinfo.xsl";
	public static final String MAILCONTENTSXSL = "docmailqprv.xsl";
	
	/**
	 * These names serve as Hashtable keys when mbSIBHash is set, and addParameters also uses them
	 * as SIB parameter names.
	 */
	public static final String DXBSENDER = "DXBSENDER";
	public static final String DXBTORECP = "DXBTORECP";
	public static final String DXBCCRECP = "DXBCCRECP";
	public static final String DXBMSUBJ = "DXBMSUBJ ";
	public static final String DXBTARGET = "DXBTARGET";
	public static final String DXBMTEMPL = "DXBMTEMPL";
	public static final String DXBMIME = "DXBMIME";
	
	/**
	 * NLS message keys. Each exception text is the key, a space, and the localized message for
	 * msLang.
	 */
	public static final String DOC1207E = "DOC1207E";
	public static final String DOC1208E = "DOC1208E";
	public static final String DOC1209E = "DOC1209E";
	public static final String DOC1210E = "DOC1210E";
	public static final String DOC1211E = "DOC1211E";
	public static final String DOC1212E = "DOC1212E";
	public static final String DOC1213E = "DOC1213E";
	
	private DocASFRootObject	maRoot;
	private DocASFProxyBase mProxy;
	/**
	 * Request built by createHostRequest and passed to the proxy when the document is fetched.
	 */
	private DocSIB3Struc 		mWorkSIB;
	/**
	 * Selects which of the two key sets extractDataFromHash reads from mData.
	 */
	private boolean				mbSIBHash;
	/**
	 * Input values: sender, recipients, subject and template key as Strings, and the format as an
	 * Integer.
	 */
	private Hashtable				mData;
	private DocNLSBaseObject mNLSBase;

	private Session					mSession;
	private MimeMessage			mMailMsg;
	/**
	 * XSL output of the document XML. It is the body for both PLAINTEXT and HTML mails and stays
	 * null when the transform fails.
	 */
	private String					msHTML;
	private String					msPlaintext;
	private String					msPDFName;
	private int							miMailType;
	private String					msSubject;
	private String 					msSender;
	/**
	 * Parsed recipient lists, used for the host parameters. The raw strings below are parsed again
	 * by InternetAddress for the mail headers.
	 */
	private Vector 					mvTOs;
	private Vector 					mvCCs;
	private String					msTOs;
	private String					msCCs;
	private String					msTmplInfo;
	/**
	 * Template info text from the XSL transform. It is null when no template key was given or the
	 * transform failed.
	 */
	private String					msInfoContents;
	
	private String					msLang;

	private String					msLatestSIB2;
	/**
	 * File path given to getMailBinStream and read back as the attachment for the PDF formats.
	 */
	private String					msAttachname;
	/**
	 * Extension used in the attachment file name for non-HTML formats.
	 */
	private String					msAttachtype;

	private DocTracer mT;

	/**
	 * Performs the whole mailing, so a caller either gets a sent mail or one of the three declared
	 * exceptions. Each declared exception is thrown only after the host has been sent MAILFAIL.
	 */
	public DocMailMessage(String aLang, 
										DocASFRootObject aRoot,
										DocASFProxyBase aProxy,
										String aAttachname,
										String aAttachtype,
										Hashtable aData,
										boolean abSIBHash)
		throws 
			DocMailingNotConfiguredException, 
			DocIncompleteMailingDataException,
			DocMailingFailedException
	{
		maRoot = aRoot;
		mProxy = aProxy;
		mData = aData;
		mbSIBHash = abSIBHash;
		msLang = aLang;
		msAttachname = aAttachname;
		msAttachtype = aAttachtype;
		mNLSBase = DocNLSObject.getInstance(msLang);
		
		
		mSession = null;
		msHTML = null;
		msPlaintext = null;
		msPDFName = null;
		mvTOs = null;
		mvCCs = null;
		msTOs = null;
		msCCs = null;
		msSubject = null;
		msTmplInfo = null;
		mMailMsg = null;
		msLatestSIB2 = null;
		// Default: Deliver PDF as attachment
		//
		miMailType = MAILTYPE_PDF_AFP;
		msInfoContents = null;
		
		mT = DocTracer.getInstance();
		mT.traceConstructor(this);
		mT.traceUser(this,"Proxy=" + mProxy.toString());
		mT.traceUser(this,"aData=" + aData.toString());
		
		
		try
		{
			// Obtain the mail session
			//
			mT.traceUser(this,"About to obtain Mail Session");
			mSession = obtainMailSession();
			mT.traceUser(this,"Mail Session obtained" + mSession.toString());
		}
		catch(DocMailingNotConfiguredException dmnce)
		{
			// Tells the host about the failure before rethrowing, because no mail will follow.
			sendMailStatus(false);
			mT.traceThrowable(this,dmnce);
			throw dmnce;
		}
		
		try
		{
			// Parse the HTTP POST request and get the data out of it
			//
			mT.traceUser(this,"About to extract data from HTTP POST request");
			// Must run before createHostRequest, which reads miMailType and the recipient lists
			// filled here.
			extractDataFromHash();
			mT.traceUser(this,"Data extracted from HTTP POST request");
		}
		catch(DocIncompleteMailingDataException dimde)
		{
			sendMailStatus(false);
			mT.traceThrowable(this,dimde);
			throw dimde;
		}
		
		mT.traceUser(this,"About to create the host request");
		createHostRequest();
		mT.traceUser(this,"Host request created");
		
		// Create the template info record contents
		//
		if ((msTmplInfo != null) && (0 < msTmplInfo.length()))
		{
			mT.traceUser(this,"About to get the mail template INFO record contents");
			getInfoRecordContents();
			mT.traceUser(this,"Mail template INFO record contents available");
		}

		// Get the document MIME content and build and send the mail
		//
		try
		{
			// Get the document from host and turn it into the mail content
			//
			mT.traceUser(this,"About to get document stream from the host");
			// Both text formats fetch XML with the target left empty and the language fixed to
			// English.
			if ((miMailType == MAILTYPE_HTML) || (miMailType == MAILTYPE_PLAINTEXT))
			{
				// HTML or Plaintext - Input XML document, prepare mail content
				// with XSL Processing
				// 
				String lXMLContent = mProxy.getMailStream(
								mWorkSIB.getLRRKey(),
								"", // Target, default
								"en", // Always English
								mWorkSIB);
					
				mT.traceUser(this,"Start XML Document Contents");
				mT.traceUser(this,lXMLContent);
				mT.traceUser(this,"End XML Document Contents");
				
				// XSL Processing for the Mail Contents 
				prepareMailContents(lXMLContent,MAILCONTENTSXSL);
			}
			else
			{
				// Binary document, fetched for the attachment
				//
				mProxy.getMailBinStream(
								mWorkSIB.getLRRKey(),
								"", // Target, default
								msAttachname,
								"en", // Always English
								mWorkSIB);
			}

			mT.traceUser(this,"Document stream available");
			
			// Build the mail message and send it
			//
			mT.traceUser(this,"About to build and send the mail");
			// Sends the mail. The success status is reported only after Transport.send has
			// returned without throwing.
			buildAndSendMail();
			mT.traceUser(this,"Mail built and sent");
			sendMailStatus(true);
		}
		catch(MessagingException me)
		{
			// Mailing problem
			String lsMsg = mNLSBase.getMessage(DOC1213E);
			// A MessagingException from addressing or sending, or any other exception, is wrapped
			// in DocMailingFailedException with DOC1213E, and the cause is kept.
			mT.traceThrowable(this,me);
			sendMailStatus(false);
			throw new DocMailingFailedException(
							DOC1213E,
							DOC1213E + ' ' + lsMsg,
							me);
		}
		catch(Exception e)
		{
			// MAILNOTOK
			String lsMsg = mNLSBase.getMessage(DOC1213E);
			mT.traceThrowable(this,e);
			sendMailStatus(false);
			throw new DocMailingFailedException(
							DOC1213E,
							DOC1213E + ' ' + lsMsg,
							e);
		}
		
	}

	/**
	 * extractDataFromHash
	 */
	private void extractDataFromHash() throws DocIncompleteMailingDataException
	{
		// Both key sets use the same order: sender, TO, CC, subject, template, format. The indexes
		// below rely on this order.
		String[] lsTNames = null;
		if (mbSIBHash)
		{
			// Transfer fieldnames by SIB names
			String[] lsTmp = {
					DXBSENDER,
					DXBTORECP,
					DXBCCRECP,
					DXBMSUBJ,
					DXBMTEMPL,
					DXBMIME
					};
			lsTNames = lsTmp;
		}
		else
		{
			// Transfer fieldnames by proprietary rules
			String[] lsTmp = {
					"setmailsender",
					"setmailrecipients",
					"setmailccs",
					"setmailsubject",
					"setmaildoctemplatename",
					"setmailformatselectedindex"
					};
			lsTNames = lsTmp;
		}
		// The sender must be present and non-empty, otherwise DOC1209E is thrown and no other
		// field is read.
		msSender = (String)mData.get(lsTNames[0]);
		if ((msSender != null) && (!msSender.equals("")))
		{
			mT.traceUser(this,"Sender=" + msSender);
			msTOs = (String)mData.get(lsTNames[1]);
			if (msTOs != null)
			{
				mvTOs = parseCommaseparatedString(msTOs);
				mT.traceUser(this,"TOs=" + mvTOs.toString());
			}
			// TO must be present and yield at least one element. An empty TO string gives an empty
			// Vector and DOC1210E.
			if (mvTOs != null)
			{
				if (!mvTOs.isEmpty())
				{
					msCCs = (String)mData.get(lsTNames[2]);
					if (msCCs != null)
					{
						mvCCs = parseCommaseparatedString(msCCs);
						mT.traceUser(this,"CCs=" + mvCCs.toString());
					}
					// A missing subject becomes "No Subject", and a missing template key becomes
					// "", which skips the template step.
					msSubject = (String)mData.get(lsTNames[3]);
					if (msSubject == null)
						msSubject = "No Subject";
					mT.traceUser(this,"Subject=" + msSubject);
					msTmplInfo = (String)mData.get(lsTNames[4]);
					if (msTmplInfo == null)
						msTmplInfo = "";
					mT.traceUser(this,"TemplateINFO=" + msTmplInfo);
					// The format is stored as an Integer. When it is absent, the PDF attachment
					// format is used.
					Integer li = (Integer)mData.get(lsTNames[5]);
					if (li == null)
					{
						miMailType = MAILTYPE_PDF_AFP;
					}
					else
					{
						miMailType = li.intValue();
					}
					mT.traceUser(this,"MailFormat=" + miMailType);
				}
				else
				{
					// Empty TO: element
					String lsMsg = mNLSBase.getMessage(DOC1210E);
					throw new DocIncompleteMailingDataException(
									DOC1210E,
									DOC1210E + ' ' + lsMsg);
				}
			}
			else
			{
				// No TO: element
				String lsMsg = mNLSBase.getMessage(DOC1210E);
				throw new DocIncompleteMailingDataException(
								DOC1210E,
								DOC1210E + ' ' + lsMsg);
			}
		}
		else
		{
			// No sender or empty sender
			String lsMsg = mNLSBase.getMessage(DOC1209E);
			throw new DocIncompleteMailingDataException(
							DOC1209E,
							DOC1209E + ' ' + lsMsg);
		}
	}
	
	// Parses csv info in a character string
	private Vector parseCommaseparatedString(String aCSVInfo)
					{
		// Splits on commas and drops every whitespace character. For example, "a@x, b @y,," gives
		// ["a@x", "b@y", ""]: the space inside the second address is removed, and the final comma
		// closes an empty element.
		Vector lv = null;
		int liState = STATE_DATA;
		// Counts the characters added to the current element, so it is reset each time an element
		// is closed.
		int liWhite = 0;
		char lc = 0;
		int liAction = CS_SKIP;
		int liCurrentState = liState; 
		StringBuffer lsb = new StringBuffer();
		lv = new Vector();
		
		for (int ii = 0; ii < aCSVInfo.length(); ii++)
		{
			lc = aCSVInfo.charAt(ii);
			liCurrentState = liState; 
			liAction = determineCharSemantics(lc,liCurrentState);
			switch(liAction)
			{
				case CS_SKIP:
				{
					break;
				}
				case CS_ADD:
				{
					lsb.append(lc);
					liWhite ++;
					break;
				}
				case CS_FINISH:
				{
					// Add the element to the vector
					lv.addElement(lsb.toString());
					lsb.setLength(0); // Empty the stringbuffer
					liWhite = 0;
					break;
				}
			}
		}
		// A trailing element without a comma is kept only if it has a non-whitespace character.
		// For example, "a,b" ends with "b" in the buffer and a count of 1, giving ["a", "b"],
		// while "a, " gives only ["a"].
		if (liWhite > 0)
		{
			// A last element not followed by a separator is added to the list here
			lv.addElement(lsb.toString());
		}
		return lv;
	}
	
	/**
	 * Classifies one character: a comma closes the element, whitespace is dropped, and anything
	 * else is appended. The result depends only on the character.
	 */
	private int determineCharSemantics(char ac, int aiCurrentState)
	{
		int liReturn = CS_SKIP;
		
		if (ac == SEP_CHAR)
		{
			liReturn = CS_FINISH;
		}
		else
		{
			if (Character.isWhitespace(ac))
			{
				// Whitespace is skipped
				liReturn = CS_SKIP;
			}
			else
			{
				liReturn = CS_ADD;
			}
		}
		return liReturn;
	}
	

	/**
	 * Creates a new MimeMessage each time. The sender is parsed by InternetAddress, so a malformed
	 * sender throws an AddressException, which is a MessagingException.
	 */
	private void setupMsg() throws MessagingException
	{
		mMailMsg = new MimeMessage(mSession);
		mMailMsg.setFrom(new InternetAddress(msSender));
		if (msSubject != null)
			mMailMsg.setSubject(msSubject);

		// Headers are built from the raw comma-separated strings, not from the parsed vectors.
		if (msTOs != null)
		{
			mMailMsg.setRecipients(
				Message.RecipientType.TO, 
				InternetAddress.parse(msTOs));
		}
		if (msCCs != null)
		{
			mMailMsg.setRecipients(
				Message.RecipientType.CC, 
				InternetAddress.parse(msCCs));
		}
		
	}
	/**
	 * Perform initial processing of the data received from host.
	 * Get the template info XML from host by its GIL key, perform XSL, setup internal data.
	 */
	private void getInfoRecordContents()
	{
		// Failures are only traced. msInfoContents then stays null and the mail is sent without
		// the template part.
		try
		{
			// Get the XML stream for the GIL key
			//
			String lXMLContent = mProxy.getXMLStreamFromGILKey(
							msTmplInfo, 
							msLang);
			mT.traceUser(this,lXMLContent);
			// XSL Processing for the template info contents
			prepareMailTemplate(lXMLContent,MAILINFOXSL);
			mT.traceUser(this,msInfoContents);
		}
		catch (Exception e)
		{
			// Ignore quietly
			mT.traceThrowable(this,e);
		}
	}
	
	/**
	 * Sends whatever mMailMsg holds, so setupMsg and the content setup must come first.
	 */
	public void sendMailMessage()
	throws DocMailingFailedException, MessagingException
	{
		// Do the actual mail sending
		Transport.send(mMailMsg);
	}
	
	
	/**
	 * Get mail session configured. The JNDI name of the mail session is taken
	 * from the mailing configuration and looked up in java:comp/env.
	 */
	private Session obtainMailSession() 
																										throws 
																										DocMailingNotConfiguredException
	{
		Context ctx = null;
		Session lResult = null;
		String lsSessionName = null;
		try
		{
			// Obtain the mailing config object and the mail session name from it
			DocConfigObject lco = DocConfigObject.getInstance();
			
			// Any exception while reading the mailing configuration is reported as DOC1207E, the
			// same key used for a missing name.
			lsSessionName = lco.getMailingConfigObject().getMailSessionName();
		} 
		catch (Exception e)
		{	
			// mailing not configured...?
			String lsMsg = mNLSBase.getMessage(DOC1207E);
			throw new DocMailingNotConfiguredException(
							DOC1207E,
							DOC1207E + ' ' + lsMsg,
							e);
		}
		mT.traceUser(this,"Mailing Session Name: " + lsSessionName);
		// A null or empty session name gives DOC1207E. A failed lookup or a null result gives
		// DOC1208E.
		if ((lsSessionName != null) && (!lsSessionName.equals("")))
		{
			try
			{
				// The configured name is looked up relative to java:comp/env.
				ctx = (Context) new InitialContext().lookup("java:comp/env");
				lResult =
					(javax.mail.Session) ctx.lookup(lsSessionName);
			}
			catch (Exception e)
			{
				// mailing not configured ?
				mT.traceThrowable(this,e);
				String lsMsg = mNLSBase.getMessage(DOC1208E);
				throw new DocMailingNotConfiguredException(
								DOC1208E,
								DOC1208E + ' ' + lsMsg,
								e);
			}
			if (lResult == null)
			{
				// mailing not configured
				String lsMsg = mNLSBase.getMessage(DOC1208E);
				throw new DocMailingNotConfiguredException(
								DOC1208E,
								DOC1208E + ' ' + lsMsg);
			}
		}
		else
		{
			// mailing not configured -- no mail session name configured
			String lsMsg = mNLSBase.getMessage(DOC1207E);
			throw new DocMailingNotConfiguredException(
							DOC1207E,
							DOC1207E + ' ' + lsMsg);
		}
		return lResult;
	}

	/**
	 * Prepare the infocontents element from the InfoRecord data
	 */
	private boolean prepareMailTemplate(String aXMLStream, String aXSL)
	{
		// The file name is appended to the root without a separator. For example, a root of
		// "/xsl/" gives "/xsl/docmailinfo.xsl", so the root must end with a separator.
		boolean lbReturn = true;
		DocXSLProcessor lxp = null;
		DocConfigObject lco = DocConfigObject.getInstance();
		String lsXSLRoot = lco.getXSLPath();
		// When no XSL root is configured, the method returns true without setting msInfoContents.
		if (lsXSLRoot != null)
		{
			StringBuffer lsbFullPath = new StringBuffer(lsXSLRoot);
			lsbFullPath.append(aXSL);
			String lsFullPathXSL = lsbFullPath.toString();
			String lsXSLOut = null;
			try
			{
				lxp = new DocXSLProcessor();
				// Set up the XSL processor objects
				lxp.setXSLByFullPath(lsFullPathXSL);
				lsXSLOut = lxp.runTransform(aXMLStream);
				msInfoContents = lsXSLOut;
				mT.traceUser(this,"Info Transform Out: " + lsXSLOut);
			}
			catch(Exception e)
			{
				// IGNORE
				lbReturn = false;
			}
			
		}
		return lbReturn;
	}
	/**
	 * Prepare the mail contents from the document XML
	 */
	private boolean prepareMailContents(String aXMLStream, String aXSL)
	{
		// Same steps as prepareMailTemplate, but the output goes to msHTML. On failure msHTML
		// keeps its previous value.
		boolean lbReturn = true;
		DocXSLProcessor lxp = null;
		DocConfigObject lco = DocConfigObject.getInstance();
		String lsXSLRoot = lco.getXSLPath();
		if (lsXSLRoot != null)
		{
			StringBuffer lsbFullPath = new StringBuffer(lsXSLRoot);
			lsbFullPath.append(aXSL);
			String lsFullPathXSL = lsbFullPath.toString();
			String lXSLOut = null; 
			try
			{
				lxp = new DocXSLProcessor();
				// Set up the XSL processor objects
				lxp.setXSLByFullPath(lsFullPathXSL);
				lXSLOut = lxp.runTransform(aXMLStream);
				msHTML = lXSLOut;
				mT.traceUser(this,"Mail Contents Transform Out: " + lXSLOut);
			}
			catch(Exception e)
			{
				lbReturn = false;
			}
		}
		return lbReturn;
	}
	
	
	
	

	private void createHostRequest()
	{
		// The work request starts as a copy of the proxy's current SIB2, is reset, and then gets a
		// request name chosen by the mail format.
		msLatestSIB2 = mProxy.getCurrentSIB2();
		mWorkSIB = new DocSIB3Struc(true);
		mWorkSIB.setInstance(new String(msLatestSIB2));
		mWorkSIB.resetSIB();

		// Each request name is eight characters, and shorter ones are padded with spaces. A format
		// value outside the four cases sets no request name.
		switch(miMailType)
		{
			case MAILTYPE_PDF_AFP:
			{
				mWorkSIB.setRequest("GMAILAFP");
				break;
			}
			// Plaintext and HTML are both requested as HTML
			case MAILTYPE_PLAINTEXT:
			{
				mWorkSIB.setRequest("GMAILHTM");
				break;
			}
			
			case MAILTYPE_HTML:
			{
				mWorkSIB.setRequest("GMAILHTM");
				break;
			}
			case MAILTYPE_PDF_PS:
			{
				mWorkSIB.setRequest("GMAILPS ");
				break;
			}
		}
		// Set other parameters as part of the request
		addParameters();
	}

	/**
	 * Adds one parameter structure per value: sender, subject, one per TO and one per CC address.
	 * For example, TO "a,b" with no CC gives four structures. mvTOs is non-null here because
	 * extraction ensured it.
	 */
	private void addParameters()
	{
		DocSIBParmStruc parmStruct = null;
		
		// Sender
		parmStruct = new DocSIBParmStruc(true);
		parmStruct.createStruc();
		parmStruct.setParm(DXBSENDER, msSender);
		mWorkSIB.addParmStruc(parmStruct);
		
		// Subject
		parmStruct = new DocSIBParmStruc(true);
		parmStruct.createStruc();
		parmStruct.setParm(DXBMSUBJ, msSubject);
		mWorkSIB.addParmStruc(parmStruct);

		// Add the recipients 
		for (Enumeration ee = mvTOs.elements();ee.hasMoreElements();)
		{
			parmStruct = new DocSIBParmStruc(true);
			parmStruct.createStruc();
			parmStruct.setParm(DXBTORECP,(String)ee.nextElement());
			mWorkSIB.addParmStruc(parmStruct);
		}
		if (mvCCs != null)
		{
			for (Enumeration ee = mvCCs.elements();ee.hasMoreElements();)
			{
				parmStruct = new DocSIBParmStruc(true);
				parmStruct.createStruc();
				parmStruct.setParm(DXBCCRECP,(String)ee.nextElement());
				mWorkSIB.addParmStruc(parmStruct);
			}
		}
	}
	private void buildAndSendDiagnosticMail()
	{
		// Assembles a plain-text report of the sender, subject, recipients, format and template
		// info, plus the transformed document when present, between fixed start and end markers.
		StringBuffer lsb = new StringBuffer();
		lsb.append(BODY1);
		lsb.append(SERVER_INFO);
		lsb.append(DocBasics.getOS());
		lsb.append("\n\n");
		lsb.append(DC4ASF_INFO);
		lsb.append("1.2.2.1.1601 ");
		lsb.append("\n\n");
		lsb.append(SENDER);
		lsb.append(msSender);
		lsb.append("\n\n");
		lsb.append(SUBJECT);
		lsb.append(msSubject);
		lsb.append("\n\n");
		lsb.append(TOs);
		lsb.append(mvTOs.toString());
		lsb.append("\n\n");
		lsb.append(CCs);
		lsb.append(mvCCs.toString());
		lsb.append("\n\n");
		lsb.append(MIME_TYPE);
		lsb.append(miMailType);
		lsb.append("\n\n");
		lsb.append(TEMPLNAME);
		lsb.append(msTmplInfo);
		lsb.append("\n\n");
		lsb.append(TEMPLSTART);
		lsb.append("\n\n");
		lsb.append(msInfoContents);
		lsb.append("\n\n");
		lsb.append(TEMPLEND);
		lsb.append("\n\n");
		if (msHTML != null)
		{
			lsb.append(DOCCONTENT0);
			lsb.append("\n\n");
			lsb.append(msHTML);
			lsb.append("\n\n");
			lsb.append(DOCCONTENT1);
			lsb.append("\n\n");
		}
		lsb.append(BODY2);
		
		// Any failure in building or sending is printed and swallowed, so nothing is reported to
		// the caller.
		try
		{
			setupMsg();
			mMailMsg.setText(lsb.toString());
			sendMailMessage();			
		}
		catch (Exception e)
		{
			// IGNORE!
			e.printStackTrace();
		}
	}
	
	private void buildAndSendMail() throws MessagingException, DocMailingFailedException
	{
		// Only PLAINTEXT is sent as a plain body. HTML and both PDF formats go out as multipart
		// mails.
		if (miMailType == MAILTYPE_PLAINTEXT)
		{
			buildAndSendTextMail();
		}
		else
		{
			buildAndSendAttachmentMail();
		}
	}

	private void buildAndSendTextMail() throws MessagingException, DocMailingFailedException
	{
		// The transformed XML becomes the plain text body.
		setupMsg();
		mMailMsg.setText(msHTML);
		sendMailMessage();
	}
	private void buildAndSendAttachmentMail() throws MessagingException, DocMailingFailedException
	{
		// The multipart holds an optional template info text part first, then the document part.
		Multipart 		mp = new MimeMultipart();
		MimeBodyPart 	ptmp = new MimeBodyPart();
		MimeBodyPart 	patt = new MimeBodyPart();
		StringBuffer	lsbAttname = new StringBuffer();
		
		setupMsg();

		// Template info as first part, if any
		if (msInfoContents != null)
		{
			ptmp.setText(msInfoContents);
			mp.addBodyPart(ptmp);
		}

		// Attach the document file, for HTML the mail contents
		if (miMailType == MAILTYPE_HTML)
			patt.setText(msHTML, "UTF-8", "html");
		else
			patt.setDataHandler(new DataHandler(new FileDataSource(msAttachname)));
		// Build attachment filename
		lsbAttname.append("ASF Document");
		lsbAttname.append('.');
		// For example, HTML gives "ASF Document.html", and a PDF format with msAttachtype "pdf"
		// gives "ASF Document.pdf".
		lsbAttname.append(miMailType == MAILTYPE_HTML ? "html" : msAttachtype);
		patt.setFileName(lsbAttname.toString());
		mp.addBodyPart(patt);
		
		mMailMsg.setContent(mp);
		sendMailMessage();
	}
	
	/**
	 * Report the mail status to the host
	 */
	private void sendMailStatus(boolean abSuccess)
	{
		// Builds a fresh SIB3 from the current SIB2 and sends MAILOK or MAILFAIL through
		// finishMail. Errors are only traced, so a failed status report never replaces the
		// exception being thrown.
		DocSIB3Struc lSIB3 = new DocSIB3Struc(true);
		try
		{
			lSIB3.setInstance(mProxy.getCurrentSIB2());
			lSIB3.resetSIB();
			if (abSuccess)
				lSIB3.setRequest("MAILOK  ");
			else
				lSIB3.setRequest("MAILFAIL");
			mProxy.finishMail(msLang, lSIB3);
		} 
		catch (Exception e)
		{
			// Ignore quietly
			mT.traceThrowable(this,e);
		}
		
	}

}
