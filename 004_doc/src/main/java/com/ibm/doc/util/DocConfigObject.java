/*
 * Holds the single process-wide configuration: it parses an XML file once into a DocCfgBaseObject
 * tree, hands out the typed section objects from that tree and writes the whole tree back to the
 * same file. createInstance must succeed before getInstance returns anything but null, and
 * deleteInstance clears the slot so that the next createInstance parses the file again. Most
 * instance methods forward directly to the base object. The document root, print preview transform
 * and password security class are kept only in fields set by callers; they are not read from the
 * file and writeCommon does not serialize them. The static isFeatureEnabled and setFeatureEnabled
 * helpers implement the enable-attribute convention that the section classes use for their Y and N
 * flags.
 */
package com.ibm.doc.util;

import com.ibm.doc.base.DocBasics;
import com.ibm.doc.base.DocInvalidXMLDocException;
import com.ibm.doc.base.DocXMLObject;
import com.ibm.doc.security.DocSecurityInterface;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

// ---------------------------------------------------
// DocConfigObject
// ---------------------------------------------------

public final class DocConfigObject
{
	// Instance variable
	private static DocConfigObject mInstance = null;
	
	// Local Attribues
    private String mXMLFilename;
    /**
     * Root of the parsed configuration tree; every forwarding accessor and writeCommon read from
     * it, and it is assigned only in the constructor.
     */
    private DocCfgBaseObject mConfigBaseObj;
    /**
     * Set only through setPrintPreviewTransformObject and null until then; it is not part of the
     * XML.
     */
    private DocPrintPreviewTransform mPrintPreviewTransObj;
	private DocSecurityInterface mPasswordSecurityClass;
	/**
	 * Document root supplied by the caller through setDocumentRoot; null until set, and neither
	 * read from nor written to the file.
	 */
	private String mDocumentRoot;
	
	// ---------------------------------------------------
	// Constructors
	// ---------------------------------------------------
    private DocConfigObject(String xmlFilename)
        throws DocInvalidXMLDocException
    {
        // Parsing happens before any field is assigned, so if scan throws
        // DocInvalidXMLDocException no object is built and createInstance leaves the singleton
        // null.
        mConfigBaseObj = DocXMLParser.scan(xmlFilename).getConfigObject();
		// The same filename is later the output target of writeCommon, so a write goes back to the
		// file that was parsed.
		mXMLFilename = xmlFilename;
        mPrintPreviewTransObj = null;
		mPasswordSecurityClass = null;
        mDocumentRoot = null;
    }

	/**
	 * Synchronized so that concurrent first calls parse the file only once. Once an instance
	 * exists, the filename argument is ignored: createInstance(a) followed by createInstance(b)
	 * returns the object parsed from a until deleteInstance is called.
	 */
	public static synchronized DocConfigObject createInstance(String xmlFilename)
        throws DocInvalidXMLDocException
    {
		// Create instance
		if (mInstance == null)
		{
			// Reached only on the first call or after deleteInstance; if the constructor throws,
			// mInstance stays null and a later call tries the parse again.
			mInstance = new DocConfigObject(xmlFilename);
		}
		return(mInstance);
    }

	// ---------------------------------------------------
	// public static synchronized void deleteInstance()
	// ---------------------------------------------------
	public static final synchronized void deleteInstance()
 	{
 		//  Remove reference
        mInstance = null;
    }
    
    // -----------------------------------------------------------------
    // public static DocConfigObject getInstance()
    // -----------------------------------------------------------------
    public static DocConfigObject getInstance()
    {
        // Returns null before createInstance succeeds or after deleteInstance; it never creates an
        // instance itself.
        return(mInstance);
    }
     
	// ---------------------------------------------------
	// public void addLanguage(String lang)
	// ---------------------------------------------------
    public void addLanguage(String lang)
    {
        mConfigBaseObj.addLanguage(lang);
    }
     
      
    //**************************************************
    // Accessing member methods
    //**************************************************

	// ---------------------------------------------------
	// public final DocCfgASFServletObject getASFServletConfigObject()
	// ---------------------------------------------------
    public final DocCfgASFServletObject getASFServletConfigObject()
    {
        // Local variables
        DocXMLObject retVal;

        retVal = this.mConfigBaseObj.getASFServletConfigObject();
        // The base object returns a DocXMLObject; the cast assumes it is the ASF servlet subclass,
        // and Java throws ClassCastException if it is not.
        return((DocCfgASFServletObject)retVal);
    }
    
