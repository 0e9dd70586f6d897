package com.ibm.doc.util;

import com.ibm.doc.asf.DocASFAtdRef;
import com.ibm.doc.asf.DocASFEntryList;
import com.ibm.doc.asf.DocASFHistList;
import com.ibm.doc.asf.DocASFLtdRef;
import com.ibm.doc.asf.DocASFMenuRef;
import com.ibm.doc.asf.DocASFObject;
import com.ibm.doc.asf.DocASFParmRef;
import com.ibm.doc.asf.DocASFReference;
import com.ibm.doc.asf.DocASFResultEntry;
import com.ibm.doc.asf.DocASFRootObject;
import com.ibm.doc.asf.DocASFSPParmRef;
import com.ibm.doc.asf.DocASFSPRef;
import com.ibm.doc.asf.DocASFUserProp;
import com.ibm.doc.base.DocBasics;
import com.ibm.doc.base.DocInvalidXMLDocException;
import com.ibm.doc.base.DocXMLObject;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class is used by XML DOC TOOL to process all XML files
 * used to transmit data as well as configuration and NLS data.<br>
 * An XML Object tree is build and released by the calling methods.
 * 
 */
public final class DocXMLParser extends DefaultHandler {

	/** this is <code>{@value}</code> */
	private static final String XML_HTML_AMPERSAND    = "&amp;";
	/** this is <code>{@value}</code> */
	private static final String XML_HTML_GT           = "&gt;";
	/** this is <code>{@value}</code> */
	private static final String XML_HTML_LT           = "&lt;";
	/** this is <code>{@value}</code> */
	private static final String XML_HTML_SINGLE_QUOTE = "&apos;";
	/** this is <code>{@value}</code> */
	private static final String XML_HTML_DOUBLE_QUOTE = "&quot;";
	/** this is <code>{@value}</code> */
	private static final String XML_HTML_SPACE        = "&nbsp;";

	/** this is <code>{@value}</code> */
	private static final int XML_ASF_REF_TYPE_INIT  = 0;
	/** this is <code>{@value}</code> */
	private static final int XML_ASF_REF_TYPE_MENUE = 1;

  /**
   * stores the result of the last processed DocXMLObject's level.
   */
  private DocXMLObject	 mCurXMLObject;

  /**
   * remembers the type of last ASF reference object.
   */
	private int    mASFReferenceObjType;

  /**
   * holds the complete error description of the last error in text
	 * format.
   */
  private String	 mErrorText;

  /**
   * numeric error code for decision which action
	 * has to be performed after parsing the document.
   */
  private int		mErrorCode;

	/**
	 * Holds the open element names; endElement compares each end tag against the top.
	 */
	private Stack  mDepthStack;
	private DocASFObject mNavigationTreeRoot;
	private DocXMLRootObject mXMLRootObj;

	/**
	 * Gathers the processing instructions found before the first
	 * element to be posted in the XML output again.
	 */
	private List mProcInstrList;
	/**
	 * Decided once, from the very first element: true if it is an ASF navigation tag.
	 */
	private boolean mIsASFObjectFile;

	/**
	 * Constructor to initialize the parser.
	 */
	public DocXMLParser() {
		super();

		DocTracer tracer = DocTracer.getInstance();
		if (tracer != null) {
      tracer.traceConstructor(this);
		}			
		mDepthStack   = new Stack();
		mCurXMLObject = null;
		mNavigationTreeRoot = null;
		mXMLRootObj  = null;
		mProcInstrList = null;
		mIsASFObjectFile = false;
		mASFReferenceObjType = XML_ASF_REF_TYPE_INIT;
		mErrorCode    = 0;

	}

	//
	// public sax defaulthander methods to override 
	//

