package com.ibm.doc.util;

import com.ibm.doc.asf.DocGMLTagDefinition;
import com.ibm.doc.base.DocXMLObject;

import java.util.Enumeration;
import java.util.Vector;

/**
 * <pre>
 * DocXMLAdvisor is the abstract of an XML Problem Advisor.
 * <br>A DocXMLAdvisor knows how to identify
 * <br>XML context errors and summarize them in a storage class.
 * <br>A DocXMLAdvisor processes all the XML structures that are used on
 * <br>all conversions.
 * </pre>
 */
public abstract 
class DocXMLAdvisor {
	/** "&apos;" */
	protected static final String APOS = "&apos;";
	/** "/" */
	protected static final String SLASH = "/";
	/** "undefined" */
	protected static final String UNDEF_OBJECT = "undefined";
	/** ":" */
	protected static final String XML_COLON = ":";
	/** includes all definitions for ASF and GML */
	protected DocGMLTagDefinition mgt;
	/**
	 * Shared scratch buffer of this advisor.
	 */
	protected StringBuffer msbWork;
	/** tracing switch */
	protected boolean mbTrace;
	/** true if a namespace is in use */
	protected boolean mbUseNamespace;
	/** the configured namespace name, or null if none is used. */
	protected String msNamespace;
	/** system dependent line separator */
	protected String msLineSep;
	/**
	 * When true, bumpLine also keeps the padded line number in msPadded.
	 */
	protected boolean mbTestmode;
  /* all tags, their definition and processing instructions
   */
	protected DocXSLObject mTags;
  /**
   * access method and storage for configuration and system
   * properties.
   */
  protected DocXSLConversionObject mConfigObject;
  /**
   * tracing interface.
   */
  protected DocTracer mTracer;
  /**
   * Logging interface.
   */
  protected DocLogger mLogger;
  /**
   * XMLTagStack as single buffer.
   */
  protected DocTagStack mTagStack;
  /**
   * line control for ASF/XML document
   */
  protected int miCurrline;
  /**
   * current line number padded to four characters, set in test mode.
   */
  protected String msPadded;
  /**
   * maximum return code seen so far.
   */
  protected int miMaxRc;
	/**
	 * Collects every qName passed to adviseXML(String), in call order.
	 */
	protected Vector mvReturn;


  /**
   * Constructor; reads the configuration and sets up the definitions.
   */
  public DocXMLAdvisor() {
    // The stack, tracer, logger and buffers are set before accessConfiguration and
    // setupDefinitions, which read the configuration and trace through mTracer.
    mTagStack = new DocTagStack();
    mTracer = DocTracer.getInstance();
    mLogger = DocLogger.getInstance();
    // Tracing is on from the start, so the setup calls below always trace.
    mbTrace = true;
    msbWork = new StringBuffer();
    msLineSep = System.getProperty("line.separator");
    mvReturn = new Vector();
    mgt = new DocGMLTagDefinition();
    miCurrline = 0;
    msPadded = null;
    mbTestmode = false;

    miMaxRc = 0;
    // setupDefinitions reads mConfigObject, so the configuration must be accessed first.
    accessConfiguration();
    setupDefinitions();
    if (mbTrace) {
      mTracer.traceConstructor(this);
    }
  }

  public void setTestmode() {
    mbTestmode = true;
  }

  public int getMaxRc() {
    return miMaxRc;
  }

  /**
   * Keeps the highest code only: setMaxRc(4) then setMaxRc(2) leaves 4. Returns the maximum as it
   * was before this call.
   */
  public int setMaxRc(int iRC) {
    int iOld =  miMaxRc;
    miMaxRc = Math.max(iRC, miMaxRc);
    return iOld;
  }

  /**
   * Access method to configuration and system
   */
  protected void accessConfiguration() {
    mConfigObject = DocXSLConversionObject.getInstance();
  }

  // ======================================================================
  // various utility functions
  // ======================================================================

  /**
   * bumps the line number of the read data stream.
   *
   */
  public void bumpLine() {
    // The counter starts at 0, so the first call marks line 1.
    miCurrline++;
    if (mbTestmode) {
      msPadded = DocXSLHelper.padInteger(miCurrline, ' ', 4);
    }
  }

