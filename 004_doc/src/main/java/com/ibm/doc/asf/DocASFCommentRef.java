/*
 * Wraps a given XML object as an ASF reference under the tag "CoRe", adding no attributes or
 * behaviour beyond what DocASFReference provides.
 */
package com.ibm.doc.asf;

import com.ibm.doc.base.DocXMLObject;
import com.ibm.doc.util.DocTracer;

/**
 * Template for a CommentRef ASF object.
 *
 */
public final class DocASFCommentRef extends DocASFReference
{
  //########################################################################
  //------------------------------------------------------------------------
  // Constants
  //------------------------------------------------------------------------
  //########################################################################

  // CommentRef has same attributes as normal ASFReferences

  //########################################################################
  //------------------------------------------------------------------------
  // Constructors
  //------------------------------------------------------------------------
  //########################################################################
  /**
   * Class Constructor
   */
  public DocASFCommentRef(DocXMLObject aRef)
  {
    // The tag string goes to the parent together with the XML object, just as the AtdRef class
    // passes "ATDR"; changing it changes which reference type this object is created as.
    super("CoRe", aRef);

    // Tracing can only follow the super call, because Java requires that call to come first in a
    // constructor.
    DocTracer.getInstance().traceConstructor(this);
  }
}
// end DocASFCommentRef
