package com.ibm.doc.asf;

import com.ibm.doc.base.DocXMLObject;
import com.ibm.doc.util.DocTracer;

/**
 * Template for an AtdRef ASF object.
 *
 */
public final class DocASFAtdRef extends DocASFReference
{
  //########################################################################
  //------------------------------------------------------------------------
  // Constants
  //------------------------------------------------------------------------
  //########################################################################

  /** Attribute name for selected AtdRef entry */
  private static final String XML_ASF_ATD_SELECTED_ITEM     = "sel";
  /** Attribute name for expanded AtdRef entry */
  private static final String XML_ASF_ATD_EXPANDED_ITEM     = "expa";


  //########################################################################
  //------------------------------------------------------------------------
  // Constructors
  //------------------------------------------------------------------------
  //########################################################################
  /**
   * Class Constructor
   */
  public DocASFAtdRef(DocXMLObject aRef)
  {
    // "ATDR" is the type tag passed to DocASFReference. The sel and expa constants above are not
    // used in this class.
    super("ATDR", aRef);

    DocTracer.getInstance().traceConstructor(this);
  }
}
// end DocASFAtdRef