  public final void characters(char[] ch, int start, int length) {
	  // Markup characters are replaced by their entities, whatever the chunk length.
	  if(length > 0) {
		  String text = new String(ch, start, length);
		  int tlen = text.length();
		  if(tlen > 0) {
			  // mCurXMLObject is null before the first element, so text there would throw.
			  StringBuffer sb = new StringBuffer(tlen);
			  for (int i = 0; i < tlen; i++) {
				  char c = text.charAt(i);
				  switch(c) {
					  case '&':
						  sb.append(XML_HTML_AMPERSAND);
						  break;
					  case '<':
						  sb.append(XML_HTML_LT);
						  break;
					  case '>':
						  sb.append(XML_HTML_GT);
						  break;
					  case '\'':
						  sb.append(XML_HTML_SINGLE_QUOTE);
						  break;
					  case '"':
						  sb.append(XML_HTML_DOUBLE_QUOTE);
						  break;
					  default:
						  sb.append(c);
						  break;
				  }
			  }
			  mCurXMLObject.addElement(sb.toString());
		  }
	  }
  }

  // ----------------------------------------------------------------------
  // SAX STANDARD METHOD OVERRIDES
  // ----------------------------------------------------------------------

  public void endDocument() {
  }

  public final void endElement(String namespaceURI
                             , String localName
                             , String qName) {
		// Read before the pop, while mCurXMLObject is still the closing element.
		DocXMLObject xXs = mCurXMLObject.getParent();
		String sPeek = (String)mDepthStack.peek();
		if (mIsASFObjectFile) {
			// Navigation levels go up on the end tag, matching the descent made in
			// handleASFObject.
			int tag = DocBasics.getIndexFromXMLTag(qName);
			if (isASFNavigationTag(tag)) {
				// navigation ends - level up again
				mNavigationTreeRoot = 
					(DocASFObject)mNavigationTreeRoot.getParent();
			}
		}
    // On a mismatch the stack is left unchanged and only the error code is set; scan then rejects
    // the document.
    if (qName.equals(sPeek)) {
			mDepthStack.pop();
			// hook it back to the parent
			if (xXs != null) {
				xXs.addChildObject(mCurXMLObject);
			}
			// The top element has no parent here, so mCurXMLObject stays on it and getRootObject
			// can reach the root from it.
			if (xXs != null) {
				mCurXMLObject = xXs;
			}
    } 
		else {
			// end tag doesn't fit to top of stack
  		mErrorCode = 1;
		}
  }
  
  public void endPrefixMapping(String prefix) {
	}
  
  public String getErrorText() {
		return mErrorText;
  }
  
  public int getLastError() {
		return mErrorCode;
  }

	public DocXMLRootObject getRootObject() {
		// Only valid after at least one element was parsed.
		return (DocXMLRootObject)mCurXMLObject.getRoot();
	}

