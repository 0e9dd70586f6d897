package com.ibm.doc.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.xalan.Version;

/**
 * Wraps a JAXP Transformer built from an XSL file, string, byte array or cached template, then
 * runs transforms on strings; not safe for concurrent use since every call shares mTransformer and
 * the parameter fields.
 */
public class DocXSLProcessor {
  //
  // Constants
  //
  protected static final String ERR_CONVERTING          = "DOC4567E Error converting document to DCF";
  protected static final String ID_CONVERR              = "DOC4001E";
  protected static final String ID_EXCP_DATA            = "DOC4002I";
  protected static final String ID_DUMMY                = "DOC5000I";
  protected static final String ID_USERID               = "DOC1051I";
  protected static final String ID_OBJECT               = "DOC1056I";
  protected static final String PROP_ENCODING           = "encoding";
  protected static final String XSL_TEMPLATE            = "template:";

  //
  // Member variables
  
  protected String               msXSLFileName;
  protected boolean              mbFileNameSet;

  protected String               msXSLContents;
  protected boolean              mbStringSet;

  protected byte[]               mbaXSLContents;
  protected boolean              mbByteArraySet;

  protected boolean              mbTestMode;
  
  //
  //  Factory/Transformer variables
  //

  protected DocObjCache          moCache;
  protected Templates            mxslTemplate;
  protected boolean              mbReady;
  protected DocXSLHelper         mXHelper;
  protected String               msExceptionMessage;
  protected TransformerFactory   mtFactory;
  protected Transformer          mTransformer;

  protected String               msSessionLang;
  protected String               msEncoding;

  protected DocConfigObject      mConfigObject;
  protected DocXSLConversionObject mXSLCObj;
  protected DocXSLObject         mXSLObj;
  protected DocNLSBaseObject     mNLSBase;
  
  //
  //  The singleton logger 
  //
  protected DocLogger             mLogger;
  //
  //  The singleton tracer class
  //

  protected DocTracer             mt;

  /**
   * Rows of {name, value} pairs; each row needs at least two entries or runTransform throws inside
   * its try block and returns null.
   */
  private String[][]             mXformParms;
  /**
   * Once set by runTransformWithParms this is never cleared, so later runTransform calls reapply
   * the last parameter array.
   */
  private boolean                mbHasParms;
  
  //
  //  A passed in Hashtable of Parameter key/value pairs
  //
  protected Hashtable            mhtParms;
  
  /**
   * Creates a processor using the default language ("en").
   */
  public DocXSLProcessor() {
    initMemberVariables();
    mt.traceConstructor(this);
    msSessionLang = "en";
    mNLSBase      = DocNLSObject.getInstance(msSessionLang);
  }
  
  /**
   * Constructor for DocXSLProcessor.
   * @param pst_Lang NLS language
   */
  public DocXSLProcessor(String pst_Lang) {
    initMemberVariables();
    mt.traceConstructor(this);
    if(pst_Lang != null) {
      msSessionLang = pst_Lang;
    } else {
      //  Invalid language passed
      mLogger.log("DOC4004E", null, this);
      this.msSessionLang = "en";
    }
    // Falls back to "en" and logs when no message source exists for the requested language.
    getSafeNLSObject();
  }/*  End DocXSLProcessor  */

  protected void accessXSLConfiguration() {
    //
    //Access the XSL conversion configuration object
    //
    mXSLCObj = DocXSLConversionObject.getInstance();
    //
    //Get the XSLObject
    //
    mXSLObj = mXSLCObj.getXSLObject();
  }
  /**
   * Set the xsl that will be used to do the transformation.
   * @param pstXSLFileName
   */
  public boolean setFileXSL(String pstXSLFileName) {
    
    boolean lbRC; 
    
    this.msXSLFileName = pstXSLFileName;
    mbFileNameSet = true;
    mt.traceUser(this,"about to setFileXSL");
    mt.traceUser(this,pstXSLFileName);
    try{
      //
      //Creates instance of Transformer Factory
      //
      mtFactory = TransformerFactory.newInstance();
      //
      //Creates instance of Transformer
      //
      mTransformer = mtFactory.newTransformer(new StreamSource(pstXSLFileName));
      mt.traceUser(this,"Trying to create a Transformer");
      // Set only after newTransformer succeeds, so the return value reflects whether a transform
      // can run.
      mbReady = true;
      mt.traceUser(this,"Transformer created");
    } catch(Exception e) {
      msExceptionMessage = e.getMessage();
      mt.traceError(this,"Transformer creation failed");
      mt.traceError(this,msExceptionMessage);
      DocTracer.getInstance().traceThrowable(this, e);
      mbReady = false;
    }
    lbRC = mbReady;
    return lbRC;
  }/*  End setFileXSL */