	// ---------------------------------------------------
	// public final DocXMLObject getClientButtonsObject()
	// ---------------------------------------------------
    public final DocXMLObject getClientButtonsObject()
    {
        // Local variables
        DocXMLObject retVal;

        retVal = this.mConfigBaseObj.getClientButtonsObject();
        return(retVal);
    }

	// ---------------------------------------------------
	// public final DocXMLObject getClientMenusObject()
	// ---------------------------------------------------
    public final DocXMLObject getClientMenusObject()
    {
        // Local variables
        DocXMLObject retVal;

        retVal = this.mConfigBaseObj.getClientMenusObject();
        return(retVal);
    }

	// ---------------------------------------------------
	// public final DocXMLObject getClientToolbarObject()
	// ---------------------------------------------------
    public final DocXMLObject getClientToolbarObject()
    {
        // Local variables
        DocXMLObject retVal;

        retVal = this.mConfigBaseObj.getClientToolbarObject();
        return(retVal);
    }

	// ---------------------------------------------------
	// public final String getComment()
	// ---------------------------------------------------
    public final String getComment()
    {
        return(this.mConfigBaseObj.getComment());
    }

	//---------------------------------------------------------------------------------
	// public final String getCustomerName() 
	//---------------------------------------------------------------------------------
    public final String getCustomerName()
    {
        return(this.mConfigBaseObj.getCustomerName());
    }

	//---------------------------------------------------------------------------------
	// public final String getDocumentRoot()
	//---------------------------------------------------------------------------------
    public final String getDocumentRoot()
    {
        // Not taken from the configuration file; it holds whatever setDocumentRoot last stored, or
        // null.
        return(mDocumentRoot);
    }

	// ---------------------------------------------------
	// public final DocXMLObject getEditorButtonsObject()
	// ---------------------------------------------------
    public final DocXMLObject getEditorButtonsObject()
    {
        // Local variables
        DocXMLObject retVal;

        retVal = this.mConfigBaseObj.getEditorButtonsObject();
        return(retVal);
    }

	// ---------------------------------------------------
	// public final DocXMLObject getEditorToolbarObject()
	// ---------------------------------------------------
    public final DocXMLObject getEditorToolbarObject()
    {
        // Local variables
        DocXMLObject retVal;

        retVal = this.mConfigBaseObj.getEditorToolbarObject();
        return(retVal);
    }
    
	// ---------------------------------------------------
	// public final String getLastChanged()
	// ---------------------------------------------------
    public final String getLastChanged()
    {
        return(this.mConfigBaseObj.getLastChanged());
    }
    
	// ---------------------------------------------------
	// public final String getLastChangeBuildNumber()
	// ---------------------------------------------------
    public final String getLastChangeBuildNumber()
    {
    	return(this.mConfigBaseObj.getLastChangeBuildNumber());
    }

	// ---------------------------------------------------
	// public final String getLastChangedBy()
	// ---------------------------------------------------
    public final String getLastChangedBy()
    {
        return(this.mConfigBaseObj.getLastChangedBy());
    }

	// ---------------------------------------------------
	// public final DocCfgLoggingObject getLogConfigObject()
	// ---------------------------------------------------
    public final DocCfgLoggingObject getLogConfigObject()
    {
        return(this.mConfigBaseObj.getLogConfigObject());
    }

	// ---------------------------------------------------
	// public final DocCfgMailingObject getMailingConfigObject()
	// ---------------------------------------------------
    public final DocCfgMailingObject getMailingConfigObject()
    {
        return(this.mConfigBaseObj.getMailingConfigObject());
    }

	// ---------------------------------------------------
	// public final String getNetworkConfigFile()
	// ---------------------------------------------------
    public final String getNetworkConfigFile()
    {
        return(this.mConfigBaseObj.getNetworkConfigFile());
    }
    
	//---------------------------------------------------------------------------------
	// public final String[] getNLSLanguageList()
	//---------------------------------------------------------------------------------
    public final String[] getNLSLanguageList()
    {
        // Local variables
        String[] retVal;
       
        retVal = this.mConfigBaseObj.getNLSLanguageList();
        return (retVal);
    }
    
	//---------------------------------------------------------------------------------
	// public final String getNLSPath()
	//---------------------------------------------------------------------------------
    public final String getNLSPath()
    {
        // Local variables
        String retVal;
        
    	retVal = this.mConfigBaseObj.getNLSPath();
    	return(retVal);
    }

