package com.ibm.doc.util;

import com.ibm.doc.base.DocBasics;
import com.ibm.doc.base.DocInvalidXMLDocException;

import java.io.IOException;

/**
 * This class provides access to the user configuration data.
 * <br><br>
 * The initialization is done by parsing the specified "XML" file (table of contents)
 * and extracting the information from the various tags. In additon the configuration
 * data can be updated and can be written into the "XML" configuration file.
 * <br><br>
 */
public final class DocConversionConfigObject 
{
	/**
	 * Only one instance per process; createInstance assigns it once and never replaces it, so a
	 * second call with another path has no effect.
	 */
	private static DocConversionConfigObject mInstance = null;

	private DocCfgBaseObject mConfigBaseObj;
	private String           mXMLFilename;
	
	/**
	 * Creates a DocConversionConfigObject object. <br><br>
	 */
	private DocConversionConfigObject() throws DocInvalidXMLDocException
	{
		DocTracer.getInstance().traceConstructor( this );

		// This constructor never sets mXMLFilename itself; initialize stores the XSL path there,
		// so a later write goes back to that file.
		mConfigBaseObj = initialize( DocConfigObject.getInstance().getXSLPath() );
	}

	/**
	 * Creates a DocConversionConfigObject object. <br><br>
	 */
	private DocConversionConfigObject( String filepath ) throws DocInvalidXMLDocException
	{
		// The path is only traced here; initialize stores it again in mXMLFilename, so both
		// assignments hold the same value.
		StringBuffer s = new StringBuffer();
		s.append( "filepath = '" );
		s.append( filepath );
		s.append( "'" );
		DocTracer.getInstance().traceConstructor( this, s.toString() );

		mXMLFilename = filepath;
		mConfigBaseObj = initialize( filepath );
	}

	/**
	 * Creates a(n) DocConversionConfigObject Instance. <br><br>
	 */
	public static synchronized void createInstance() throws DocInvalidXMLDocException
	{
		// If the constructor throws, mInstance stays null and a later call may try again.
		if ( mInstance == null )
		{
			mInstance = new DocConversionConfigObject();
		}
	}

	/**
	 * Creates an instance of the DocConversionConfigObject singleton.
	 * The object is initialized from the configuration file pointed to by filepath.
	 * <br><br>
	 * @param filepath path of the configuration file.
	 */
	public static synchronized void createInstance( String filepath ) throws DocInvalidXMLDocException
	{
		// The first successful call decides the file; later calls with a different filepath are
		// ignored silently.
		if ( mInstance == null )
		{
			mInstance = new DocConversionConfigObject( filepath );
		}
	}

	/**
	 * Retrieves the comment text. The comment can be used to add notes to the
	 * comment. This could be especially useful if the used as customer name key
	 * to look up the user view table of contents.
	 * <br><br>
	 * @return text of the comment or null if no comment exists
	 */
	public final String getComment()
	{
		// Every accessor reads mConfigBaseObj without a null check; it is set only by a successful
		// constructor, so instances always have it.
		return mConfigBaseObj.getComment();
	}

	/**
	 * Retrieves the customer name. The customer name is the internal name (like kundABC) which
	 * is used to look up the user view table of contents.
	 * <br><br>
	 * @return internal customer name.
	 */
	public final String getCustomerName()
	{
		return mConfigBaseObj.getCustomerName();
	}

	/**
	 * Retrieves the DocConversionConfigObject singleton.  If there was a previous call to an initializing
	 * method, mInstance will be valid.  Otherwise, a null value will be returned.
	 * <br><br>
	 * @return null if no initializing method has been executed, otherwise the singleton itself
	 */
	public static DocConversionConfigObject getInstance()
	{
		// Not synchronized and with no lazy creation: callers that run before createInstance get
		// null and must check for it.
		return mInstance;
	}

	/**
	 * Retrieves the time and date when the last update was performed. The date and
	 * time value can be set by invoking "updateLastChanged".
	 * <br><br>
	 * @return date and time of the last update.
	 */
	public final String getLastChanged()
	{
		return mConfigBaseObj.getLastChanged();
	}

