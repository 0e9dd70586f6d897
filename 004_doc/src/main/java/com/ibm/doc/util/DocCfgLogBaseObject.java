package com.ibm.doc.util;

import com.ibm.doc.base.DocXMLObject;

/**
* Class to handle the access to the trace log parameters.
*/
public class DocCfgLogBaseObject extends DocXMLObject
{
  private static final String XML_FILEEXTENSION_TAG    = "Extension";
  private static final String XML_FILENAME_TAG         = "GenericName";
  private static final String XML_RETENTIONPERIOD_TAG  = "RetentionPeriod";
  private static final String XML_SESSION_TRACE_ITEM  = "sessiontrace";

  /**
  * Constructs an DocCfgLogBaseObject.
  *
  * @param  sName     The name of the XML item managed by this class.
  * @param  objParent The parent XML object.
  */
  public DocCfgLogBaseObject (String sName, DocXMLObject objParent)
  {
    super (sName, objParent);
  }

  /**
  * Enable the trace. 
  */
  public final void enable ()
  {
    // Written as "Y"/"N" to match isEnabled, which treats anything but "Y" as disabled.
    setAttribute ("enable", "Y");
  }

  /**
  * Disable the tracing. 
  */
  public final void disable ()
  {
    setAttribute ("enable", "N");
  }

  /**
  * Return the file extension.
  *
  * @return the file extension.
  */
  public String getFileExtension ()
  {
    return DocXMLObject.getElementFromChild (this, XML_FILEEXTENSION_TAG);
  }

  /**
  * Return the generic filename.
  *
  * @return the filename.
  */
  public String getFilename ()
  {
    return DocXMLObject.getElementFromChild (this, XML_FILENAME_TAG);
  }

  /**
  * Return the retention period value.
  *
  * @return the retention period, or -1 if missing or not numeric.
  */
  public int getRetentionPeriod ()
  {
    String s = null;
    int nbrOfMills = -1;
    // Read from the attribute that setRetentionPeriod writes.
    s = getAttributeValue(XML_RETENTIONPERIOD_TAG);
    if (s != null && s.length() > 0) {
      try   {
        // Empty, missing or non-numeric values leave the -1 default.
        nbrOfMills = Integer.parseInt(s);
      }
      catch (NumberFormatException e)   {}
    }

    return nbrOfMills;
  }

  /**
  * Returns the type of sesion trace implemented (extended trace or not).
  *
  * @return  the trace type {N, Y, E}.
  */
  public String getSessionTraceMode ()
  {
    return getAttributeValue (XML_SESSION_TRACE_ITEM);
  }

  /**
  * Is tracing enabled ?
  *
  * @return true if enabled.
  */
  public boolean isEnabled ()
  {
    boolean enabled = false;
    String s = getAttributeValue ("enable");
    if (s != null && s.equals ("Y"))
    {
      enabled = true;
    }
    return enabled;
  }

  /**
  * Is extended tracing enabled ?
  *
  * @return true if enabled.
  */
  public boolean isExtendedSessionTrace ()
  {
    boolean enabled = false;
    String s = getAttributeValue (XML_SESSION_TRACE_ITEM);
    if (s != null && s.equals ("E"))
    {
      enabled = true;
    }
    return enabled;
  }

  /**
  * Should we trace the sessions ?
  *
  * @return true if we should trace the sessions.
  */
  public boolean isSessionTrace ()
  {
    boolean enabled = false;
    String s = getAttributeValue (XML_SESSION_TRACE_ITEM);
    // "E" implies session tracing as well as extended tracing.
    if (s != null && (s.equals ("Y") || s.equals ("E")))
    {
      enabled = true;
    }
    return enabled;
  }

  /**
  * Set the file extension.
  *
  * @param  sExtension The file extension;
  */
  public void setFileExtension (String sExtension)
  {
    DocXMLObject.setElementToChild (this, XML_FILEEXTENSION_TAG, sExtension);
  }

  /**
  * Set the filename.
  *
  * @param  sFilename The filename.
  */
  public final void setFilename (String sFilename)
  {
    DocXMLObject.setElementToChild (this, XML_FILENAME_TAG, sFilename);
  }

  /**
  * Set the extended trace parameter.
  *
  * @param extended boolean telling if the extned trace is enabled.
  */
  public final void setExtendedSessionTrace (boolean extended)
  {
    if (extended)
    {
      setAttribute (XML_SESSION_TRACE_ITEM, "E");
    }
    else
    {
      setAttribute (XML_SESSION_TRACE_ITEM, "N");
    }
  }

  /**
  * Set the retention period.
  *
  * @param  nbrOfMillSecs   the retention period value.
  */
  public final void setRetentionPeriod (String nbrOfMillSecs)
  {
    setAttribute (XML_RETENTIONPERIOD_TAG, nbrOfMillSecs, true);
  }

  /**
  * Set the session tracing parameter.
  *
  * @param activate boolean telling if the session trace should be enabled.
  */
  public final void setSessionTrace (boolean activate)
  {
    if (activate)
    {
      setAttribute (XML_SESSION_TRACE_ITEM, "Y");
    }
    else
    {
      setAttribute (XML_SESSION_TRACE_ITEM, "N");
    }
  }

  /**
  * Set the session tracing parameter. Unknown modes are stored as "N".
  *
  * @param   sessionTraceMode   Session trace mode.
  */
  public final void setSessionTraceMode (String sessionTraceMode)
  {
    // A null mode throws NullPointerException here.
    if (sessionTraceMode.equals ("Y") || sessionTraceMode.equals ("N") || sessionTraceMode.equals ("E"))
    {
      setAttribute (XML_SESSION_TRACE_ITEM, sessionTraceMode);
    }
    else
    {
      setAttribute (XML_SESSION_TRACE_ITEM, "N");
    }
  }
}