	private DocXMLObject createXMLObject(int tagIndex
                                     , String qName
                                     , DocXMLObject parent) {
		boolean bCreateRef = false;
		DocXMLObject newObj = null;
		switch (tagIndex) {
			case 0:
				// Tag index 0 expects an ASF parent; any other parent type fails the cast.
				DocASFObject xParent = (DocASFObject) parent;
				DocASFEntryList sentrylist = new DocASFEntryList(parent);
				xParent.setEntryList(sentrylist);
				newObj = sentrylist;
				break;

			case 6:
				// following references are menu references
				mASFReferenceObjType = XML_ASF_REF_TYPE_MENUE;
				newObj = new DocASFObject(qName, parent);
				break;

			case 11:
				newObj = new DocASFAtdRef(parent);
				bCreateRef = true;
				break;

			case 12:
			case 13:
			case 17:
			case 22:
				newObj = new DocASFReference(qName, parent);
				bCreateRef = true;
				break;

			case 14:
				newObj = new DocASFLtdRef(parent);
				bCreateRef = true;
				break;

			case 15:
				newObj = new DocASFMenuRef(parent);
				bCreateRef = true;
				break;

			case 16:
				newObj = new DocASFParmRef(parent);
				bCreateRef = true;
				break;

			case 18:
				newObj = new DocASFSPRef(parent);
				bCreateRef = true;
				break;

			case 19:
				// Index 19 is also a navigation tag but is not flagged as a reference.
				newObj = new DocASFSPParmRef(parent);
				break;

			case 21:
				newObj = new DocASFHistList(parent);
				break;

			case 24:
				newObj = new DocASFReference(qName, parent);
				break;

			case 26:
				newObj = new DocASFUserProp(parent);
				break;

			case 27:
				newObj = new DocASFResultEntry(parent);
				break;

			case 29:
			case 32:
			case 33:
				newObj = new DocCfgBaseObject(qName, parent);
				break;

			case 30:
				newObj = new DocCfgHostObject(parent);
				break;

			case 31:
				newObj = new DocCfgConnectionObject(parent);
				break;

			case 34:
				newObj = new DocCfgLoggingObject(parent);
				break;

			case 35:
				newObj = new DocCfgTracingObject(parent);
				break;

			case 36:
				newObj = new DocCfgASFServletObject(parent);
				break;

			case 37:
				newObj = new DocCfgPreviewObject(parent);
				break;

			case 38:
				newObj = new DocCfgPreviewTransform(parent);
				break;

			case 39:
				newObj = new DocCfgSecurityObject(parent);
				break;

			case 40:
				newObj = new DocCfgSpellcheckObject(parent);
				break;

			case 43:
				newObj = new DocCfgTestEnvObject(parent);
				break;

			case 44:
				newObj = new DocXSLObject(parent);
				break;

			case 52:
				newObj = new DocCfgMailingObject(parent);
				break;

			case 53:
				newObj = new DocCfgPreviewTransformPathObject(parent);
				break;

			case 54:
				newObj = new DocNLSBaseObject(parent);
				break;

			case 55:
				newObj = new DocNLSLabelObject(parent);
				break;

			default:					// make generic xml obj
				if (mIsASFObjectFile) {
					newObj = new DocASFObject(qName, parent);
				}
				else {
					newObj = new DocXMLObject(qName, parent);
				}
				break;
		} // end switch

		// Only ASF files get navigation and reference handling, so every object passed on must be
		// a DocASFObject.
		if (mIsASFObjectFile) {
			newObj = handleASFObject(tagIndex, newObj, bCreateRef);
		}
		return newObj;
	}

	/**
	 * <h6>Creates or sets the necessary items for the navigation 
	 * functionality.</h6>
	 * <br>In case of a navigation tag the navigation tree root of the
	 * corresponding 
	 * {@link com.ibm.doc.asf.DocASFRootObject <code>DocASFRootObject</code>} 
	 * is altered and a new Navigation Node (a {@link com.ibm.doc.asf.DocASFObject
	 * <code>DocASFObject</code>}) is added.
	 * <br>In case of a reference tag the adequate 
	 * {@link com.ibm.doc.asf.DocASFObject <code>DocASFObject</code>} is 
	 * added (or set) to the parent represented through the corresponding
	 * {@link com.ibm.doc.asf.DocASFReference <code>DocASFReference</code>}).
	 * @param tagIndex represents the (numeric) index of the describing tag
	 * @param xobj is the current object of the object tree
	 * @param isRef allows to control the reference handling of the xobj.
	 * @return the object that was added to the object tree.
	 */
	private DocXMLObject handleASFObject(int tagIndex
                                     , DocXMLObject xobj
                                     , boolean isRef) {
		DocASFObject sret = (DocASFObject)xobj;
		DocASFObject sparent = (DocASFObject)xobj.getParent();
		if (isASFNavigationTag(tagIndex)) {
			sret.setNavigationObject();

			// The first navigation tag creates the top node under the root; each later one nests a
			// new node one level down, and endElement walks back up to it.
			if (mNavigationTreeRoot == null) {
				mNavigationTreeRoot = new DocASFObject("ASF Navigation Node"
                                             , mXMLRootObj);
				mNavigationTreeRoot.addChildObject(sret);
				((DocASFRootObject)mXMLRootObj).setNavigationTreeRoot(mNavigationTreeRoot);
			}
			else {
				DocASFObject sNode = new DocASFObject("ASF Navigation Node"
                                            , mNavigationTreeRoot);
				sNode.addChildObject(sret);
				mNavigationTreeRoot.addChildObject(sNode);
				mNavigationTreeRoot  = sNode;
			}
		}
		if (isRef) {
			if (mASFReferenceObjType == XML_ASF_REF_TYPE_MENUE) {
				String value = sret.getTagName();
				// Replaces the created object, so the returned object is the new menu reference,
				// not the one built in createXMLObject.
				sret = new DocASFMenuRef(value, sparent);
			}
			if ((sparent).isNavigationObject()) {
				// Objects that are not references are dropped silently.
				try {
					sparent.setASFReference((DocASFReference)sret);
				}
				catch (ClassCastException e) {
					// not a reference object; ignored
				}
			}
			else if (mNavigationTreeRoot != null) {
				mNavigationTreeRoot.addChildObject(sret);
			}
		} 
		return sret;
	}

