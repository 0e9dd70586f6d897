package com.ibm.doc.asf;

import com.ibm.doc.base.DocXMLObject;
import com.ibm.doc.util.DocRunningFormat;
import com.ibm.doc.util.DocXMLAdvisor;
import com.ibm.doc.util.DocXSLConversionObject;
import com.ibm.doc.util.DocXSLHelper;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *D2HXMLADVISOR generates the HTML XML content for the D2H translation.
 */
public final class DocD2HXMLAdvisor extends DocXMLAdvisor {
	private static final String DCF	 = 		" type=\"dcf\"";
	private static final String GML	 = 		" type=\"gml\"";
	private static final String OFF	= 		"off";
	
	private static final String XAUTOCL = 	"Autoclosing.:";
	private static final String XISOLATED = "Isolated Tag:";
	private static final String XET =		"Endtag......: ";
	private static final String XLINE = 	"*Line:";
	private static final String XCL0 =		"closeTags for.:";
	private static final String XCL1 = 		"closeTags closing:";
	private static final String XCLT =		"closeThisTag:";

	private static final String TEXT0 = 	"<textblock>";
	private static final String TEXT1 = 	"</textblock>";
	private static final String DCF0 = 		"<dcfblock>";
	private static final String DCF1 =		"</dcfblock>";
	private static final String GML0 = 		"<gmlblock>";
	private static final String GML1 =		"</gmlblock>";

	private static final String COOFF =		"CO-off";
	private static final String FOOFF =		"FO-off";
	private static final String JUOFF =		"JU-off";
	private static final String TEXTBLOCK = "textblock";
	private static final String DCFBLOCK =	"dcfblock";
	private static final String GMLBLOCK = 	"gmlblock";
	private static final String UNDEF_GML = "UNDEF_GML";

	private static final String AUTOCLOSE =	"AUTOCLOSE";
	private static final String TAG =		" tag=\"";
	private static final String DCF_CM = 	"CM";
	private static final String DCF_DOTDOT = "DOTDOT";
	private static final String DCF_NOXML =	"NOXML";
	private static final String ORIG_STAR =	" origin=\"*\"";
	private static final String LBCOUNT =	" lbcount=\"";
	private static final String NOXML =		" noxml=\"";
	private static final String A_ISOLATED =" isolated=\"Y\" ";
	private static final String DOC5001W =	"DOC5001W";
	private static final String DOC5000I = 	"DOC5000I";

	/** GML TagDefintion object */
	private DocGMLTagDefinition mTagDef;
	/** DCF Control Definition object */
	private DocDCFControlDefinition mDCFDef;
	/** Tags Handler object */
	private DocXMLObject mXMLObject;
	private DocXMLObject mXMLDCFObject;
	
	/** Format keeper */
	private DocRunningFormat mDrf;
	
	/** Name of current GML tag */
	private String msCurrGMLTag;
	/** Vector with current GML tag */
	private Vector mvCurrGMLTag;
	/** Name of currentDCF Control */
	private String msCurrDCFControl;
	/** Is current tag a <end-tag> ? */
	private boolean mbisEndTag;
	/** Is current tag a <end-and-start-tag> ? */
	private boolean mbisSelfEnding;
	/** Is tag defined at all */
	private boolean mbisDefined;
	/** Is current tag a comment ? */
	private boolean mbisComment;
	/** Is current tag a label ? */
	private boolean mbisLabel;
	/** Vector with current DCF Control */
	private Vector mvCurrDCFControl;
	