	// ---------------------------------------------------
	// public final DocCfgSecurityObject getSecurityObject()
	// ---------------------------------------------------
    public final DocCfgSecurityObject getSecurityObject()
    {
        // Local variables
        DocCfgSecurityObject retVal;
        
    	// When the configuration has no security section, a default one is built with a fixed
    	// implementation class name and an empty path and attached to the base object. Because of
    	// this fallback, callers never receive null from this method.
    	retVal = this.mConfigBaseObj.getPasswordSecurityObject();
    	if (retVal == null)
    	{
        	retVal = new DocCfgSecurityObject(this.mConfigBaseObj,
        		"com.ibm.doc.security.DocSecurityImplementation", "");
        	this.mConfigBaseObj.addChildObject(retVal);
    	}
    	return(retVal);
    }

	// ---------------------------------------------------
	// public final DocPrintPreviewTransform getPrintPreviewTransformObject()
	// ---------------------------------------------------
    public final DocPrintPreviewTransform getPrintPreviewTransformObject()
    {
        // Null until setPrintPreviewTransformObject is called; the object is held in memory only.
        return(mPrintPreviewTransObj);
    }
 
	// ---------------------------------------------------
	// public final DocSecurityInterface getPasswordSecurityClass()
	// ---------------------------------------------------
    public final DocSecurityInterface getPasswordSecurityClass()
    {
        // Returns the object passed to setPasswordSecurityClass, or null; nothing here builds it
        // from the Class element of the security section.
        return(mPasswordSecurityClass);
    }

	// ---------------------------------------------------
	// public void removeLanguage(String lang)
	// ---------------------------------------------------
    public void removeLanguage(String lang)
    {
        this.mConfigBaseObj.removeLanguage(lang);
    }

	// ---------------------------------------------------
	// public final void setPrintPreviewTransformObject(
	//	DocPrintPreviewTransform transform)
	// ---------------------------------------------------
    public final void setPrintPreviewTransformObject(
        DocPrintPreviewTransform transform)
    {
        mPrintPreviewTransObj = transform;
    }
    
	// ---------------------------------------------------
	// public final void setPasswordSecurityClass(
	//	DocSecurityInterface secClass)
	// ---------------------------------------------------
    public final void setPasswordSecurityClass(
        DocSecurityInterface secClass)
    {
    	// Stored as given; no check is made that it matches the class named in the security
    	// section.
    	mPasswordSecurityClass = secClass;
    }
	
	// ---------------------------------------------------
	// public boolean updateComment(String value)
	// ---------------------------------------------------
    public boolean updateComment(String value)
    {
        // Local variables
        boolean retVal = true;
        
        // The initial true is overwritten by the base object's result, which is returned
        // unchanged; the same holds for the other update methods that start from true.
        retVal = this.mConfigBaseObj.updateComment(value);
        return(retVal);
    }
    
	//---------------------------------------------------------------------------------
	// public boolean updateCustomerName(String value)
	//---------------------------------------------------------------------------------
    public boolean updateCustomerName(String value)
    {
        // Local variables
        boolean retVal = true;
        
        retVal = this.mConfigBaseObj.updateCustomerName(value);
        return(retVal);
    }

	// ---------------------------------------------------
	// public boolean updateLastChangeBuildNumber(String value)
	// ---------------------------------------------------
    public boolean updateLastChangeBuildNumber(String value)
    {
    	return(this.mConfigBaseObj.updateLastChangeBuildNumber(value));
    }
    
	// ---------------------------------------------------
	// public boolean updateLastChanged(String value)
	// ---------------------------------------------------
    public boolean updateLastChanged(String value)
    {
        // Local variables
        boolean retVal = true;
        
        retVal = this.mConfigBaseObj.updateLastChanged(value);
        return(retVal);
    }

	// ---------------------------------------------------
	// public boolean updateLastChangedBy(String value)
	// ---------------------------------------------------
    public boolean updateLastChangedBy(String value)
    {
        // Local variables
        boolean retVal = true;
        
        retVal = this.mConfigBaseObj.updateLastChangedBy(value);
        return(retVal);
    }
    
	// ---------------------------------------------------
	// public boolean updateNetworkConfigFile(String value)
	// ---------------------------------------------------
    public boolean updateNetworkConfigFile(String value)
    {
        return(this.mConfigBaseObj.updateNetworkConfigFile(value));
    }
    
	//---------------------------------------------------------------------------------
	// updateNLSPath(String value)
	//---------------------------------------------------------------------------------
    public boolean updateNLSPath(String value)
    {
        return(this.mConfigBaseObj.updateNLSPath(value));
    }
 
	// ---------------------------------------------------
	// public final DocCfgSpellcheckObject getSpellcheckConfigObject()
	// ---------------------------------------------------
    public final DocCfgSpellcheckObject getSpellcheckConfigObject()
    {
        // Local variables
        DocXMLObject retVal;

        retVal = this.mConfigBaseObj.getSpellcheckConfigObject();
        // Cast from the DocXMLObject returned by the base object, as in getASFServletConfigObject.
        return((DocCfgSpellcheckObject)retVal);
    }

