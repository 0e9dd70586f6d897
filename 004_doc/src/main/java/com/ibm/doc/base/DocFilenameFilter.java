package com.ibm.doc.base;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the files of one type, chosen by one of the DocBasics *EXTENSIONFILTERMODE values
 * (e.g. XSLEXTENSIONFILTERMODE accepts "*.xsl"). An unknown mode accepts nothing.
 */
public class DocFilenameFilter implements FilenameFilter
{
	/**
	 * The index in this array is the filter mode, so the order has to follow the mode values.
	 */
	private static final String[] EXTENSIONS = {
		DocBasics.TXTEXTENSION,		// TXTEXTENSIONFILTERMODE
		DocBasics.XMLEXTENSION,		// XMLEXTENSIONFILTERMODE
		DocBasics.XSLEXTENSION,		// XSLEXTENSIONFILTERMODE
		DocBasics.DICEXTENSION,		// DICEXTENSIONFILTERMODE
		DocBasics.TRCEXTENSION,		// TRCEXTENSIONFILTERMODE
		DocBasics.LOGEXTENSION,		// LOGEXTENSIONFILTERMODE
		DocBasics.AFPEXTENSION,		// AFPEXTENSIONFILTERMODE
		DocBasics.PDFEXTENSION		// PDFEXTENSIONFILTERMODE
	};

	private String mSuffix = null;

	public DocFilenameFilter(int aMode)
	{
		// A mode outside the array leaves the suffix null, and accept() then returns false for
		// every name.
		if (aMode >= 0 && aMode < EXTENSIONS.length)
		{
			mSuffix = "." + EXTENSIONS[aMode];
		}
	}

	public boolean accept(File dir, String name)
	{
		// endsWith is case-sensitive; the suffix includes the dot.
		return mSuffix != null && name.endsWith(mSuffix);
	}
}
