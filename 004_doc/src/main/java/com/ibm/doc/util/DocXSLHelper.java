package com.ibm.doc.util;

import com.ibm.doc.base.DocBaseServlet;

import java.io.File;
import java.util.Vector;

import javax.xml.transform.ErrorListener;
import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;
import javax.xml.transform.URIResolver;
import javax.xml.transform.stream.StreamSource;

/**
 * Class to provide XSL Errorlistener and URIResolver implementation for
 * transformation to DCF data.
 */

public class DocXSLHelper implements ErrorListener, URIResolver
{

	/*
	 * Constants
	 */

	final protected static char WIN_SEPCHAR = '\\';
	final protected static char X_SEPCHAR = '/';

	// Resources
	final protected static String ID_CONVERR = "DOC4001E";
	final protected static String ID_EXCP_DATA = "DOC4002I";
	final protected static String ID_DUMMY = "DOC5000I";
	final protected static String ID_ERROR = "DOC5002E";
	final protected static String ID_SEVERE = "DOC5003S";

	/**
	 * Full message text with its identifier embedded, unlike the bare identifiers above.
	 */
	final protected static String ERR_CONVERTING = 
		"DOC4567E Error converting document to DCF";

	/*
	 * Data Members
	 */
	protected DocTracer mT;
	protected DocLogger mL;
	protected DocConfigObject mCO;
	
	protected String msDocRoot;
	protected String msXSLPath;
	protected String mSepChar;
	protected String msXSLMessage;
	protected boolean mbTestMode = false;

	/**
	 * Constructor
	 */
	public DocXSLHelper()
	{
		super();
		// Platform separator, compared against path ends in resolve so a separator is only
		// appended when missing.
		mSepChar = File.separator;

		mCO = DocConfigObject.getInstance();
		msDocRoot = mCO.getDocumentRoot();
		msXSLPath = mCO.getXSLPath();

		mT = DocTracer.getInstance();
		mL = DocLogger.getInstance();

		msXSLMessage = null;
		mT.traceUser(this, "XSL-Path=" + msXSLPath);
		mT.traceUser(this, "Sepchar =" + mSepChar);
	}

	/*
	 * setTestMode
	 * 
	 * signals running in test mode, that is the document root is used
	 * instead of the servlet installation path
	 */
	public void setTestMode()
	{
		mbTestMode = true;
	}

	/*
	 * error handling for XSL
	 */
	public void error(TransformerException t) throws TransformerException
	{
		// Kept so the last non-fatal error text stays available after the transform returns; this
		// method does not throw, so the transform continues.
		msXSLMessage = t.getMessageAndLocation();
		mT.traceUser(this, "**Errl.error(): " + msXSLMessage);
		mL.log(ID_ERROR, new String[] { msXSLMessage }, this);
	}

	/*
	 * Warning handling for XSL
	 */
	public void warning(TransformerException t) throws TransformerException
	{
		mT.traceUser(this, "**Errl.warning(): " + t.getMessageAndLocation());
	}

	/*
	 * fatal Error handling for XSL (note: throws Exception)
	 */
	public void fatalError(TransformerException t) throws TransformerException
	{
		// Rethrowing aborts the transformation; the message is logged as severe first.
		msXSLMessage = t.getMessageAndLocation();
		mT.traceError(this, "**Errl.fatalErr(): " + msXSLMessage);
		mL.log(ID_SEVERE, new String[] { msXSLMessage }, this);
		throw t;
	}

