package com.ibm.doc.util;

import com.ibm.doc.base.DocInvalidXMLDocException;

/**
 * Holds a single shared instance; createInstance must run before getInstance, which returns null
 * until then and again after deleteInstance.
 */
public final class DocXSLConversionObject
{
	
	private static DocXSLConversionObject mInstance = null;

	private String mXMLFilename; 
	
	private DocCfgBaseObject mConfigBaseObj;


	/**
	 * private constructor
	 * @throws DocInvalidXMLDocException 
	 */
	private DocXSLConversionObject() throws DocInvalidXMLDocException
	{
		DocTracer.getInstance().traceConstructor( this);
		String filepath = DocConfigObject.getInstance().getXSLConversionFile();
		mConfigBaseObj = initialize(filepath);
	}

	/**
	 * private constructor
	 * @param filepath
	 * @throws DocInvalidXMLDocException 
	 */
	private DocXSLConversionObject(String filepath) throws DocInvalidXMLDocException
	{
		StringBuffer buf = new StringBuffer();
		buf.append( "filepath = '");
		buf.append( filepath);
		buf.append("'");
		DocTracer.getInstance().traceConstructor( this, buf.toString());
		
		mXMLFilename = filepath;
		mConfigBaseObj = initialize( filepath);
	}

	/** 
	 * create a default DocXSLConversionObject object
	 * @throws DocInvalidXMLDocException 
	 */
	synchronized public static void createInstance() throws DocInvalidXMLDocException	{
		// A second createInstance call is ignored, so a different filepath has no effect until
		// deleteInstance clears the instance.
		if( mInstance == null) {
			mInstance = new DocXSLConversionObject();
		}
	}
	
	/** 
	 * create a DocXSLConversionObject object from an xml file
	 * @param filepath
	 * @throws DocInvalidXMLDocException 
	 */
	synchronized public static void createInstance( String filepath) throws DocInvalidXMLDocException {
		if ( mInstance == null) {
			mInstance = new DocXSLConversionObject( filepath);
		}
	}

	/**
	 * delete instance
	 *
	 */
	synchronized static public final void deleteInstance() {
		mInstance = null;
	}

	/**
	 * retrieve the instance
	 * @return instance of the DocXSLConversionObject
	 */
	public static DocXSLConversionObject getInstance()	{
		// Not synchronized, so a caller racing createInstance or deleteInstance may see null.
		return mInstance;
	}
	
	/**
	 * return the XSLObject
	 * @return XSL object of the configuration
	 */
	public DocXSLObject getXSLObject() {
		// Throws NullPointerException if the scanned configuration had no config object.
		return mConfigBaseObj.getXSLObject();
	}

	/*
	 * Initialize Object
	 */
	private DocCfgBaseObject initialize( String filepath) throws DocInvalidXMLDocException {
		// Both constructors reach here, so mXMLFilename is set even when the default configuration
		// path is used.
		mXMLFilename = filepath;
		
		return DocXMLParser.scan( filepath).getConfigObject();
	}

	/** 
	 * return the XML of the configuration
	 * @return XML string
	 */
	public String getXML()
	{
		return mConfigBaseObj.getXML( true, true);
	}

}