	// ---------------------------------------------------
	// public final DocCfgTestEnvObject getTestEnvConfigObject()
	// ---------------------------------------------------
    public final DocCfgTestEnvObject getTestEnvConfigObject()
    {
        // Local variables
        DocCfgTestEnvObject retVal;

        retVal = this.mConfigBaseObj.getTestEnvConfigObject();
        return(retVal);
    }

	// ---------------------------------------------------
	// public final DocCfgTracingObject getTraceConfigObject()
	// ---------------------------------------------------
    public final DocCfgTracingObject getTraceConfigObject()
    {
        // Local variables
        DocCfgTracingObject retVal;

        retVal = this.mConfigBaseObj.getTraceConfigObject();
        return(retVal);
    }
    
	// ---------------------------------------------------
	// public final String getXML()
	// ---------------------------------------------------
    public final String getXML()
    {
        // Local variables
        String retVal;
        
		// Passes true for both flags of the base object's two-argument getXML. Unlike writeCommon,
		// it adds no XML declaration line and writes nothing to disk.
		retVal = this.mConfigBaseObj.getXML(true, true);
        return(retVal);
    }
    
	//---------------------------------------------------------------------------------
	// public final String getXSLConversionFile()
	//---------------------------------------------------------------------------------
    public final String getXSLConversionFile()
    {
        return( this.mConfigBaseObj.getXSLConversionFile() );
    }

	// ---------------------------------------------------
	// public static boolean isFeatureEnabled(
	//		DocXMLObject owner, String tagName, boolean defaultValue)
	// ---------------------------------------------------
    public static boolean isFeatureEnabled(
        DocXMLObject owner, String tagName, boolean defaultValue)
    {
        // Misc
        boolean retVal = defaultValue;
        DocXMLObject xmlO;
        
        // defaultValue is returned when owner or tagName is null, when the child element is
        // missing, or when the child has no enable attribute.
        if ((owner != null) && (tagName != null))
        {
            xmlO = DocXMLObject.getChildObject(owner, tagName);
            if (xmlO != null)
            {
                // Local based on attribute value
                String attrVal;

                attrVal = xmlO.getAttributeValue("enable");
                // Once the attribute exists, the default no longer matters: only an exact Y gives
                // true, while N, y or an empty string give false. With defaultValue true, a child
                // whose enable is N still returns false.
                if (attrVal != null)
                {
                    if (attrVal.equals("Y") == true)
                    {
                        retVal = true;
                    }
                    else
                    {
                        retVal = false;
                    }
                }
            }
        }
        return(retVal);
    }

	//---------------------------------------------------------------------------------
	// public final void setDocumentRoot(String docRoot)
	//---------------------------------------------------------------------------------
    public final void setDocumentRoot(String docRoot)
    {
        mDocumentRoot = docRoot;
    }

	// ---------------------------------------------------
	// public static void setFeatureEnabled(
	//		DocXMLObject owner, String tagName, String value)
	// ---------------------------------------------------
    public static void setFeatureEnabled(
        DocXMLObject owner, String tagName, String value)
    {
        DocXMLObject xmlO;
        
        // Values other than exactly Y or N, and null arguments, make the call a no-op, and nothing
        // is created; for example, a value of yes leaves the tree untouched.
        if ((owner != null) && (tagName != null) && (value != null) &&
            ((value.equals("Y") == true) ||
            (value.equals("N") == true)))
        {
            xmlO = DocXMLObject.getChildObject(owner, tagName);
            // The child element is created and attached on first use, so enabling a feature that
            // was never configured adds its tag to the owner.
            if (xmlO == null)
            {
                xmlO = new DocXMLObject(tagName, owner);
                owner.addChildObject(xmlO);
            }
            // The third argument true matches the call DocCfgSpellcheckObject.setEnabled makes for
            // its own enable attribute.
            xmlO.setAttribute("enable",
                value, true);
        }
        return;
    }
    
	// ---------------------------------------------------
	// public static final void setFeatureEnabled(
	//		DocXMLObject owner, String tagName, boolean value)
	// ---------------------------------------------------
    public static final void setFeatureEnabled(
        DocXMLObject owner, String tagName, boolean value)
    {
        // Maps the boolean onto the Y and N strings, which always pass the validation in the
        // string overload.
        if (value == true)
        {
            setFeatureEnabled(owner, tagName,
                "Y");
        }
        else
        {
            setFeatureEnabled(owner, tagName,
                "N");
        }
    }
	
