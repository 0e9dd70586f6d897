package com.ibm.doc.util;

import com.ibm.doc.asf.DocGMLTagDefinition;
import com.ibm.doc.asf.DocHTMLTagDefinition;
import com.ibm.doc.base.DocXMLObject;

import java.util.Stack;

/**
 * A Stack of DocXMLObject entries. Its helper methods cast each element, so pushing other types
 * causes a ClassCastException.
 */
public class DocTagStack extends Stack {

 /**
  * Never assigned here; the tags are held in the inherited Stack storage.
  */
 protected Stack mNativeStack;
 protected DocTracer mTracer;
 protected boolean mbTrace;
  /**
   * the cached GMLTag definition object
   */
  private DocGMLTagDefinition mgd;
  private DocHTMLTagDefinition mhd;

 public DocTagStack() {
	
  mTracer = DocTracer.getInstance();
  mbTrace = true;
  mgd = new DocGMLTagDefinition();
  mhd = new DocHTMLTagDefinition();
  if (mbTrace)
   mTracer.traceConstructor(this);
 }

 /**
  * Same result as Stack.search: 1-based distance from the top, or -1 when not found.
  */
 public int search(DocXMLObject atag) {
  return super.search(atag);
 }

 /**
  * Matches on tag name only, case-sensitive; the result is 1 for the top element and -1 when no
  * tag matches.
  */
 public int search(String asTagname) {
  int iPos = -1; // not found marker value
  int iSize = this.size();
  if (iSize > 0) {
   for (int i = 0; i < iSize; i++) {
    if (((DocXMLObject) this.elementAt(iSize - i - 1)).getTagName().equals(asTagname)) {
     iPos = i + 1;
     break;
    }
   }
  }
  return iPos ;
 }

 /**
 @return the 1-based position, counted from the top of stack, of the
 tag that terminates the current line, or -1 if no such
 tag was found
  */
 public int findImplicitlyEndedParagraph() {
		int iPos = -1, iSize = this.size();
	for (int i= 0; i < iSize; i++)	{
		mgd.setXMLObject((DocXMLObject)this.elementAt(iSize - i - 1));
		if (mgd.isImplictlyEndedParagraph())	{
			iPos = 1 + i;
			break;
		}
	}
	return iPos;
 }

 /**
 @return 0 if the top of stack is an optionally ended HTML paragraph,
 else -1
  */
 public int findOptionallyEndedHTMLParagraph() {
  // Unlike the other searches, this one returns 0 on a match at the top, not a 1-based position.
  int iPos = -1, iSize = this.size();
  if (iSize > 0) {
   mhd.setXMLObject((DocXMLObject) this.elementAt(iSize - 1));
   if (mhd.isOptionallyEndedParagraph()) {
    iPos = 0;
   }
  }
  return iPos;
 }

	/*
	 * Stack content analysis.
	 */
	public boolean isParentOfListType() {
		boolean bIsListParent = false;
		Object oLast = null;
		DocGMLTagDefinition tagdef;
		DocXMLObject gbobj = empty() ? null : (DocXMLObject) peek();

		if (gbobj != null) {
			tagdef = new DocGMLTagDefinition();
			tagdef.setXMLObject(gbobj);
			bIsListParent = tagdef.isListTag();
		}
		return bIsListParent;
	}

}