	public void ignorableWhitespace(char[] ch, int start, int length) {
		String test = new String(ch, start, length);
	}

	/**
	 * Tests whether the tag index belongs to an ASF navigation tag.
	 */
	private boolean isASFNavigationTag(int tagIndex){
		boolean ret = false;
		switch(tagIndex){
			case 1:
			case 2:
			case 4:
			case 5:
			case 6:
			case 8:
			case 9:
			case 19:
			case 20:
			case 23:
			case 24:
				ret = true;
				break;
			default:
				break;
		}
		return ret;
	}

	/**
	 * Collects the processing instruction(s) posted in the XML document.
	 * <br>If read before any XML element, the list is stored at the 
	 *  {@link com.ibm.doc.util.DocXMLRootObject <code>DocXMLRootObject</code>}
	 *  being created while entering the first XML element.
	 *  <br>If found after the first element, the instruction is set at
	 *  the current XML object.
	 */
	public final void processingInstruction(String target, String data) {
		// Instructions with an empty target are skipped.
		if ((target == null) || (target.length() <= 0)) {
			return;
		}
		if (mProcInstrList == null) {
			mProcInstrList = new ArrayList(1);
		}
		StringBuffer sb = new StringBuffer();
		sb.append("<?");
		sb.append(target);
		if (data != null && data.length() > 0) {
			sb.append(' ');
			// take the complete string ...
			sb.append(data);
		}
		sb.append("?>");
		// Before the first element the list is kept and handed to the root object in startElement.
		if (mCurXMLObject != null) {
			// flow is after the first element
			mCurXMLObject.setProcessingInstruction(sb.toString());
		}
		else {
			// flow is before any first XML elements
			mProcInstrList.add(sb.toString());
			// will be set to the root object
		}
	}

	/**
	 * Scans the given {@link java.io.ByteArrayInputStream <code>ByteArrayInputStream</code>}
	 * for XML content.
	 * @param bais the memory based XML document suspected to be well formed
	 * @return the normalized form of the scanned XML document
	 * @throws com.ibm.doc.base.DocInvalidXMLDocException
	 */
	public static DocXMLRootObject scan(ByteArrayInputStream bais) 
		throws DocInvalidXMLDocException {

		org.xml.sax.InputSource inSource = null;
		return scan(new org.xml.sax.InputSource(bais));
	}

	/**
	 * Scans the given {@link java.lang.String <code>String</code>}
	 * for XML content.
	 * @param xmlPath the URI of an XML document suspected to be well formed
	 * @return the normalized form of the scanned XML document
	 * @throws com.ibm.doc.base.DocInvalidXMLDocException
	 */
	public static DocXMLRootObject scan(String xmlPath)
		throws DocInvalidXMLDocException {

		org.xml.sax.InputSource inSource = null;
		return scan(new org.xml.sax.InputSource(xmlPath));
	}