	/**
	 * Retrieves the name and hit when the last update to the configuration was performed. Those
	 * values can be set by invoking "updateLastChangedBy".
	 * <br><br>
	 * @return who made the last change.
	 */
	public final String getLastChangedBy()
	{
		return mConfigBaseObj.getLastChangedBy();
	}

	/**
	 * initialize - this one does all the work by parsing
	 * the XML file and filling the table of contents data structure
	 * <br><br>
	 * @param filepath path of the "Doc..Configuration.xml" file
	 * @exception DocInvalidXMLDocException in case the XML document could not be retrieved (invalid path name).
	 */
	private DocCfgBaseObject initialize( String filepath ) throws DocInvalidXMLDocException
	{
        // The local variable shadows the type name; the result of scan(...).getConfigObject() is
        // returned unchanged, including a null.
        DocCfgBaseObject DocCfgBaseObject = null;

		// Setting the filename before parsing means a failing scan leaves no object behind anyway,
		// since the constructor throws.
		mXMLFilename = filepath;
		DocCfgBaseObject = DocXMLParser.scan( filepath ).getConfigObject();

		return DocCfgBaseObject;
	}

	/**
	 * Retrieves the XML configuration data string representation of the configuration object.
	 * <br><br>
	 * @return XML configuration data as a string.
	 */
	public String getXML()
	{
		// The second argument is fixed to true here, while write lets the caller choose it, so
		// getXML may differ from the file contents.
		return mConfigBaseObj.getXML( true, true );
	}

	/**
	 * Updates the comment attribute. The comment attribute is not interpreted by the
	 * application and provides an additional memory space which can be used to manage
	 * the data in an external programm. This could be e.g. some kind of note, details
	 * about the author of the table of contents, etc.
	 * <br><br>
	 * @param comment string containing the new comment.
	 * @return was the operation successful.
	 */
	public boolean updateComment( String comment )
	{
		return mConfigBaseObj.updateComment( comment );
	}

	/**
	 * Updates the name of the customer. The name of the customer is used to look up
	 * the customers table of contents. It e.g. kundABC. If the table of contents is
	 * in a different file this one has to be saved to reflect this change.
	 * <br><br>
	 * @param customerName internal customer name used to look up the table of contents.
	 * @return was the operation successful.
	 */
	public boolean updateCustomerName( String customerName )
	{
		return mConfigBaseObj.updateCustomerName( customerName );
	}

	/**
	 * Updates the time and date stamp which is used to document when the configuration
	 * was changed last.
	 * <br><br>
	 * @param lastChanged time and date of the last update to the object.
	 * @return was the operation successful.
	 */
	public boolean updateLastChanged( String lastChanged )
	{
		return mConfigBaseObj.updateLastChanged( lastChanged );
	}

	/**
	 * Updates the name and the data which is supposed to hold the name
	 * and date when the change was done last time.
	 * <br><br>
	 * @param lastChangedBy author of the last change to the object.
	 * @return was the operation successful.
	 */
	public boolean updateLastChangedBy( String lastChangedBy )
	{
		return mConfigBaseObj.updateLastChangedBy( lastChangedBy );
	}

	/**
	 * Writes the XML file representation of the configuration object.
	 * <br><br>
	 * @exception IOException occurs if e.g. the file could not be written.
	 */
	public void write( boolean specialCharCDATA ) throws IOException
	{
		writeCommon( specialCharCDATA );
	}

	/**
	 * The internal implementation of the write method.
	 * <br><br>
	 * @exception IOException occurs if e.g. the file could not be written.
	 */
	private void writeCommon( boolean specialCharCDATA ) throws IOException 
	{
		// The declaration names ISO-8859-1, and the bytes below use the same charset, so the two
		// must be changed together; characters outside Latin-1 cannot be encoded and are replaced
		// during getBytes.
		StringBuffer strBuffer = new StringBuffer("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n");
		strBuffer.append(mConfigBaseObj.getXML(true, specialCharCDATA ));
		byte[] xmlFileContents = strBuffer.toString().getBytes("ISO-8859-1");
		
		// Writes to the path remembered at construction; there is no way to save under another
		// name.
		DocBasics.writeBinaryFile(mXMLFilename, xmlFileContents);
	}

}
