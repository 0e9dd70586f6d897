package com.ibm.doc.base;

import org.apache.xalan.Version;

/**
 * Title:        DocVersion<p>
 * Description:<p>
 *               This class will retrieve information on the underlying ASF version and
 *               the xml processing packages in use.<p>
 */
public class DocVersion
{
  /**
   * getXalanVersion
   *
   * Get the current Xalan version.
   *
   */
  public static final String getXalanVersion()
  {
    String lRetval = null;

    // get the Xalan version from the class
    lRetval = Version.getVersion();
    return lRetval;
  }  // end getXalanVersion

  /**
   * getXercesVersion
   *
   * Get the current Xerces version.
   *
   */
  public static final String getXercesVersion()
  {
    // Fully qualified below because the simple name Version already refers to the imported Xalan
    // class.
    String lRetval = null;

    // the method to get the Xerces version information
    lRetval = org.apache.xerces.impl.Version.getVersion();
    return lRetval;
  }  // getXercesVersion

  /*
   * getASFVersion
   *
   * Get the ASF version, which is DocBasics version
   */
  public static final String getASFVersion()
  {
    // The ASF version is whatever DocBasics reports.
    String  lRetval = null;
    lRetval = DocBasics.getVersion();
    return lRetval;
  }
}