  /**
   * Set the contents of the XSL that will be used to do the transformation.
   * @param pstXSL
   */
  public boolean setStringXSL(String pstXSL) {

    StreamSource loSS;

    this.msXSLContents = pstXSL;
    //
    //StreamSource(String) takes a system id, not the XSL contents, so
    //the contents are wrapped in a ByteArrayInputStream.
    //
    mbaXSLContents = this.msXSLContents.getBytes();
    ByteArrayInputStream loBAIS = new ByteArrayInputStream(mbaXSLContents);
    mbStringSet    = true;
    if(mbTestMode) {
      mXHelper.setTestMode();
    }
    mt.traceUser(this,"about to setStringXSL");
    mt.traceUser(this,"Trying to create a Transformer");
    try{
      //
      //Creates instance of Transformer Factory
      //
      mtFactory = TransformerFactory.newInstance();
      //
      //  Creates a StreamSource based on the ByteArrayInputStream
      //
      loSS = new StreamSource(loBAIS);
      mt.traceUser(this,"Streamsource created");
      //
      //Creates instance of Transformer
      //
      mTransformer = mtFactory.newTransformer(loSS);
      mbReady = true;
      mt.traceUser(this,"Transformer created");
    } catch(Exception e) {
      msExceptionMessage = e.getMessage();
      mt.traceError(this,"Transformer creation failed");
      mt.traceError(this,msExceptionMessage);
      DocTracer.getInstance().traceThrowable(this, e);
      mbReady = false;
    }
    return mbReady;
  }/*  End setStringXSL */

  public boolean setByteArrayXSL(byte[] pstXSL) {

    StreamSource loSS;
    
    this.mbaXSLContents = pstXSL;
    if(mbTestMode) {
      mXHelper.setTestMode();
    }
    //
    //The ByteArrayInputStream is used here so that the StreamSource is
    //patterned after the implementation used to support the String interface.
    //
    ByteArrayInputStream loBAIS = new ByteArrayInputStream(mbaXSLContents);
    mbByteArraySet = true;
    mt.traceUser(this,"about to setByteArrayXSL");
    mt.traceUser(this,"Trying to create a Transformer");
    try{
      mt.tracePerformance(this,"Reset timestamp");
      mt.tracePerformance(this,"Start creating the transformer -- ");
      
      //
      //Creates instance of Transformer Factory
      //
      mtFactory = TransformerFactory.newInstance();
      // The helper receives factory errors and resolves imports or includes during compilation; it
      // must be set before newTemplates.
      mtFactory.setErrorListener ( mXHelper ) ;
      mtFactory.setURIResolver   ( mXHelper ) ;
      //
      //  Creates a StreamSource based on the ByteArrayInputStream
      //
      loSS = new StreamSource(loBAIS);
      mt.traceUser(this,"Streamsource created");
      //
      //Creates instance of Transformer
      //
      mxslTemplate = mtFactory.newTemplates ( loSS );
      mTransformer = mxslTemplate.newTransformer ( ) ;
      mTransformer.setErrorListener ( mXHelper ) ;
      mbReady = true;
      mt.tracePerformance(this,"Transformer created -- ");
      mt.traceUser(this,"Transformer created");
    } catch(Exception e) {
      msExceptionMessage = e.getMessage();
      mt.traceError(this,"Transformer creation failed");
      mt.traceError(this,msExceptionMessage);
      // Dumps the rejected XSL bytes, so failures can be matched to the exact input.
      traceBadCreation(mbaXSLContents);
      DocTracer.getInstance().traceThrowable(this, e);
      
      mbReady = false;
    }
    return mbReady;
  }/*  End setByteArrayXSL  */
    
