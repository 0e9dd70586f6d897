package com.ibm.doc.util;

import com.ibm.doc.base.DocXMLObject;

/**
 * ASF Servlet configuration file object.
 */
public final class DocCfgASFServletObject extends DocXMLObject
{
   private final static String XML_DEFAULTLANGUAGE_TAG ="DefaultLanguage";
   private final static String XML_PERF_CHECK_TAG = "PerformanceCheck";
   private final static String XML_SESSIONCLEANUPPERIOD_TAG = "SessionCleanupPeriod";
   private final static String XML_SESSIONMAXIMUMAGE_TAG = "SessionMaximumAge";
   private final static String XML_TEMP_FILE_RETENT_PERIOD_TAG = "TemporaryFileRetentionPeriod";
   // When set to true (the default), overlaying the previous client session when a 
   // user re-signs on. When set to false, the previous client session is not removed.
   private final static String XML_REPLACESESSIONONRESIGNON_TAG = "ReplaceSessionOnReSignon";

   /**
   * Constructor
   *
   * @param parent parent object this object is instantiated on  
   */
   public DocCfgASFServletObject(DocXMLObject parent) {
      super("ASFServlet", parent);
      DocTracer tracer = DocTracer.getInstance();
      if (tracer != null) {
         tracer.traceConstructor(this);
      }
   }
   /**
   * Gets a "DefaultLanguage" property value
   *
   * @return a default language
   */
   public String getDefaultLanguage() {
      // Returns the child element text as found, or whatever the base class gives when the element
      // is absent.
      return getElementFromChild(this, XML_DEFAULTLANGUAGE_TAG);
   }
   /**
   * Gets a "Preview" property value
   *
   * @return preview object
   */
   public DocCfgPreviewObject getPreviewObject()
   {
      DocCfgPreviewObject preview =
         ( DocCfgPreviewObject ) getFirstObject("Preview");
      // This getter has a side effect: if no "Preview" child exists, it creates one and attaches
      // it to this object.
      if ( preview == null )
      {
         preview = new DocCfgPreviewObject( this );
         addChildObject( preview );
      }
      return preview;
   }
   /**
   * Gets a "SessionCleanupPeriod" property value
   *
   * @return session cleanup period
   */
   public int getSessionCleanupPeriod() {
      // Returns -1 when the element is missing or not a base-10 integer; a missing value gives a
      // null string, and Integer.valueOf rejects it with an exception that is swallowed here.
      String valuePrim = getElementFromChild(this, XML_SESSIONCLEANUPPERIOD_TAG);
      int value = -1;
      try {
         value = Integer.valueOf(valuePrim, 10).intValue();
      } catch (Exception exn) {}
      return value;
   }

   /**
    * Gets a "SessionMaximumAge" property value
    *
    * @return session maximum age
    */
   public int getSessionMaximumAge() {
      String valuePrim = getElementFromChild(this, XML_SESSIONMAXIMUMAGE_TAG);
      int value = -1;
      // Same rule: -1 when the element is missing or not numeric.
      try { value = Integer.valueOf(valuePrim, 10).intValue(); } catch (Exception exn) {}
      return value;
   }

   /**
    * Gets a "TemporaryFileRetentionPeriod" property value
    *
    * @return temporary file retention period
    */
   public int getTemporaryFileRetentionPeriod() {
      String valuePrim = getElementFromChild(this, XML_TEMP_FILE_RETENT_PERIOD_TAG);
      int value = -1;
      // Same rule: -1 when the element is missing or not numeric.
      try { value = Integer.valueOf(valuePrim, 10).intValue(); } catch (Exception exn) {}
      return value;
   }

   /**
    * Check if "PerformanceCheck" feature is enabled.
    * @return "true" if "PerformanceCheck" is enabled; "false" otherwise
    */
   public final boolean isPerformanceCheckEnabled()
   {
      // The final argument is the default used when the feature is not configured.
      return DocConfigObject.isFeatureEnabled(this, XML_PERF_CHECK_TAG,
                                              false);
   }
      
   /**
   * Check if "ReplaceSessionOnReSignon" feature is enabled.
   * @return "true" if "ReplaceSessionOnReSignon" is enabled; "false" otherwise
   */
   public boolean replaceSessionOnReSignon() {
      // Replacing is the default; only an explicit enable="N" turns it off, so any other value, or
      // no value, keeps it on.
      boolean ret = true;
      DocXMLObject childObj = getChildObject(this, XML_REPLACESESSIONONRESIGNON_TAG);
      if (childObj != null) {
         String value = childObj.getAttributeValue("enable");
         if (value != null && value.equals("N"))
            ret = false;
      }
      return ret;
   }
   /**
   * Sets the "PerformanceCheck" feature enable value
   *
   * @param value feature value
   */
   public final void setPerformanceCheckEnabled(String value)
   {
      DocConfigObject.setFeatureEnabled(this, XML_PERF_CHECK_TAG,
                                        value);
   }

   /**
    * Set "ReplaceSessionOnReSignon" feature enable flag.
    *
    * @param enable true to replace the previous session on re-signon
    */
   public void setReplaceSessionOnReSignon(boolean enable) {
      DocXMLObject childObj = getChildObject(this, XML_REPLACESESSIONONRESIGNON_TAG);
      if (childObj == null) {
         // Creates the child on first use, so the setting always ends up stored explicitly.
         childObj = new DocXMLObject(XML_REPLACESESSIONONRESIGNON_TAG, this);
         this.addChildObject(childObj);
      }

      // Written as "Y" or "N", the forms replaceSessionOnReSignon reads.
      String value = "N";
      if (enable)
         value = "Y";
      childObj.setAttribute("enable", value, true);
   }

   /**
   * Sets a "SessionMaximumAge" property value
   *
   * @param maximumAge maximum age value (int)
   */
   public void setSessionMaximumAge(int maximumAge)
   {
      // Negative values are ignored and leave the stored value unchanged, so -1 returned by the
      // getter can never be stored; write failures are also swallowed.
      if ( maximumAge >= 0 )
      {
         try { setElementToChild(this, XML_SESSIONMAXIMUMAGE_TAG, 
                                 new Integer(maximumAge).toString()); } catch(Exception exn) {}
      }
   }
   /**
   * Sets a "TemporaryFileRetentionPeriod" property value
   *
   * @param retentionPeriod retention period value (int)
   */
   public void setTemporaryFileRetentionPeriod(int retentionPeriod)
   {
      // Negative values are ignored, as for setSessionMaximumAge.
      if ( retentionPeriod >= 0 )
      {
         try { setElementToChild (this, XML_TEMP_FILE_RETENT_PERIOD_TAG,
                                  new Integer( retentionPeriod).toString()); } catch(Exception exn) {}
      }
   }
   /**
   * Sets a "SessionCleanupPeriod" value
   *
   * @param cleanupPeriod cleanup period value (int)
   */
   public void setSessionCleanupPeriod(int cleanupPeriod)
   {
      // Negative values are ignored, as for setSessionMaximumAge.
      if ( cleanupPeriod >= 0 )
      {
         try { setElementToChild(this, XML_SESSIONCLEANUPPERIOD_TAG,
                                 new Integer( cleanupPeriod ).toString()); } catch(Exception exn) {}
      }
   }

   /**
   * Sets the default language value
   *
   * @param defaultLang default language
   */
   public void setDefaultLanguage( String defaultLang )
   {
      // Unlike the numeric setters, the value is passed through with no check and no exception
      // handling.
      DocXMLObject.setElementToChild(this, XML_DEFAULTLANGUAGE_TAG, defaultLang);
   }
}