	/**
	 * Scans the given {@link org.xml.sax.InputSource <code>InputSource</code>} 
	 * for XML content.
	 * @param source the XML source suspected to be well formed
	 * @return the normalized form of the scanned XML document
	 * @throws com.ibm.doc.base.DocInvalidXMLDocException
	 */
	private static DocXMLRootObject scan(org.xml.sax.InputSource source)
		throws DocInvalidXMLDocException {

		org.xml.sax.XMLReader reader = null;
		DocXMLParser format = null;
		DocXMLRootObject autoMagic = null;
		try {
			// Xerces is loaded by name; if the class is missing, the exception becomes a
			// DocInvalidXMLDocException below.
			Class cl = Class.forName("org.apache.xerces.parsers.SAXParser");
			reader   = (org.xml.sax.XMLReader)cl.newInstance();
			// do not resolve external entities
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			format   = new DocXMLParser();
			reader.setContentHandler(format);
			reader.setErrorHandler(format);
			reader.parse(source);
			// Reached only for a tag mismatch; that path leaves the error text unset, so the
			// message can be null.
			if (format.getLastError() != 0) {

				DocTracer tracer = DocTracer.getInstance();
				if (tracer != null) {
          StringBuffer sb = new StringBuffer();
          sb.append("Error parsing XML stream: ");
					sb.append(format.getErrorText());
					tracer.traceError(new DocXMLParser(),sb.toString());
				}
				throw new DocInvalidXMLDocException(format.getErrorText());
			}
			autoMagic = format.getRootObject();
		} // try
		catch (Exception e) {

			DocTracer tracer = DocTracer.getInstance();
			if (tracer != null) {
        StringBuffer sb = new StringBuffer();
        sb.append("Exception by parsing XML stream: ");
        sb.append(e.getMessage());
        tracer.traceError(new DocXMLParser(),sb.toString());
			}
			e.printStackTrace(System.err);
			throw new DocInvalidXMLDocException(e.getMessage());
		}
		return autoMagic;
	}

  public void skippedEntity(String name) {
  }
  
  public void startPrefixMapping(String prefix, String uri) {
  }
		
  public void startDocument() {
  }

  // SAX standard methods
  public final void startElement(String namespaceURI
                               , String localName
                               , String qName
                               , Attributes attrs) {
		boolean bRootObject = false;
		int tag;
		DocXMLObject xXSparent = mCurXMLObject;
	  tag = DocBasics.getIndexFromXMLTag(qName);
		// The first element picks the root type and links the early processing instructions to it.
		if (mXMLRootObj == null) { // very first object !!!
			if( isASFNavigationTag(tag) ){ // keep flag
				mIsASFObjectFile = true;
				mXMLRootObj = new DocASFRootObject();
			}
			else {
				mXMLRootObj = new DocXMLRootObject();
			}
			xXSparent = mXMLRootObj;
			bRootObject   = true;
			mXMLRootObj.setProcInstrList(mProcInstrList);
		}
		mCurXMLObject = createXMLObject(tag, qName, xXSparent);

	  if(attrs != null) {
		  int asize = attrs.getLength();
		  for(int i = 0; i < asize; i++) {
			  // Uses the local name, so an attribute prefix is dropped.
			  mCurXMLObject.setAttribute(attrs.getLocalName(i)
			                           , (attrs.getValue(i)), true);
		  }
	  }
		if (bRootObject) {
			mXMLRootObj.setXMLTreeRoot(mCurXMLObject);
		}
		// Pushed after the object is built so that endElement can match qName.
		mDepthStack.push(qName);
  }

  public void warning(SAXParseException exception) {
		// Warnings and errors only record text; parsing goes on and the code stays 0.
		mErrorText = new String("[Warning] "+exception.getMessage());
  }

  public void error(SAXParseException exception) {
		mErrorText = new String("[Error] "+exception.getMessage());
  }

  public void fatalError(SAXParseException exception)
		throws SAXException {
    // we do not recover from fatal errors; this is a hard stop.
		mErrorText = new String("[Fatal Error] "+exception.getMessage());
		// Rethrowing stops parse; scan turns it into a DocInvalidXMLDocException.
		throw exception;
	}

}