  /**
   * Do the conversion.
   * @return converted string
   */
  public String runTransformWithParms(String lstTransformMe, String[][] laaParms) {
    // Parameters persist on the instance and on the Transformer after this call returns.
    this.mXformParms = laaParms;
    mbHasParms = true;
    return runTransform ( lstTransformMe ) ;
  }/*  End runTransformWithParms  */

  public String runTransform(String lstTransformMe) {

    ByteArrayInputStream loBAISSource;
    ByteArrayOutputStream loBAOSResults;
    StreamResult loSR;
    StreamSource loSSSource;
    String lstTransformed = null;
    Enumeration loNames;

    mt.tracePerformance(this,"Reset timestamp");
    mt.tracePerformance(this,"Start running the transform -- ");
    // With no transformer this returns null without any exception, the same as a failed transform.
    if(mTransformer == null) {
      mt.traceError(this,"Transformer is not valid (instance doesn't exist).");
    } else {
      mTransformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
      //
      //  If there is an encoding contained in the XML, then use it.  Otherwise
      //  use what the transformer's output property contains for the encoding.
      //
      msEncoding =   getEncodingFromXML(lstTransformMe);
      if(msEncoding != null && msEncoding.length() > 0) {
        mt.traceUser(this,"set new encoding: " + msEncoding);
        mTransformer.setOutputProperty(PROP_ENCODING, msEncoding);
      } else {
        // May be null if the transformer has no encoding property, in which case getBytes(null)
        // throws and the method returns null.
        msEncoding = mTransformer.getOutputProperty(PROP_ENCODING);
      }
      mt.traceUser(this,"about to runTransform");
      mt.traceUser(this,lstTransformMe);

      Properties loProps = mTransformer.getOutputProperties();
      loNames = loProps.propertyNames();

      String lstName;
      String lstValue;

      mt.traceUser(this,"**Ouput Properties");

      while(loNames.hasMoreElements()){
        lstName = (String) loNames.nextElement();
        lstValue = mTransformer.getOutputProperty(lstName);
        mt.traceUser(this, lstName + "=" + lstValue);
      }
      mt.traceUser(this,"**Encoding used: " + msEncoding);
      mt.traceUser(this,"**End Ouput Properties");

      try {
        // The input is encoded with the same charset used to decode the output, so both sides of
        // the round trip agree.
        byte [] loInBuffer = lstTransformMe.getBytes(msEncoding);
        loBAISSource = new ByteArrayInputStream(loInBuffer);
        loBAOSResults = new ByteArrayOutputStream();
        //
        //  If the user specified parameters to be set in the XSL 
        //  transformation, then check them out first.
        //
        if(mbHasParms == true) {
          for(int li = 0; li < mXformParms.length; li++) {
            mt.traceUser(this,"attrname=" + mXformParms[li][0]);
            mt.traceUser(this,"attrvalu=" + mXformParms[li][1]);
            mTransformer.setParameter(mXformParms[li][0],mXformParms[li][1]);
          }
        }
        //
        //  Parameters passed in as a Hashtable
        //
        String lstAttrName2;
        String lstAttrValu2;
        // Hashtable parameters are applied after the array ones, so a name that appears in both
        // takes the Hashtable value.
        if(this.mhtParms != null && !this.mhtParms.isEmpty()) {
          Enumeration loAttr = this.mhtParms.keys();
          while(loAttr.hasMoreElements()) {
            lstAttrName2 = (String) loAttr.nextElement();
            lstAttrValu2 = (String) this.mhtParms.get(lstAttrName2);
            mt.traceUser(this,lstAttrName2 + "=" + lstAttrValu2);
            mTransformer.setParameter(lstAttrName2,lstAttrValu2);
          }
        }
        loSSSource = new StreamSource(loBAISSource);
        loSR = new StreamResult(loBAOSResults);
        mTransformer.transform(loSSSource, loSR);
        mt.tracePerformance(this,"Transformation done -- ");
        lstTransformed = loBAOSResults.toString(msEncoding);
        mt.traceUser(this,"Transform OK");
        mt.traceUser(this,lstTransformed);
      } catch(Exception e) {
        // Any failure leaves lstTransformed null; callers must treat null as an error.
        msExceptionMessage = e.toString();
        mt.traceError(this,"Transform failed");
        mt.traceError(this,e.getMessage());
        mt.traceError(this,msExceptionMessage);
        mt.traceError(this,"For the following input:");
        mt.traceError(this,lstTransformMe);
        DocTracer.getInstance().traceThrowable(this, e);
      }
    }
    return lstTransformed;
  }/*  End runTransform  */
  //
  //  Private support methods
  //
  private void initMemberVariables(){
    msXSLFileName = null;
    mbFileNameSet = false;
    msXSLContents = null;
    mbStringSet = false;
    mbaXSLContents = null;
    mbByteArraySet = false;
    msExceptionMessage = null;
    mTransformer = null;
    mbReady = false;
    mbTestMode = false;
    // Default encoding, later replaced by whatever runTransform finds in the input or the
    // transformer.
    msEncoding = "UTF-8";
    mXHelper = new DocXSLHelper();
    this.mt = DocTracer.getInstance();
    this.moCache = DocObjCache.getInstance();
    mXformParms = null;
    mbHasParms = false;
    mhtParms = null;
    mConfigObject = DocConfigObject.getInstance();
    mXSLObj = null;
    mLogger = DocLogger.getInstance();
  }/*  End initMemberVariables */
  