  /**
   * does all necessary things that are used by this advisor
   * like extraction etc ...
   */
  private void setupDefinitions() {
    // msNamespace stays null when no namespace is configured, and mbUseNamespace is derived from
    // that null test.
    mTags = mConfigObject.getXSLObject();
    msNamespace = mTags.getNamespaceName();
    mbUseNamespace = msNamespace != null;
    if (mbTrace) {
      if (mbUseNamespace) {
        mTracer.traceUser(this, 
             "Using a namespace: " + msNamespace);
      }
      else {
        mTracer.traceUser(this, 
             "Not Using a namespace: " + msNamespace);
      }
    }
  }

  /**
   * Pushes the raw name string; traceStack writes a string on the stack in its plain string form.
   */
  public void adviseXML(String qName) {
    String sEntity = null;
    mTagStack.push(qName);
    if (mbTrace) traceStack();
    mvReturn.add(qName);
  }

  public String adviseXML(DocXMLObject xobj) {
    return adviseXML(xobj, null);
  }

  /**
   * Implementation to store all necessary information
   * in the <code>mTagStack</code>. 
   * <br>This implementation adds the namespace if configured
   * 
   * @param  xobj   The XML object whose tag name is returned,
   *                prefixed with the namespace for custom tags.
   * @param  sXbc   Additional attribute data appended unchanged
   *                after a space, or null if none.
   * @return the tag name with namespace and attribute data.
   */
  public String adviseXML(DocXMLObject xobj
                        , String  sXbc) {
    StringBuffer sbXml = new StringBuffer();
    // mgt must point at xobj before isCustom and isListTag are asked.
    mgt.setXMLObject(xobj);
    // Only custom tags get the prefix; with namespace "ns" a custom tag "x" becomes "ns:x".
    if (mbUseNamespace && mgt.isCustom()) {
      sbXml.append(msNamespace);
      sbXml.append(XML_COLON);
    }
    sbXml.append(xobj.getTagName());
		if (sXbc != null) {
			sbXml.append(' ');
			sbXml.append(sXbc);
		}
		// The list attribute is appended directly after the tag name or sXbc, with no space added
		// here.
		if (mgt.isListTag()) {
			sbXml.append(mgt.getListAttribute());
		}

    // The object is pushed whatever the prefix, so the stack holds objects, not the returned
    // string.
    mTagStack.push(xobj);

    if (mbTrace) traceStack();
    return sbXml.toString();
  }


  /**
   * Creates a trace log out of the Stackcontents.
   */
  protected void traceStack() {
    StringBuffer sbData = new StringBuffer(256);
    Enumeration enumStack = mTagStack.elements();
    mTracer.traceUser(this, "-Start--TagStack-----");
    while (enumStack.hasMoreElements()) {
      // DocXMLObject elements are written as XML; any other element in its string form.
      Object oElem = enumStack.nextElement();
      if (oElem instanceof DocXMLObject) {
        sbData.append(((DocXMLObject)oElem).getXML(false, false));
      }
      else {
        sbData.append(oElem);
      }
      sbData.append(msLineSep);
    }
    mTracer.traceUser(this, sbData.toString());
    mTracer.traceUser(this, "-End----TagStack-----");
  }

  protected void traceStringVector(Vector vTrace) {
  } 


  /**
   * Converts a vector of attributes into a string output.
   * @param vAtts is the vector of attributes to print.
   * @param bClosed appends a closing slash if true.
   * @return  the attributes and values of the objects
   *               in the vector.
   */
  protected String Vector2Control(Vector vAtts, boolean bClosed) {
    StringBuffer sbResults = new StringBuffer(64);
    Enumeration eAtts = vAtts.elements();
    while (eAtts.hasMoreElements()) {
      sbResults.append(eAtts.nextElement().toString());
      // Puts a space only between entries, so ["a","b"] with bClosed gives "a b /"; an empty
      // vector with bClosed gives " /".
      if (eAtts.hasMoreElements()) {
        sbResults.append(' ');
      }
    }
    if (bClosed) {
      sbResults.append(" " + SLASH);
    }
    return sbResults.toString();
  }

  protected DocXMLObject createNewXObject(String fName) {
    DocXMLObject rObj = new DocXMLObject(fName);
    // Marks the object as not taken from a definition, under the attribute name "undefined" with
    // value "Y".
    rObj.setAttribute(UNDEF_OBJECT, "Y");
    return rObj;
  }

}