	/*
	 * URIResolver.resolve implementation (for the TransformerFactory)
	 * 
	 */
	public Source resolve(String href, String base)
	throws TransformerException
	{
		StringBuffer buf = new StringBuffer();
		int nbub = 0;
		mT.traceUser(this, "DocXSLHelper.resolve() ");
		mT.traceUser(this, "href=" + href);
		mT.traceUser(this, "base=" + base);

		// Only stylesheet references are rerooted; any other href keeps nbub at 0 and is passed
		// through with only its separators fixed.
		if (href.toLowerCase().endsWith("xsl"))
		{
			// For custom stylesheets everything before "custom" is dropped, e.g. "../custom/a.xsl"
			// becomes root + "custom/a.xsl".
			nbub = href.indexOf("custom");
			if (-1 != nbub)
			{

				// Concat docroot for custom dir
				String s = (mbTestMode) ? msDocRoot : DocBaseServlet
						.getInstallationPath();
				buf.append(s);
				if (!s.endsWith(mSepChar))
					buf.append(mSepChar);

				// Outside test mode, and without a unified root, custom files live under a "www"
				// subdirectory of the installation path.
				if (!mbTestMode && !DocBaseServlet.mUnifiedRoot)
				{
					buf.append("www");
					buf.append(mSepChar);
				}
			}
			else
			// Take config value as path
			{
				buf.append(msXSLPath);
				if (!msXSLPath.endsWith(mSepChar))
					buf.append(mSepChar);
			}
		}

		// Adjust separator char

		buf.append(fixSepChar(href.substring(Math.max(0, nbub))));

		String sFullname = buf.toString();
		mT.traceUser(this, "Full name=" + sFullname);
		StreamSource sreo = new StreamSource(sFullname);
		return sreo;
	}

	/*
	 * Method to split a String into an Array of Strings, according to a given
	 * delimiter. Multiple delimiters are treated as a single one, that is , no
	 * empty strings are returned
	 */
	public static Vector splitString(String sin, String delim)
	{

		int index = 0;
		Vector vec = new Vector();
		String stoken = "";
		int incr = delim.length();
		int strtpos = 0;
		int endpos = sin.length();
		int remlen = endpos;

		while (remlen > 0)
		{

			stoken = nextStringToken(sin, strtpos, delim);
			if (stoken != null)
			{

				if (!stoken.equals(""))
				{
					vec.addElement(stoken);
				}

				// Advances past the token and one delimiter; e.g. "a,,b" with "," yields "a", an
				// empty token (skipped), then "b".
				index = stoken.length() + incr;
				strtpos += index;
				remlen -= index;
			}
			else
				remlen = 0;
		}
		return vec;
	}

	/*
	 * Utility method for splitString
	 */
	private static String nextStringToken(String instr, int pos, String delim)
	{

		int nIdx = instr.indexOf(delim, pos);
		String nstr = null;

		if (pos < instr.length())
		{
			if (-1 == nIdx)
				nstr = instr.substring(pos);
			else
				nstr = instr.substring(pos, nIdx);
		}
		return nstr;
	}

	/**
	 * Utility to pad an integer to a given width, using a given padchar
	 */
	public static String padInteger(int number, char padchar, int width)
	{

		StringBuffer sb = new StringBuffer();
		for (int ndx = 0; ndx < width; ndx++)
			sb.append(padchar);
		sb.append(Integer.toString(number));
		String nstr = sb.toString();
		int frompos = (nstr.length() - width);
		return nstr.substring(frompos);
	}

	/**
	 * Print a String object array
	 * 
	 * @param sastr
	 *            Array with Strings to be printed.
	 */
	public static void printStringArray(String[] sastr)
	{

		StringBuffer sb = new StringBuffer();
		for (String sx : sastr)
		{
			sb.append(sx);
			sb.append(' ');
		}
		System.out.println(sb.toString());
	}
	


	
	/*
	 * Utility to fix separator char
	 */
	protected String fixSepChar(String incurl)
	{

		StringBuffer sb = new StringBuffer();
		String ourl = incurl;
		int nblen = incurl.length();
		int nbnd = 0;
		char oldchar;
		char newchar = File.separatorChar;

		if (newchar == WIN_SEPCHAR)
			oldchar = X_SEPCHAR;
		else
			oldchar = WIN_SEPCHAR;

		if (incurl.indexOf(oldchar) > -1)
		{

			while (nbnd < nblen)
			{

				char ch = incurl.charAt(nbnd);
				if (ch == oldchar)
					sb.append(newchar);
				else
					sb.append(ch);
				nbnd++;
			}
			ourl = sb.toString();
		}
		return ourl;
	}

}