  public void setTestMode() {
    mbTestMode = true;
  }
  
  //
  //  This method is used to retrieve a NLS message from
  //  the correct properties file.
  //
  protected String retrieveMessage(String pstID) {

    return mNLSBase.getMessage(pstID);
  }/*  End retrieveMessage  */
  
  private void getSafeNLSObject() {
    //
    //  If no message source exists for the session language,
    //  log it and fall back to English.
    //
    this.mNLSBase = DocNLSObject.getInstance(msSessionLang);
    if(this.mNLSBase == null) {
      String[] laInserts = new String[2];
      //
      //  First call to the getInstance failed
      //
      laInserts[0] = this.msSessionLang;
      this.msSessionLang = "en";
      laInserts[1] = this.msSessionLang;
      mLogger.log("DOC4005E",laInserts,this);
      this.mNLSBase = DocNLSObject.getInstance(msSessionLang);
    }
  }/*  End getSafeNLSObject  */

  public void setEncoding(String pstEnc) {
    this.msEncoding = pstEnc;
  }/*  End setEncoding  */


  protected void traceBadCreation(byte[] pstTemplate) {
    DocBufferDump loDumper;
    loDumper = new DocBufferDump(this, pstTemplate,"Bad Input to Tranformer Factory");
    loDumper.dumpBuffer(0,3);
  }/*  End traceBadCreation  */

  protected void traceXformerExceptions() {
    
  }/*  End traceXformerExceptions  */
  
  //
  //  Returns the double-quoted encoding value from the XML declaration,
  //  or null if there is none.
  //
  public static String getEncodingFromXML(String pst_XML) {
    
    String lst_XMLDecl  = null;
    String lst_Encoding = null;
    int li_Enc;
    int li_SQ1;
    int li_SQ2;
    
    lst_XMLDecl = getXMLDeclaration(pst_XML);
    if(lst_XMLDecl != null) {
      // Takes the first quoted value after "encoding"; an encoding value in single quotes is not
      // recognised and yields null.
      li_Enc = lst_XMLDecl.indexOf(DocXSLProcessor.PROP_ENCODING);
      if(li_Enc > -1) {
        li_SQ1 = lst_XMLDecl.indexOf("\"", li_Enc);
        if(li_SQ1 > -1) {
          li_SQ2 = lst_XMLDecl.indexOf("\"", li_SQ1 + 1);
          if(li_SQ2 > -1) {
            lst_Encoding =  lst_XMLDecl.substring(li_SQ1 + 1, li_SQ2);
          }
        }
      }
    }
    return lst_Encoding;
  }
  /**
   * @param pst_XMLName
   */
  public void setXSLByName(String pst_XMLName) {
    //
    //We are in a test mode, turn flagging on
    //
    if(mbTestMode) {
      mXHelper.setTestMode();
    }
  }