	/** BR Count needed for Isolated tags */
	private int mBRCount;
	/** Use for .co off */
	private DocXMLObject mxCOoff;
	/** Use for .fo off */
	private DocXMLObject mxFOoff;
	/** Use for .ju off */
	private DocXMLObject mxJUoff;
	/** delimiter for beginning of text content */
	private DocXMLObject mxtextblock;
	/** delimiter for beginning of DCF content */
	private DocXMLObject mxdcfblock;
	/** delimiter for beginning of GML */
	private DocXMLObject mxgmlblock;
	/** XML Object for undefined GML tags */
	private DocXMLObject mxUndefGML;
	/** Definition Object for undefined GML tags */
	private DocGMLTagDefinition mgUndefGML;
	/** Is the current tag isolated or not ? */
	private boolean mbIsolated;
/**
 * DocD2HXMLAdvisor constructor allocates references to XML elements 
 */
public DocD2HXMLAdvisor(DocRunningFormat adrf){
	super();
	if (mbTrace){mTracer.traceConstructor(this);}
	mDrf = adrf;
	mTagDef = new DocGMLTagDefinition();
	mDCFDef = new DocDCFControlDefinition();
	// save these values which are sometimes required
	mxCOoff = mTags.getGMLTagObject(COOFF);
	mxFOoff = mTags.getGMLTagObject(FOOFF);
	mxJUoff = mTags.getGMLTagObject(JUOFF);
	mxtextblock = mTags.getGMLTagObject(TEXTBLOCK);
	mxdcfblock 	= mTags.getGMLTagObject(DCFBLOCK);
	mxgmlblock 	= mTags.getGMLTagObject(GMLBLOCK);
	mxUndefGML  = mTags.getGMLTagObject(UNDEF_GML);
	mgUndefGML  = new DocGMLTagDefinition(mxUndefGML);
	mBRCount = 0;
	mbIsolated = false;
	
}

/**
 * setGMLTag sets the current GML Tag and returns its representation as C/V
 * 
 * Called by the PROCESSOR if it determines that a GML tag is being
 * shipped over.
 * 
 * @param avCurrGMLTag Org: Parsed Tag C/V as received via JavaCC
 *        Opt: True Name  
 */
public DocGMLTagDefinition setGMLTag(Vector avCurrGMLTag){
	mbisEndTag = false;
	mbisSelfEnding = false;
	mvCurrGMLTag = avCurrGMLTag;
	// Element 0 of the parsed vector is the tag name; the rest are its parameters.
	msCurrGMLTag = (String) avCurrGMLTag.elementAt(0);
	String s = msCurrGMLTag.toUpperCase();
	// look up tag object, if known
	mXMLObject = mTags.getGMLTagObject(s);
	DocGMLTagDefinition temp;
	if (mXMLObject != null){
		// we know about the tag, pass it to the def obj
		mTagDef.setXMLObject(mXMLObject);
		// The returned definition is the shared mTagDef, so the next call to setGMLTag or
		// adviseGMLTag changes what it describes.
		temp = mTagDef;
		mbisDefined = true;
	}	
	else {
		// Undefined tags all share one definition built from the UNDEF_GML object.
		temp = mgUndefGML;
		mbisDefined = false;
	}	
	return temp;
}

protected void accessConfiguration(){
	mConfigObject = DocXSLConversionObject.getInstance();
}

/**
 * setDCFControl sets the current DCF Control as given by the parsers and that 
 * needs to be transformed into an HTML conforming element
 * @param aControl - control name including dot
 */
public void setDCFControl(String aControl){
	msCurrDCFControl = aControl;
	
}

public String adviseDCFControl(Vector avControl, DocRunningFormat
	drf){
	StringBuffer sb = new StringBuffer();
	StringBuffer sbXML = new StringBuffer();
	StringBuffer justifySB = new StringBuffer();
	StringBuffer sbIsolated = new StringBuffer();
	String s;
	String sOriginal;
	boolean bisJustify = false;
	boolean isSetsOff = false;
	boolean bisStar =false;
	boolean bRemovePeriods = false;
	mbisComment = false;
	mbisLabel = false;
	mvCurrDCFControl = avControl; // used and populated by others
	s = (String)avControl.elementAt(0);
	sOriginal = new String(s);
	s = s.toUpperCase();
	
	// The validity code routes the comment (.*), label (..), the prefixed form and NOXML controls
	// to fixed element names; anything else is looked up as a real DCF control.
	int iValidity = DocDCFControlDefinition.getXMLValidity(s);
	switch (iValidity){
		case 1:	// .* isComment
			// The comment text without its leading dot becomes the content, so a ".* abc" control
			// yields <CM type="dcf" origin="*">* abc</CM>.
			avControl.insertElementAt(sOriginal.substring(1),1);
			s = DCF_CM; // CM
			bisStar = true;
			mbisComment = true;
			mbisDefined = true;
			break;
		case 2: // .. isLabel
			s = DCF_DOTDOT; // DOTDOT
			// A bare label has no content of its own; inserting the original at index 0 makes it
			// element 1 as well, so the label is written as its own content.
			if (avControl.size() == 1){
				// duplicate the control as its content
				 avControl.insertElementAt(sOriginal, 0);
			}	
			else {
				// convert [.., name-of-element] into [.., ..name-of-element] 
				sb.append("..").append(avControl.elementAt(1));
				// The vector is rebuilt as [original, ..name] so the content loop below writes the
				// label name with its dots again.
				avControl.setSize(0);
				avControl.add(sOriginal);
				avControl.add(sb.toString());
			}	
			mbisLabel = true;
			mbisDefined = true;
			break;
		case 3: // &apos; prefix
			bRemovePeriods = true;
			// Only the leading "&apos;" (six characters) is removed; the rest of the upper-cased
			// name is used as the element name.
			s = s.substring("&apos;".length());
			break;
		case 4: // NOXML	
			avControl.insertElementAt(sOriginal,1);
			s = DCF_NOXML;  // NOXML
			break;
		default:
			mTracer.traceUser(this,"adviseDCFControl(), Control=" + avControl.toString());
			
			mXMLDCFObject = mTags.getDCFControlObject(s);
			
			// is this a valid DCF control obj ?
				if (mXMLDCFObject != null) {
					mbisDefined = true;
					mDCFDef.setXMLObject(mXMLDCFObject);
					
					// does the DCF CONTROL impact concatenation 
					if (mDCFDef.affectsConcatenation()) {
						// determine it is setting ON or OFF
						if (setsOff(avControl)) {
							// A justify value of 0 makes adviseModeChange add adjust="no" to the
							// next textblock; 1 restores adjustment.
							drf.setJustify((short) 0);
							justifySB.append("<").append(s).append('-')
									.append(OFF).append(">");
							isSetsOff = false;
						} else {
							drf.setJustify((short) 1);
							justifySB.append("<").append('/').append(s)
									.append('-').append(OFF).append(">");
							bisJustify = false;
						} // on-off condition

					} // affects-concatenation

					// check if current dcfcontrol is a paired control or not
					if (mDCFDef.isPaired()) {
						// currently we don't do anything here
						mTracer.traceUser(this,"Paired control found " + s);
					}
					// check if current dcfcontrol is a line-ender - count up
					if (mDCFDef.isLineEnder()) {
						// BR is a result of one of these and must get lbcount
						mBRCount++;
						// Each line-ending control gets the next running number, e.g. the third
						// one since the last switch into a DCF block carries lbcount="3". The
						// counter is reset only in adviseModeChange case 12.
						sbIsolated.append(LBCOUNT).append(mBRCount).append('\"');
					} 				
				}	// valid control
				else {
					//error handling not done
					mbisDefined = false;
				}

				// now find the XML object that can handle this
				try {
					// The same name is looked up a second time so mXMLObject and mDCFDef match the
					// current control even when the first lookup found nothing.
					mXMLObject = mTags.getDCFControlObject(s);
					mDCFDef.setXMLObject(mXMLObject);
				} catch (Exception e) {
					mTracer.traceUser(this,"DCF Control not defined");
					mTracer.traceUser(this,e.toString());
				}
				break;
				
	}	// determine validity

	// if JU then insert to new location
	if (bisJustify){sbXML.append(justifySB);}
	// start output and insert type=dcf to all
	sbXML.append("<").append(s).append(DCF);
	
	// add the line break count if any
	if (sbIsolated.length() > 0){sbXML.append(sbIsolated.toString());}
	
	// mark comments with their origin
	if (bisStar){sbXML.append(ORIG_STAR);}
		
	// Element 0 is the control name; elements 1..k-1 are joined with single spaces as content.
	// With no content the element is written as empty, e.g. <X type="dcf"/>.
	int k = avControl.size();
	if (k > 1){
		// now add content
		sbXML.append(">");
		for (int i = 1; i < k; i++){
			if (i > 1){sbXML.append(' ');}
			sb.setLength(0);
			sb.append((String)avControl.elementAt(i));
			sbXML.append(sb.toString());
		}
		// now add end-tag
		sbXML.append("<").append('/').append(s).append(">");
	}
	else {sbXML.append('/').append(">");}
	
	// if NOJU  then add at end
	if (isSetsOff){sbXML.append(justifySB);}
	if (mbTrace){
		s = sbXML.toString();
		mTracer.traceUser(this,"adviseDCFControl() returns " + s);
	}
	return sbXML.toString();
}	

public Vector adviseCurrentGMLTag(DocRunningFormat drf){
	return adviseGMLTag(mvCurrGMLTag, drf);
}

public boolean isEndTag(){
	return mbisEndTag;
}

public boolean isDefined(){
	return mbisDefined;
}

public boolean isSelfEnding(){
	return mbisSelfEnding;
}

public boolean isComment(){
	return mbisComment;
}

public boolean isLabel(){
	return mbisLabel;
}

public boolean isIsolated(){
	return mbIsolated;
}

public boolean isCustom(){
	return mTagDef.isCustom();
}

/**
 * adviseGMLTag determines the proper advice to take for a given 
 * GML tag in a given operating mode.
 *
 * @param avGMLTag 
 * @param advDrf
 * @return non-empty vector when the tag is defined and correct.
 * @return vector with the tag name if GMLtag is not defined.
 */
public Vector adviseGMLTag(Vector avGMLTag, DocRunningFormat advDrf){
	DocXMLObject xEndTag = null;
	DocXMLObject xio = null;
	DocXMLObject xAdditional = null;
	String sSavedEndTag = null;
	boolean bNeedsSecondTag = false;
	int iEndAdvice = 0;
	mbIsolated = false;
	
	String s = ((String)avGMLTag.elementAt(0)).toUpperCase();
	String sOriginal = s;

	// mvReturn is a shared field; the returned vector is the same object and is reused by the next
	// call, so callers must consume it first.
	mvReturn.clear();
	// look up tag object, if known
	mXMLObject = mTags.getGMLTagObject(s);
	if (mXMLObject != null){
		// we know about the tag, pass it to the def obj
		mTagDef.setXMLObject(mXMLObject);
		mbisDefined = true;
		
		// first find out whether we need to add a second tag
		String sSecondTag = mTagDef.getAutoparentTag();
		if (sSecondTag != null){
			if (mbTrace){mTracer.traceUser(this,s + " needs a parent, tag=" + 
			sSecondTag);}
			bNeedsSecondTag = true;
		}	

		// look-up what needs to be done for the endvalue		
		int iEndValue = mTagDef.returnEndValue();
		if (mbTrace){
			mTracer.traceUser(this,mXMLObject.getXML(true,false));
			mTracer.traceUser(this,"End-Value=" + iEndValue);
		}
		
		// reset JUstify before we start
		if (mTagDef.affectsConcatenation()){
			advDrf.setJustify((short)0);
		}
							
		switch (iEndValue){
			// 1: end tag maybe, 2: end tag must, 3: end and start,
			// 4: end versus self tag, 6: end tag must
			case 1:
			case 2:
				// add to result string

				// get the last known paragraph		
				// if this tag ends a paragraph then close previous ones
				if (mTagDef.beginsParagraph()){
					if (mbTrace){mTracer.traceUser(this,s + " begins/ends a paragraph");}
					// closeNTags clears mvReturn, so implicitly ended paragraphs must be closed
					// before the new start tag is added; otherwise the start tag would be lost.
					int ik = mTagStack.findImplicitlyEndedParagraph();
					if (ik > -1){closeNTags(ik);}
					mvReturn.add(adviseXML(mXMLObject));
				}else {
					if (mbTrace){mTracer.traceUser(this,s + "..is inline");}
					mvReturn.add(adviseXML(mXMLObject));
				} // plain starter
				
				
				// The auto-parent is added after the tag itself, so it lands after the tag in the
				// output sequence.
				if (bNeedsSecondTag){
					// insert the parent here
					xio = mTags.getGMLTagObject(sSecondTag);
					if (xio != null){mvReturn.add(adviseXML(xio));}
					}	// needs 2nd tag	
				break;
				
			case 3: // is ender/starter
				if (mbTrace){mTracer.traceUser(this,"Tag is an ender/starter");}
				// For an ender/starter the close sequence comes first and the new start tag is
				// appended after it.
				processEndTag(s);
				if (mbTrace){mTracer.traceUser(this,s + "..is inline");}
				mvReturn.add(adviseXML(mXMLObject));
				break;
		
			case 0: // "independent"

				// get the last known paragraph		
				// if this tag ends a paragraph then close previous ones
							
				// does this tag end (== imply ending) a paragraph	
				if (mTagDef.beginsParagraph()){
					if (mbTrace){mTracer.traceUser(this,s + " begins/ends a paragraph");}
					int ik = mTagStack.findImplicitlyEndedParagraph();
					if (ik > -1){closeNTags(ik);}
				}	
				
				// Cases 0 and 4 return only the bare tag name (with namespace prefix for custom
				// tags), not markup; the flags tell the caller to treat it as self-ending.
				msbWork.setLength(0);
				// set the flag to inform the caller
				mbisEndTag = true;

				msbWork.setLength(0);
				mbisSelfEnding = true;
				// no namespace and case check for XML 
				if (mbUseNamespace && mTagDef.isCustom()){
					msbWork.append(msNamespace);
					msbWork.append(":");
				}
				msbWork.append(s);
				mvReturn.add(msbWork.toString());
				
				if (mbTrace){
					s = mvReturn.toString();
					mTracer.traceUser(this,"adviseGMLTage() returns " + s);
				}
				break;
				
			case 6: // end tag
				if (mbTrace){mTracer.traceUser(this,"Tag is an EndTag");}
				processEndTag(s);
		
				break;
			case 4: // end tag versus self-ending tag
				
				// get the last known paragraph		
				// if this tag ends a paragraph then close previous ones
				
				// does this tag end (== imply ending) a paragraph	
				if (mTagDef.beginsParagraph()){
					if (mbTrace){mTracer.traceUser(this,s + " begins/ends a paragraph");}
					int ik = mTagStack.findImplicitlyEndedParagraph();
					if (ik > -1){closeNTags(ik);}
									}	
					msbWork.setLength(0);
					// set the flag to inform the caller
					mbisEndTag = true;
		
					msbWork.setLength(0);
					mbisSelfEnding = true;
					// no namespace and case check for XML 
					if (mbUseNamespace && mTagDef.isCustom()){
						msbWork.append(msNamespace);
						msbWork.append(":");
					}
					msbWork.append(s);

				mvReturn.add(msbWork.toString());
				
				if (mbTrace){
					s = mvReturn.toString();
					mTracer.traceUser(this,"adviseGMLTage() returns " + s);
				}
				
			}	// end switch

	}	// valid tag
	else{
		// tag not defined
		if (mbTrace){mTracer.traceUser(this,s + " not defined");}
		msbWork.setLength(0);
		mbisEndTag = true;
		// set the flag to inform the caller
		mbisSelfEnding = true;
		mbisDefined = false;
		// An undefined tag is returned as its upper-cased name so the caller can pass it through.
		mvReturn.add(sOriginal);
		if (mbTrace){
			s = mvReturn.toString();
			mTracer.traceUser(this,"adviseGMLTage() returns " + s);
		}
				
	}
	if (mbTrace){mTracer.traceUser(this,"adviseGMLTage() returns " + mvReturn.toString());}
	return mvReturn;
}

public String adviseModeChange(boolean abSameLine){
	DocGMLTagDefinition gdt = null;
	StringBuffer attribs = new StringBuffer();
	StringBuffer sb = new StringBuffer();
	
	// determine current mode and last mode
	int currValue = mDrf.getLastChange();
	// Cleared here so getEndSequence below returns only the end tags produced by this call.
	mvReturn.clear();

	if (mDrf.getJustify() == 0){
		attribs.append(" adjust=\"no\"");
	}	
	if (abSameLine){
		attribs.append(" sameline=\"N\"");
	}
	else {
		attribs.append(" sameline=\"Y\"");
	}	
	
	String s = attribs.toString();
	
	// log it to the XML stream
	switch (currValue){
		case 1 :
			// Only textblocks receive the adjust and sameline attributes; dcfblocks are opened
			// without them.
			sb.append("<").append(adviseXML(mxtextblock,s)).append(">");
			break;

		case 2 :
			sb.append("<").append(adviseXML(mxdcfblock)).append(">");
			break;

		case 11 :
			closeTags(mxtextblock);
			sb.append(getEndSequence());
			sb.append("<").append(adviseXML(mxtextblock,s)).append(">");
			break;

		case 12 :
			mBRCount = 0;
			closeTags(mxtextblock);
			sb.append(getEndSequence());
			sb.append("<").append(adviseXML(mxdcfblock)).append(">");
			break;
				
		case 13 :
		case 14 :
			closeTags(mxtextblock);
			sb.append(getEndSequence());
			break;

		case 21 :
			closeTags(mxdcfblock);
			sb.append(getEndSequence());
			sb.append("<").append(adviseXML(mxtextblock,s)).append(">");
			break;

		case 23 :
		case 24 :
			closeTags(mxdcfblock);
			sb.append(getEndSequence());
			break;
		
		case 31 :
			sb.append("<").append(adviseXML(mxtextblock,s)).append(">");
			break;

		case 32 :
			sb.append("<").append(adviseXML(mxdcfblock)).append(">");
			break;

		case 41 :
			sb.append("<").append(adviseXML(mxtextblock,s)).append(">");
			break;

		case 42 :
			sb.append(getEndSequence());
			sb.append("<").append(adviseXML(mxdcfblock)).append(">");
			break;
	}	// use old mode value

	String zs = sb.toString();
	if (mbTrace){
		traceStack();
		mTracer.traceUser(this,"adviseModeChange() returns " + zs);
	}
	return zs;
}

/**
 * getEndSequence returns an XML string construct - out of mvReturn
 */
private String getEndSequence(){
	StringBuffer sb = new StringBuffer();
	// Concatenates whatever end tags are currently in mvReturn, in the order they were added;
	// returns "" when it is empty.
	Enumeration e = mvReturn.elements();
	while (e.hasMoreElements()){
		sb.append((String) e.nextElement());
	}
	
	
	if (mbTrace){mTracer.traceUser(this, "getEndSequence() returns " + sb.toString());}
	
	return sb.toString();
}


/**
 * closeAllTags ends all tags and returns a Vector for the output stream.
 */
public Vector closeAllTags(){
	mvReturn.clear();
	// A null end tag means "close the whole stack", each element preceded by an AUTOCLOSE marker.
	closeTags(null); // closes all
	if (mbTrace){mTracer.traceUser(this,"closeAllTags() returns " + mvReturn.toString());}
	return mvReturn;
}

/**
 * closeThisTag ends the specified tag and returns the end sequence for the output stream.
 * Note that this routine assumes that the tag to be closed must be currently available.
 */
public String closeThisTag(DocGMLTagDefinition atag){
	if (mbTrace){mTracer.traceUser(this,"closeThisTag() " + atag.getXMLAsString());}
	
	DocXMLObject xo = atag.getXMLObject();
	mvReturn.clear();
	if (xo != null){
		// get current content in stack
		int iFrom = mTagStack.search(xo);
		// Closing is done only when the tag is found; otherwise nothing is popped and "" is
		// returned.
		if (iFrom > 0){
			closeNTags(iFrom);
		}
	}
	return getEndSequence();
}

/**
 * closeTags ends the specified tag and adds the end sequence to mvReturn.
 */
private void closeTags(DocXMLObject aEndTag){
	int ifrom = -1;
	int iold = -1;
	int currentSize = -1;
	int i = 0;
	boolean bShow = false;
	DocGMLTagDefinition xmlObj = new DocGMLTagDefinition();
	String sMulti = null;
	StringBuffer sbLine = new StringBuffer();
	
	
	if (mbTestmode){
		if (aEndTag == null){
			sbLine.append(XET);
			sbLine.append("null");
			sbLine.append(" -closing: ");
		}	
		else
		{
			// internal tags are not shown
			xmlObj.setXMLObject(aEndTag);
			if (!xmlObj.isInternal()) {
				sbLine.append(XET);
				sbLine.append(aEndTag.getTagName());
				sbLine.append(" -closing: ");
			}
		}	
	}
							
	// determine up-to-where !
	if (aEndTag == null){
		// up-until HEAD of stack
		ifrom = mTagStack.size();
	}
	else {
		// up-until element holding the previous tag if any
		mTagDef.setXMLObject(aEndTag);
		sMulti = mTagDef.endsTag();
		// A multi-ender names several tags separated by blanks; the one found deepest (largest
		// search result) decides how far to close. If none is found, ifrom stays -1.
		if (mTagDef.isMultiEnder()){
			StringTokenizer st = new StringTokenizer(sMulti);
			if (mbTrace){mTracer.traceUser(this,"Multi Ender " + sMulti);}	
			i = st.countTokens();
			for (int j = 0; j < i; j++){
				// need to enumerate them
				String tag = st.nextToken();
				DocXMLObject xmo;
				xmo = mTags.getGMLTagObject(tag);
				ifrom = mTagStack.search(xmo);
				if (ifrom > currentSize){
					currentSize = ifrom;
					// pick up the longest
					sMulti = xmo.getTagName();
				}	
			}
			ifrom = currentSize;
		}
		else{
			DocXMLObject xmo;
			xmo = mTags.getGMLTagObject(sMulti);
			ifrom = mTagStack.search(xmo);
		}		
	}	

	// An end tag with nothing matching on the stack is written as an isolated empty element
	// instead of popping anything. When the tag is not an end tag, a -1 leaves the loop below with
	// nothing to do.
	if (ifrom == -1 && mTagDef.isEndTag()){
		// element not found on stack -- issue warning and emit it as isolated
		doIsolatedEndtag(aEndTag);
		mbIsolated = true;
	}
	else {
		for (int abc = 0; abc < ifrom; abc++){
			msbWork.setLength(0);
			DocXMLObject xo = (DocXMLObject) mTagStack.pop();
			xmlObj.setXMLObject(xo);
			boolean bInternal = xmlObj.isInternal();
			
			if (mbTestmode){
				// report the tags that are closed without an explicit end tag
				boolean bToSee = !bInternal;
				bToSee = bToSee && !xmlObj.isImplictlyEndedParagraph();
				bToSee = bToSee && !xmlObj.isCustom();
				if (sMulti != null){bToSee = bToSee && ! sMulti.equals(xo.getTagName());}
				
				if (bToSee){
					bShow = true;
					sbLine.append(xo.getTagName());
					sbLine.append("; ");
				}
			}
			// internal tags do not leave the embedding stack
			if (!bInternal){
				mDrf.leaveEmbed();
			}
			if (aEndTag == null) {
				// only true if "end-current-line"
				msbWork.append(buildAutoclose(xo));
			} // set auto close for xo

			msbWork.append("<").append('/');
			// no namespace and case check for XML
			if (mbUseNamespace && xmlObj.isCustom()) {
				msbWork.append(msNamespace);
				msbWork.append(":");
			}
			msbWork.append(xo.getTagName());
			msbWork.append(">");
			mvReturn.add(msbWork.toString());
		} // loop for ifrom
	}

	// log it to the XML sequence
	if (mbTrace){mTracer.traceUser(this,"End sequence: " + mvReturn.toString());}
	// A nonzero return code of 4 is set whenever tags had to be closed implicitly in test mode.
	if (mbTestmode && bShow){
		String[] sa = {XLINE,msPadded,sbLine.toString()};
		mLogger.log(DOC5000I,sa,this);
		DocXSLHelper.printStringArray(sa);
		setMaxRc(4);
	}	
	}

private void closeNTags(int iStack){
	// ends the topmost iStack tags on the stack
	DocXMLObject xo = null;
	DocGMLTagDefinition xmlObj = new DocGMLTagDefinition();
	// Replaces, not appends to, the current end sequence; callers that add further output must do
	// so after this call.
	mvReturn.clear();
	
	for (int x = 0; x < iStack; x++){
		msbWork.setLength(0);
		xo = (DocXMLObject) mTagStack.pop();
		xmlObj.setXMLObject(xo);
				
		// internal tags do not leave the embedding stack
		if (!xmlObj.isInternal()){
			// leave the tag embedding stack
			mDrf.leaveEmbed();
		}
		msbWork.append("<");
		msbWork.append('/');

		// no namespace and case check for XML
		if (mbUseNamespace && xmlObj.isCustom()){
			msbWork.append(msNamespace);
			msbWork.append(":");
		}
		msbWork.append(xo.getTagName());
		msbWork.append(">");
		mvReturn.add(msbWork.toString());
	}
}

public String closeGmlBlock(){
	mvReturn.clear();
	return getEndSequence();
}

/**
* setsOff tests the vector for a string "OFF" or "off" or whatever case combination
* is used. If found the value returned is true, false otherwise.
*
* @param aLine Current record to process 
* @return boolean Is contained or not
*/
private boolean setsOff(Vector aLine){
	boolean rv = false;
	Enumeration e = aLine.elements();
	// Any element, including the control name itself, equal to "off" in any case counts.
	while (rv == false && e.hasMoreElements()){rv = ((String) e.nextElement()).equalsIgnoreCase(OFF);}
	return rv;
}

private String v2s(Vector avLine){return null;}

public boolean canCloseAtNewline(String at){
	boolean btmp = false;
	DocXMLObject xmo = mTags.getGMLTagObject(at);
	
	if (xmo == null){
		// unknown tags can always be closed
		btmp = true;
	}
	else{
		DocGMLTagDefinition tmpTag = new DocGMLTagDefinition();
		
		// we now know that it exists
		tmpTag.setXMLObject(xmo);
		// determine how a line-end impacts the tag
		btmp = tmpTag.LineEndsTag();
		// if option says that option end the tag, return true
		btmp = btmp || tmpTag.optionsEndWithLine();
	}	
return btmp;}

private void processEndTag(String as){
	// we are on some end tag...
	mbisEndTag = true; // on some End-Tag
	mTagDef.endsTag();
	closeTags(mXMLObject);
	if (mbTrace){
		mTracer.traceUser(this,"adviseGMLTage() returns " + mvReturn.toString());
	}
	if (mTagDef.needs2bePreserved()){
		if (mbTrace){mTracer.traceUser(this,"..., which needs to be preserved");}
		// The tag name follows its close sequence so the caller can still see the preserved end
		// tag.
		mvReturn.add(as);}
}

private String buildAutoclose(DocXMLObject aXO){
	StringBuffer sb = new StringBuffer();
	DocGMLTagDefinition temp = new DocGMLTagDefinition();
	temp.setXMLObject(aXO);
	
	String stmp = aXO.getTagName();
											
	// build the autoclose with namespace as needed
	sb.append("<").append(AUTOCLOSE);
	sb.append(TAG);
	if (mbUseNamespace && temp.isCustom()){
		sb.append(msNamespace);
		sb.append(":");
	}
	sb.append(stmp);
	sb.append("\" /").append(">");
	
	if (mbTestmode) {
		// report only external, non-custom tags that are not implicitly ended paragraphs
		DocGMLTagDefinition temp2 = new DocGMLTagDefinition();
		temp2.setXMLObject(aXO);
		if (!(temp2.isInternal() || temp2.isCustom() ||
			temp2.isImplictlyEndedParagraph())) {
			String[] sa = new String[] {XLINE,msPadded,XAUTOCL,sb.toString()};
			mLogger.log(DOC5001W,sa,this);
			DocXSLHelper.printStringArray(sa);
			setMaxRc(4);
		}
	}	
	return sb.toString();
}

private void doIsolatedEndtag(DocXMLObject axo){  
	
		if (mbTrace){mTracer.traceUser(this,"Isolated end-tag found " + axo.getTagName());}
		if (mbTestmode){
			String[] sa = new String[] {XLINE,msPadded,XISOLATED,axo.getTagName()};
			mLogger.log(DOC5001W,sa,this);
			DocXSLHelper.printStringArray(sa);
			setMaxRc(4);
		}	
			
		// if this tag ends a paragraph then close previous ones
		if (mTagDef.beginsParagraph()){
			if (mbTrace){mTracer.traceUser(this,"..it begins/ends a paragraph");}
			int ik = mTagStack.findImplicitlyEndedParagraph();
			// This clears mvReturn when paragraphs are closed, so the isolated element below is
			// then the last entry after those end tags.
			if (ik > -1){closeNTags(ik);}}
			
				
		// emit the end tag as an isolated empty element
			msbWork.setLength(0);
			// The isolated end tag is written as e.g. <X isolated="Y" /> without namespace prefix.
			msbWork.append("<");

			msbWork.append(axo.getTagName());
			msbWork.append(A_ISOLATED);
			msbWork.append('/').append(">");
			mvReturn.add(msbWork.toString());
}

}
