/*
 * Collects a snapshot of a DocASFSession's state and renders it as a small UTF-8 XML document
 * rooted at XStatus, with the session id as an attribute. The constructor copies each value once
 * through collectInfo, and getStatusXML later writes only those copies. Each value is XML-escaped
 * through xmlText before it is appended.
 */
package com.ibm.doc.asf;

import com.ibm.doc.base.DocBasics;

public class DocSessionStatus {

	private static final String XXSTATUS0 = "<XStatus session=\"";
	private static final String XXSTATUS1 = "\">\n";
	private static final String XXSTATUS2 = "</XStatus>\n";
	private static final String XACTIVE_NAME0 = "<ActiveName>";
	private static final String XACTIVE_NAME1 = "</ActiveName>\n";
	private static final String XERRONUM0 = "<ErrorNumber>";
	private static final String XERRONUM1 = "</ErrorNumber>\n";
	private static final String XHOSTMESS0 = "<HostMessage>";
	private static final String XHOSTMESS1 = "</HostMessage>\n";
	private static final String XSIGNMODE0 = "<SignonMode>";
	private static final String XSIGNMODE1 = "</SignonMode>\n";
	private static final String XUSER0 = "<UserID>";
	private static final String XUSER1 = "</UserID>\n";
	private static final String XBUSY0 = "<Busy>";
	private static final String XBUSY1 = "</Busy>\n";
	private static final String XNICK0 = "<HostNickName>";
	private static final String XNICK1 = "</HostNickName>\n";
	private static final String XRETURN0 = "<ReturnURL>";
	private static final String XRETURN1 = "</ReturnURL>";

	/**
	 * Read only during construction; getStatusXML works from the copied fields, not from this
	 * reference.
	 */
	private DocASFSession mSession = null;
	
	private String mActiveXMLName = null;
	private String mErrorNumber = null;
	private String mHostMessage = null;
	private String mNickname = null;
	/**
	 * Stays -1 when the session is null, so a status for a missing session reports SignonMode -1.
	 */
	private int  mSignonmode = -1;
	private String mUser = null;
	private String mBusy = null;
	private String mSessionID = null;
	private String mReturnURL = null;
	/**
	 * When non-null, getStatusXML puts an xml-stylesheet instruction pointing at this value ahead
	 * of the root element.
	 */
	private String mForceXSL = null;

	/**
	 * Constructor.
	 * @param aSession docSession being examined
	 * @param aSessionid sessionID
	 */
	public DocSessionStatus( DocASFSession aSession, String aSessionid){
		mSession = aSession;
		mSessionID = aSessionid;
		// With a null session every string field stays null and collectInfo is skipped, so a
		// status can still be built for an unknown session id.
		if ( mSession != null) {
			collectInfo();
		}
	}
	
	/**
	 * Collect all the information from the session and store
	 */
	private void collectInfo(){
		// Values are read once here; later changes to the session do not show up in getStatusXML.
		mActiveXMLName = mSession.getActiveName();
		mErrorNumber = mSession.getErrorNumber();
		mHostMessage = mSession.getHostMessage();
		mNickname = mSession.getHostNickName();
		mSignonmode = mSession.getSignonMode();
		mUser = mSession.getUserID();
		mBusy = mSession.isBusy();
		mReturnURL = mSession.getReturnURL();
		mForceXSL = mSession.getForceResXSL();
	}
	/**
	 * Generate the result XML from all the stored information
	 * @return String value respresenting XML result
	 */
	public String getStatusXML(){
		Object xslp = null;
		StringBuffer sbret = new StringBuffer();

		// The XML declaration must be the very first text, so it is written before the optional
		// stylesheet instruction and the root element.
		sbret.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		if (mForceXSL != null){
			// The escaped path is given to DocBasics.completeString for the {0} placeholder inside
			// the href attribute.
			sbret.append(DocBasics.completeString("<?xml-stylesheet type=\"text/xsl\" href=\"{0}\"?>",
					new String[] {xmlText(mForceXSL)}));
		} 
		sbret.append(XXSTATUS0);
		// The id sits inside a double-quoted attribute, so escaping keeps a quote or ampersand
		// from breaking the markup.
		sbret.append(xmlText(mSessionID));
		sbret.append(XXSTATUS1);

		sbret.append(XUSER0);
		sbret.append(xmlText(mUser));
		sbret.append(XUSER1);
		
		sbret.append(XBUSY0);
		sbret.append(xmlText(mBusy));
		sbret.append(XBUSY1);
		
		sbret.append(XSIGNMODE0);
		// Appended as a decimal int without escaping, for example 0, or -1 when there was no
		// session.
		sbret.append(mSignonmode);
		sbret.append(XSIGNMODE1);
		
		sbret.append(XNICK0);
		sbret.append(xmlText(mNickname));
		sbret.append(XNICK1);
		
		sbret.append(XHOSTMESS0);
		sbret.append(xmlText(mHostMessage));
		sbret.append(XHOSTMESS1);
		
		sbret.append(XACTIVE_NAME0);
		sbret.append(xmlText(mActiveXMLName));
		sbret.append(XACTIVE_NAME1);

		// Only ReturnURL is optional; every other element is written even when its value is null.
		if (mReturnURL != null) {
			sbret.append(XRETURN0);
			sbret.append(xmlText(mReturnURL));
			sbret.append(XRETURN1);
		}
		sbret.append(XXSTATUS2);

		return sbret.toString();
	}

	/**
	 * Escape a value for use as XML character data or attribute value.
	 * @param aValue value to escape, may be null
	 * @return escaped value, or null if aValue is null
	 */
	private static String xmlText(String aValue){
		// A null passes through unchanged, and StringBuffer.append then writes the four characters
		// null into the element.
		return (aValue == null) ? null : DocBasics.escapeXMLChars(aValue);
	}
}