  //
  //  Creates the transformer from the XSL at the given full path,
  //  caching the compiled template under that path.
  //
  /**
   * @param pst_XSLName
   */
  public void setXSLByFullPath(String pst_XSLName) {

    StringBuffer lsb_Msg = new StringBuffer();
    String       lst_Lookup;
    
    //
    //  We are in a test mode, turn flagging on
    //
    if(mbTestMode) {
      mXHelper.setTestMode();
    }
    lsb_Msg.append(XSL_TEMPLATE);
    lsb_Msg.append(pst_XSLName);
    lst_Lookup = lsb_Msg.toString();
    
    mt.tracePerformance(this,"Reset timestamp");
    mt.tracePerformance(this,"Start creating the transformer -- ");
    
    // Templates are cached under "template:" plus the path, so each path is compiled once per
    // cache and later calls only create a new Transformer.
    if(moCache.isThere(lst_Lookup)){
      mxslTemplate = (Templates) moCache.getObj(lst_Lookup);
    } else {
      mt.traceUser(this,"Xalan Version: " + Version.getVersion());
      if(mbTestMode) {
      }
      mxslTemplate = createXSLTemplate(pst_XSLName);
      if(mxslTemplate != null) {
        moCache.cacheObj(lst_Lookup, mxslTemplate);
      }
    }
    try {
      // If template creation failed, mxslTemplate is null here; the resulting exception is
      // traced, the transformer is cleared and mbReady is set false.
      mTransformer = mxslTemplate.newTransformer();
      mTransformer.setErrorListener(mXHelper);
      mbReady = true;
    } catch(Exception e) {
      mt.traceThrowable(this,e);
      mTransformer = null;
      mbReady = false;
    }
    mt.tracePerformance(this,"Transformer created -- ");
  }/*  End setXSLByFullPath */
  
  protected Templates createXSLTemplate(String pst_TmpKey) {

    StreamSource loSS;
    Templates    lxslTemplate = null;

    mt.traceUser(this,"about to create the XSL Template" 
                      + " for " + pst_TmpKey);
    
    mtFactory = TransformerFactory.newInstance();
    mtFactory.setErrorListener ( mXHelper ) ;
    mtFactory.setURIResolver   ( mXHelper ) ;
    //
    //  Creates a StreamSource based on the Template key used -- 
    //  a file name referring to full path.
    //
    loSS = new StreamSource(pst_TmpKey);
    mt.traceUser(this,"Streamsource created");
    try {
      lxslTemplate =  mtFactory.newTemplates ( loSS ) ;
      mbReady = true;
    } catch (Exception TE) {
      TE.printStackTrace();
      DocTracer.getInstance().traceThrowable(this, TE);
      mbReady = false;
    }
    mt.traceUser(this,"Transformer created");
    return lxslTemplate;
  }/*  End createXSLTemplate  */
  
  
  public static String getXMLDeclaration(String pst_Model) {

    int li_Xm1;
    int li_Xm2;
    String lst_Decl = null;

    li_Xm1 = pst_Model.indexOf("<?xml");
    if(li_Xm1 > -1) {
      // If the input has no "?>" after "<?xml", indexOf returns -1 and the substring ends one
      // character after "<?xml" starts; for example, "<?xml" at 0 gives just "<".
      li_Xm2 = li_Xm1 + pst_Model.substring(li_Xm1).indexOf("?>");
      lst_Decl = pst_Model.substring(li_Xm1,li_Xm2 + 2);
    }
    return lst_Decl;
  }


}
