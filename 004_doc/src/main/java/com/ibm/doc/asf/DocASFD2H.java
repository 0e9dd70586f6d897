package com.ibm.doc.asf;

import com.ibm.doc.util.DocXSLProcessor;

/**
 * Provide transform information for DOC to HTML transformations.
 *
 */
public final class DocASFD2H extends DocXSLProcessor
{

  //########################################################################
  //------------------------------------------------------------------------
  // Constructors
  //------------------------------------------------------------------------
  //########################################################################

  /**
   * Constructor.
   */
  public DocASFD2H()
  {
    // This must run first because it fills mXSLObj, which the next line reads.
    accessXSLConfiguration();
    
    // get the DOC to HTML transform parameters
    mhtParms = mXSLObj.getx2yParms("D2hparms");
  }
  
}
// end DocASFD2H