	//---------------------------------------------------------------------------------
	// public boolean updateXSLPath(String value)
	//---------------------------------------------------------------------------------
    public boolean updateXSLPath(String value)
    { 
	    return(mConfigBaseObj.updateXSLPath(value));
    }
    
	//---------------------------------------------------------------------------------
	// public final String getXSLPath()
	//---------------------------------------------------------------------------------
    public final String getXSLPath()
    {
        return(mConfigBaseObj.getXSLPath());
    }
    
	//---------------------------------------------------------------------------------
	// public boolean updateXSLConversionConfigFile(String conversionFile)
	//---------------------------------------------------------------------------------
    public boolean updateXSLConversionConfigFile(String conversionFile)
    {
	    return( mConfigBaseObj.updateXSLConversionFile(conversionFile) );
    }

    // -----------------------------------------------------------------
    // public void write()
    //   throws IOException, UnsupportedEncodingException
    // -----------------------------------------------------------------
    public void write()
        throws IOException, UnsupportedEncodingException
    {
    	// We're basically rewriting every XML attribute/element in the pretty print
    	// format.
        writeCommon(true, 1, true, true,
        	true, true, true, true);

		return;
    }
    
    // -----------------------------------------------------------------
    // public void write(boolean prettyPrintXML)
    //   throws IOException, UnsupportedEncodingException
    // -----------------------------------------------------------------
    public void write(boolean prettyPrintXML)
        throws IOException, UnsupportedEncodingException
    {
        // The single flag is both the pretty-print switch and each of the six section switches, so
        // write(false) passes false for every section flag as well, not just for formatting. The
        // indent level stays 1.
        writeCommon(prettyPrintXML, 1,
        	prettyPrintXML, prettyPrintXML, prettyPrintXML, prettyPrintXML,
        	prettyPrintXML, prettyPrintXML);

		return;
    }

    // -----------------------------------------------------------------
    // public void write(boolean prettyPrintXML, int indentLevel,
    //		boolean writeLoggingCfg, boolean writeProxyCfg,
    //		boolean writeEditorCfg, boolean writeSpellingCheckerCfg,
    //		boolean writeSecurityCfg, boolean writePrePostCfg)
    //   throws IOException, UnsupportedEncodingException
    // -----------------------------------------------------------------
    public void write(boolean prettyPrintXML, int indentLevel,
		boolean writeLoggingCfg,
		boolean writeProxyCfg, boolean writeEditorCfg,
		boolean writeSpellingCheckerCfg, boolean writeSecurityCfg,
		boolean writePrePostCfg)
        throws IOException, UnsupportedEncodingException
    {
        // Every option is forwarded unchanged; this is the only write overload that lets the
        // caller choose indentLevel and each section independently.
        writeCommon(prettyPrintXML, indentLevel,
			writeLoggingCfg, writeProxyCfg, writeEditorCfg,
        	writeSpellingCheckerCfg, writeSecurityCfg, writePrePostCfg);

		return;
    }

	// -----------------------------------------------------------------
	// private void writeCommon(boolean prettyPrintXML, int indentLevel,
	//		boolean writeLoggingCfg, boolean writeProxyCfg,
	//		boolean writeEditorCfg, boolean writeSpellingCheckerCfg,
	//		boolean writeSecurityCfg, boolean writePrePostCfg)
	//   throws IOException, UnsupportedEncodingException
	// -----------------------------------------------------------------
	private void writeCommon(boolean prettyPrintXML, int indentLevel,
		boolean writeLoggingCfg,
		boolean writeProxyCfg, boolean writeEditorCfg,
		boolean writeSpellingCheckerCfg, boolean writeSecurityCfg,
		boolean writePrePostCfg)
		throws IOException, UnsupportedEncodingException
	{
		// Local variables
		StringBuffer temp;
		byte bytes[];
		
		// The declaration names ISO-8859-1, and getBytes below uses the same charset, so the
		// declared and actual encodings agree; changing one requires changing the other.
		temp = new StringBuffer("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n");
		temp.append(mConfigBaseObj.getXML(true, indentLevel, prettyPrintXML,
			writeLoggingCfg, writeProxyCfg, writeEditorCfg,
			writeSpellingCheckerCfg, writeSecurityCfg, writePrePostCfg));
		// getBytes with a charset name is what can raise the UnsupportedEncodingException listed
		// in the throws clause.
		bytes = temp.toString().getBytes("ISO-8859-1");
		// The bytes go to mXMLFilename, the path that was parsed when the instance was created.
		DocBasics.writeBinaryFile(mXMLFilename, bytes);
        return;
	}
}
