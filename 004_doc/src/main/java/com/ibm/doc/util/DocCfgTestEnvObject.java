/*
 * Represents a TestEnv element whose FileProxy child carries an on/off flag in its enable
 * attribute and a working directory in its text. The directory getter checks the flag to choose
 * between an empty string and null when no text is present.
 */
package com.ibm.doc.util;

import com.ibm.doc.base.DocXMLObject;

import java.util.List;

// -----------------------------------------------------------------
// DocCfgTestEnvObject
// -----------------------------------------------------------------
public class DocCfgTestEnvObject extends DocXMLObject
{
	// misc
	private static final String XML_FILEPROXY_TAG = "FileProxy";

	// -----------------------------------------------------------------
	// Constructors
	// -----------------------------------------------------------------
    public DocCfgTestEnvObject(DocXMLObject parent)
    {
        super("TestEnv", parent);

		// Trace constructor
		DocTracer dTracer;
		
		dTracer = DocTracer.getInstance();
		if (dTracer != null)
		{
			dTracer.traceConstructor(this);
		}
    }

	// -----------------------------------------------------------------
	// public String getFileProxyWorkingDir()
	// -----------------------------------------------------------------
	public String getFileProxyWorkingDir()
	{
		String result;

		result = DocXMLObject.getElementFromChild(this, XML_FILEPROXY_TAG);
		// With no FileProxy text, an enabled proxy yields an empty string while a disabled or
		// absent one yields null, so a null result only occurs when the proxy is not enabled.
		if (result == null)
		{
			if (this.isFileProxyEnabled() == true)
			{
				result = new String("");
			}
		}
		return(result);
	}

	// -----------------------------------------------------------------
	// public boolean isFileProxyEnabled()
	// -----------------------------------------------------------------
	public boolean isFileProxyEnabled()
	{
		boolean result = false;
		List oList;

		oList = buildObjectList(XML_FILEPROXY_TAG);
		if ((oList != null) && (oList.size() > 0))
		{
			String value;
			DocXMLObject xmlO;

			xmlO = (DocXMLObject)oList.get(0);
			value = xmlO.getAttributeValue("enable");
			// Only the first FileProxy child is examined, and only an exact Y enables it.
			if ((value != null) && (value.equals("Y") == true))
			{
				result = true;
			}
		}
		return(result);
	}
}
