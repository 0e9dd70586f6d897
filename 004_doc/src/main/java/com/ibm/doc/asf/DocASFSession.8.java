package com.ibm.doc.asf;
import com.ibm.doc.base.DocBasics;
import com.ibm.doc.proxy.DocASFProxyBase;
import com.ibm.doc.util.DocTracer;
import com.ibm.doc.util.DocXMLParser;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * DocASFSession controls the ASF workflow for one client session. It keeps
 * the stack of XML objects received from the host and builds the next XML
 * object based on the given request parameters.
 */
public class DocASFSession {
  /** current sessions unique Session Id */
  private String mSessionID = "";
 
  /** signon mode */
  private int mSignonMode = -1;
 
  /** 
   * cookie of successful login 
   *    - used to identify client  
   */
  private String mJSESSIONIDCookieVal = null;

  /** nick name of host component which should be/is used */
  private String mHostNickName = "";  
 
  /** instance of DocASFProxyBase */
  private DocASFProxyBase mASFProxy = null;
  
  /** contains the object list */
  private Vector mObjList = null;

  /** Search Parameters */
  private String mSPSearchParameters = "";

  /** default language */
  private String mDefLanguage = DocBasics.DOC_LANG_2DIGIT[0];

  /** current language */
  private String mCurLanguage = DocBasics.DOC_LANG_2DIGIT[0];

  /** string to contain DOC change object for LRR structure */
  private String mLRRStructureChange = "";
 
  /** OM Processing Info */
  private String mOMContent = "";
  
  /** Indicates if save/replace function should be used for LRR */
  private boolean mLRRSaveReplace = false;
  
  /** Name of the preview file */
  private String mPreviewFileName = null;
  
  /** Name of the referenced LTD object */
  private String mRefLTDName = "";
  
  /** one time object for LDR */
  private boolean mOneTimeObject = false;

  /** indicator for ATD processing */
  private boolean mATDprocessing = false;
 
  /** One time object name */
  private String mOneTimeObjName = "";

  /** One time object content */
  private String mOneTimeObjContent = "";

  /** Message received from the host component */
  private String mRecentHostMessage = null;

  /** Return code received from the host component */
  private int mRecentHostRC = 0;

  /** indicator that current reload should re -acquire all objects from host */
  private boolean mForceReload = false;
  
  /** indicator for object stack consistancy */
  private boolean mError = false;

  /** flag to remember the reload type */
  private String mReloadType = "R";


  /**
   * This method returns the current language.
   * 
   * @return current locale as determined by last call to the ASF proxy
   */
  public final String getLanguage() {
    return mCurLanguage;
  }

  /**
   * This method returns the host nick name.
   * 
   * @return Nick name of the host the session is associated with.
   */
  public final String getHostNickName() {
    return mHostNickName;
  }
  
  /**
   * This method returns the last message received from the host.
   * 
   * @return the trimmed host message or null
   */
  public final String getHostMessage() {
    return mRecentHostMessage;
  }
  
  /**
   * This method returns the last return code received from the host.
   * 
   * @return host return code
   */
  public final int getHostRC() {
    return mRecentHostRC;
  }


  /**
   * This method returns the name of the referenced LTD object.
   *  
   * @return Name of the referenced LTD
   */
  public final String getRefLTDName() {
    return mRefLTDName;
  }

  /**
   * This method returns the preview file name and optionally clears it.
   * 
   * @param aClear if true, the stored name is reset afterwards
   * @return the preview file name or null
   */
  public final String getPreviewFileName(boolean aClear) {
    // With aClear=true the name can be read only once, and later calls return null until a new
    // name is set.
    String vRC = mPreviewFileName;
    if ( aClear ) {
      mPreviewFileName = null;
    }
    return vRC;
  }

  /**
   * This method retrieves the signon mode.
   *
   * @return Signon mode
   */
  public final int getSignonMode() {
    return mSignonMode;
  }
  
  /**
   * This method returns the currently set SP search parameters.
   * 
   * @return The currently set search parameters
   */
  public final String getSPSearchParameters() {
    return mSPSearchParameters;
  }

  /**
   * @return The current state of the reload flag
   */
  public final boolean forceReload() {
    return mForceReload;
  }
  
  /**
   * This method returns the reload type and resets it to "R".
   * 
   * @return The current reload type
   */
  public final String getReloadType() {
    // Reading the reload type consumes it. The next call returns "R" unless the type was set again
    // in between.
    String vRC = mReloadType;
    mReloadType = "R";
    return vRC;
  }
  
  /**
   * @return The current state of the ATD processing flag
   */
  public final boolean processingATD() {
    return mATDprocessing;
  }
  
  /**
   * This method resets the ATD processing flag.
   */
  public final void resetATDprocessing() {
    mATDprocessing = false;
  }

  /**
   * This method asks the current session's ASF proxy if it's current
   * user has Administration rights on the associated host component.
   * 
   * @return True, if user has admin rights, false otherwise.
   */
  public final boolean hasAdminRights() {
    // The proxy is queried twice, once for the trace and once for the return value.
    if ( mASFProxy == null ) {
      traceError(new String[] {"hasAdminRights(): mASFProxy = null" });
      return false;
    } else
      trace(new String[] {"hasAdminComp() = ", Boolean.valueOf(mASFProxy.hasAdminComp()).toString() });
      
    return mASFProxy.hasAdminComp(); 
  }

  /**
   * Determine if there is a one-time object on the stack.
   *
   * @return mOneTimeObject
   */
  public final boolean activeOneTimeObject() {
    return mOneTimeObject;
  }

  /**
   * This method retrieves the last message sent by the host component
   * and stores it in mRecentHostMessage.
   */
  private void retrieveHostMessage() {
    if ( mASFProxy != null ) {
      mRecentHostMessage = mASFProxy.getHostMessage();
      mRecentHostRC = mASFProxy.getHostRC();
      
      // remove unnecessary spaces at begin and and of message
      if ( mRecentHostMessage != null ) {
        mRecentHostMessage = mRecentHostMessage.trim();
      }
    } else
      mRecentHostMessage = null;
  }

  /**
   * This method resets the host component's message variable
   */
  private void resetHostMessage() {
    mRecentHostMessage = null;
  }

  /**
   * This method returns the top object of the object list. Entries that are
   * not root objects are represented by an empty LRR object.
   *
   * @return the active object, or null on error
   */
  private DocASFRootObject getActiveObject() {
    DocASFRootObject rc = null;
    try {
      if (!mObjList.isEmpty()) {
        // The type test matches on the class name, so any class whose name contains
        // "DocASFRootObject" counts as a root object. Any other entry is shown to callers as a
        // fresh root object holding an empty LRR, so callers read the tag "LRR" for it.
        if (mObjList.lastElement().getClass().getName().indexOf("DocASFRootObject") > -1) {
          rc = (DocASFRootObject) mObjList.lastElement();
        } else {
          rc = new DocASFRootObject();
          rc.setXMLTreeRoot(new DocASFObject("LRR"));
        }
      }
    } catch (Exception e) {
      setError("DOC1119E", "DOC1107E", "", e.toString(), e, "getActiveObject 1");
      return null;
    }
    // This point is reached with rc null only when the list is empty. That case sets the session
    // error, which callers check through mError before they use the result.
    if ( rc == null ) {
      setError("DOC1119E", "DOC1107E", "", "The object list is empty.", null, "getActiveObject 2");
      return null;
    }
    return rc;
  }

  /**
   * This method returns the GIL key of the given object if its tag is one
   * of the given tags.
   * 
   * @param aObject Activ Object
   * @param aTags allowed tag names
   * @return the GIL key, or null
   */
  private String checkObject(DocASFRootObject aObject, String[] aTags) {
    String vCurKey = "";
    String vTag = "";
    boolean vOkay = false;

    // find new key
    vCurKey = aObject.getASFObjectGILKey();

    // get name of object
    vTag = aObject.getASFObjectTagName();

    // Tag and key are validated before the tag filter is applied. A missing tag or key sets the
    // session error. A tag that is not in aTags only returns null, without setting an error.
    if ( vTag == null ){
      setError("DOC1119E", "DOC1113E", "", "The XML tag is null!", null, "checkObject 1");
      return null;
    } else if ( vTag.length() == 0 ) {
      setError("DOC1119E", "DOC1113E", "", "The XML tag is empty!", null, "checkObject 2");
      return null;
    } else if ( vCurKey == null ) {
      setError("DOC1119E", "DOC1113E", "", "The GIL key is null!", null, "checkObject 3");
      return null;
    } else if ( vCurKey.length() == 0 ) {
      setError("DOC1119E", "DOC1113E", "", "The GIL key is empty!", null, "checkObject 4");
      return null;
    } else {
      
      // Only Tags given by aTags are allowed
      for ( int vI = 0; vI < aTags.length; vI++ ) {
        // Tags are compared without regard to case, so "lrr" and "LRR" both match.
        if ( vTag.equalsIgnoreCase(aTags[vI]) ) {
          vOkay = true;
        }
      }   

      if (!vOkay ) {
        return null;
      }
    }

    return vCurKey;
  }

  /**
   * This method assembles the change list for the given LRR object.
   * 
   * @param aObject
   * @param aName
   * @param aCompareOnly if true, the history list is prepended
   * @return the change list, or null if there are no changes
   */
  private String getChangeList(DocASFRootObject aObject, String aName, boolean aCompareOnly) {
    String vRC = null;

    String[] attribList = null;
    StringBuffer vBuffer = new StringBuffer("");

    int vI = 0;
    boolean vChange = false;

    try {
      if (aName != null) {

        //
        // Assemble history list
        //
        if (aCompareOnly) {
          // In compare mode the history list is always emitted first and counts as a change, even
          // when no attributes were modified.
          vBuffer.append(getHistoryList());
          vChange = true;
        }

        attribList = aObject.getASFModAttribList(true, mCurLanguage);

        if ((attribList != null) && (attribList.length > 0)) {
          vChange = true;
          for (vI = 0; vI < attribList.length; vI++) {
            vBuffer.append(attribList[vI]);
          }
        }

        // A pending structure change is consumed here. It is reset so that the same change is not
        // sent again with the next request.
        if (mLRRStructureChange.length() > 0) {
          vBuffer.append(mLRRStructureChange);

          // reset our LRR change variable
          mLRRStructureChange = new String("");
          vChange = true;
        } else {
          // If there is no change in the LRR structure, then 
          // suppress the return of the LRR XML.
          trace(new String[] {"getChangeList() Disable XML reply for update request"});
          // Without a structure change, the proxy is told not to return LRR XML for this update.
          // This flag is set even when attribute changes exist.
          mASFProxy.suppressXML(true);
        }
        
        // A null result means that there is nothing to send. That is distinct from the empty
        // string for a change list that exists but has no content.
        if (vChange) {
          vRC = vBuffer.toString();
          trace(new String[] {"getChangeList() Change list for LRR ", aName, " is \"", vRC, "\"." });
        } else {
          vRC = null;
          trace(new String[] {"getChangeList() Change list for LRR ", aName, " is empty." });
        }

      }
    } catch (Exception e) {
      setError("DOC1119E", "DOC1173E", aName, e.toString(), e, "getChangeList 1");
      return null;
    }

    return vRC;
  }

  /**
   * This method builds the history list from the objects below the first
   * LRR, PaLi or Term object on the object list.
   * 
   * @return the history list
   */
  private String getHistoryList() {
    DocASFRootObject vAsfObject = null;
    DocASFHistList.HistoryEntry vHistoryEntry = null;
    DocASFReference vASFRef = null;
    StringBuffer vBuffer = new StringBuffer();
    String vRC = "";
    String vName = "";
    String vVersion = "";
    String vTag = "";
    int vI = 0;
    int vStart = 0;
    int vEnd = 0;

    // Find the first LRR, PaLi or Term root object from the bottom of the stack. The history
    // covers only the entries below it. If no such object exists, vEnd stays 0.
    for (vI = 0; vI < mObjList.size(); vI++) {
      if (mObjList.get(vI).getClass().getName().indexOf("DocASFRootObject") > -1) {
        vTag = ((DocASFRootObject) mObjList.get(vI)).getASFObjectTagName();
        if (vTag.equalsIgnoreCase("LRR") || vTag.equalsIgnoreCase("PaLi") || vTag.equalsIgnoreCase("Term")) {
          vEnd = vI - 1;
          break;
        }
      }
    }

    // The history starts at the first entry below vEnd that is not a root object. If there is
    // none, vStart stays 0.
    for (vI = 0; vI <= vEnd; vI++) {
      if (mObjList.get(vI).getClass().getName().indexOf("DocASFRootObject") == -1) {
        vStart = vI;
        break;
      }
    }

    // Entries are numbered from 1, relative to vStart. With vStart=2 and vEnd=4, the keys are
    // HISTORYKEY(1,...), HISTORYKEY(2,...) and HISTORYKEY(3,...). Name and version are taken from
    // a root object or from a history entry, depending on the entry's type.
    if (vStart <= vEnd) {
      vBuffer.append("HISTORYLIST");
      vBuffer.append(";");
      for (vI = vStart; vI <= vEnd; vI++) {
        if (mObjList.get(vI).getClass().getName().indexOf("DocASFRootObject") > -1) {
          vAsfObject = (DocASFRootObject) mObjList.get(vI);
          try {
            vASFRef = vAsfObject.getASFObjectReference();
            vName = vAsfObject.getASFObjectGILKey();
            // A failure to read name or version does not abort the list. The entry is written with
            // "---" for both, so the numbering stays continuous.
            vVersion = vASFRef.getActualVersionNumber();
          } catch (Exception e) {
            vName = "---";
            vVersion = "---";
            traceError(new String[] {"Error while generating history list. ", e.toString() });
          }
        } else {
          vHistoryEntry = (DocASFHistList.HistoryEntry) mObjList.get(vI);
          try {
            vName = vHistoryEntry.getName();
            vVersion = vHistoryEntry.getVersion();
          } catch (Exception e) {
            vName = "---";
            vVersion = "---";
            traceError(new String[] {"Error while generating history list. ", e.toString() });
          }
        }
        vBuffer.append("HISTORYKEY");
        vBuffer.append("(");
        vBuffer.append(vI - vStart + 1);
        vBuffer.append(",");
        vBuffer.append("'");
        vBuffer.append(vName);
        vBuffer.append("'");
        vBuffer.append(",");
        vBuffer.append(vVersion);
        vBuffer.append(")");
        vBuffer.append(";");
      }
      vBuffer.append("ENDHISTORYLIST");
      vBuffer.append(";");
    }
    vRC = vBuffer.toString();
    return vRC;
  }

  /**
   * This method generates an XML object based on the given input.
   * 
   * @param aInput XML data as a String
   * 
   * @return DocASFRootObject Root Object of the XML hierarchy.
   */
  private DocASFRootObject generateXMLObject(String aInput) {
    DocASFRootObject rc = null;
    DocASFUserProp vUProp = null;
    byte[] byteArray = null;
    ByteArrayInputStream theDataStream = null;

    //
    // check if there is an XML stream delivered to be parsed
    //
    if (aInput == null) {
      setError("DOC1118E", "DOC1110E", "", "", null, "generateXMLObject 1");
    } else if (aInput.length() == 0) {
      setError("DOC1118E", "DOC1110E", "", "", null, "generateXMLObject 2");
    }
    
    // Get Host/OM info
    if ((aInput != null)
        && (aInput.indexOf("<OMIn>") > -1)
        && (aInput.indexOf("</OMIn>") > -1)) {
      // The end index adds the length of "<OMIn>" plus one, which equals the length of "</OMIn>",
      // so the closing tag is kept. For example, in "<OMIn>x</OMIn>" the closing tag starts at 7
      // and the substring ends at 14, giving the whole element.
      mOMContent = aInput.substring(aInput.indexOf("<OMIn>"), aInput.indexOf("</OMIn>") + "<OMIn>".length() + 1);
      trace(new String[] { "OM info content found: ", mOMContent });
    } 
    // Null or empty input has already set mError here, so parsing is skipped and null is returned.
    // Any earlier error in the session also skips parsing.
    if (!mError) {
      try {
        byteArray = getByteArrayFromStream(aInput);
        theDataStream = new ByteArrayInputStream(byteArray);
  
        // a root object created from the XML data is delivered as rc
        rc = (DocASFRootObject) DocXMLParser.scan(theDataStream);

        //
        // take the language from the proxy, fall back to the default language
        mCurLanguage = mASFProxy.getLanguageID();
        if ((mCurLanguage == null) || (mCurLanguage.length() == 0)) {
          mCurLanguage = mDefLanguage; // set to default language
          trace(new String[] { "WARNING! The language identifier could not be read from the created XML object." });
        }
  
        //
        // add Buttons to client controlled variant form fields
        //
        rc.insertClientButtons();
  
        // 
        // get UserProp Object to check for replace tag and add to proxy
        vUProp = rc.getUserPropObject();
        // The replace flag is copied to the proxy only when a UserProp object is present.
        // Otherwise the previous mLRRSaveReplace value stays as it was.
        if ( vUProp != null ) {
          mLRRSaveReplace = vUProp.doReplaceSaveName();
          mASFProxy.setReplace(mLRRSaveReplace);
        }
  
      } catch (Exception e) {
        traceError(new String[] { "Error parsing XML stream = " + aInput });
        setError("DOC1118E", "DOC1101E", "", e.toString(), e, "generateXMLObject 3");
        return null;
      }
    }


    return rc;
  }

  /**
   * This method sets a one time object, that means that it is not put onto
   * the object list represented by the session object.
   *
   * @param aName Name of the object to return.
   * @param aContent XML object itself, specified as a String.
   */                                          
  private void setOneTimeObject(String aName, String aContent) {

    // A one-time object is not pushed onto the stack. It forces a reload so that the content is
    // delivered once. Null or empty content sets an error instead.
    if ((aContent == null) || (aContent.length() == 0)) {
      setError("DOC1118E", "DOC1110E", "", "", null, "setOneTimeObject 1");
    } else {
      mForceReload = true;
      mOneTimeObject = true;
      mOneTimeObjName = aName;
      mOneTimeObjContent = aContent;
      trace(new String[] {"One time object ", aName, " active. Content: \"", aContent, "\"." });
    }
  }

  /**
   * This method deletes all LRR, PaLi and Term objects from the top of the
   * object stack and, in case of aDeleteReadOnly=true, afterwards all
   * entries that are not root objects.
   *
   * @param aDeleteReadOnly A flag indicating if non-root entries on top of the stack are deleted as well
   */
  private void deleteActiveLRRObjects(boolean aDeleteReadOnly) {
    DocASFRootObject vAsfObject = null;
    String vCurrentTagName = "";

    // remove last objects (if LRR-type)
    DocTracer.getInstance().traceUser(this, " deleteActiveLRRObjects() Before getActiveObject()");
    vAsfObject = getActiveObject();
    if ( ! mError ) {  
      vCurrentTagName = vAsfObject.getASFObjectTagName();
      DocTracer.getInstance().traceUser(this, " deleteActiveLRRObjects() After getActiveObject() mError=false vCurrentTagName=" + vCurrentTagName);
      while ((vCurrentTagName.equalsIgnoreCase("LRR"))
          || (vCurrentTagName.equalsIgnoreCase("PaLi"))
          || (vCurrentTagName.equalsIgnoreCase("Term"))) {
        DocTracer.getInstance().traceUser(this, "deleteActiveLRRObjects() Before remove mObjList.size = " + (new Integer(mObjList.size())).toString());
        trace(new String[] {" deleteActiveLRRObjects() Deleting object ", Integer.toString(mObjList.size()),
            ": ", getActiveName() });
        // Each pass removes the top entry and then reads the new top. When the list becomes empty,
        // or getActiveObject fails, the tag is reset to "", which ends the loop.
        mObjList.remove(mObjList.size() - 1);
        DocTracer.getInstance().traceUser(this, "deleteActiveLRRObjects()  After remove mObjList.size = " + (new Integer(mObjList.size())).toString());
        vCurrentTagName = "";
        if (!mObjList.isEmpty()) {
          vAsfObject = getActiveObject();
          if ( ! mError ) {
            vCurrentTagName = vAsfObject.getASFObjectTagName();
          }
        }
      }

      // delete the remaining non-root entries from the top of the stack
      if (aDeleteReadOnly) {
        trace(new String[] {" deleteActiveLRRObjects() aDeleteReadOnly=true *1* mObjList.size()= ", Integer.toString(mObjList.size()) });
        // This runs only after the LRR/PaLi/Term objects are gone. It strips non-root entries,
        // such as history entries, until a root object or the bottom of the list is reached.
        while ((!mObjList.isEmpty()) && (mObjList.lastElement().getClass().getName().indexOf("DocASFRootObject") < 0)) {
          mObjList.remove(mObjList.size() - 1);
        }
        trace(new String[] {" deleteActiveLRRObjects() aDeleteReadOnly=true *2* mObjList.size()= ", Integer.toString(mObjList.size()) });
      }
    } else {
      DocTracer.getInstance().traceUser(this, " deleteActiveLRRObjects() After getActiveObject() mError=true");    
    }
  }

  /**
   * Memorize the JSESSIONID cookie value for identification purposes.
   *
   * @param aJSESSIONIDValue The string representation of the cookie value.
   */
  public void rememberCookie(String aJSESSIONIDValue) {
    mJSESSIONIDCookieVal = aJSESSIONIDValue;
  }

  /**
   * Retrieve the JSESSIONID cookie value, if specified previously.
   *
   * @return The string representation of the JSESSIONID cookie value.
   */
  public String getJSESSIONIDValue() {
    return mJSESSIONIDCookieVal;
  }

  /**
   * This method adjusts the object stack according to the leave indicator
   * of the proxy.
   * 
   * @param aCaller name of the calling method, for tracing
   * @return true if objects were removed and a reload is forced
   */
  private boolean checkLeaveLCF(String aCaller) {
    DocASFRootObject vAsfObject = null;
    String vCurrentTagName = "";

    if (mError || (mASFProxy == null)) {
      return false;
    } else {
      trace(new String[] {" checkLeaveLCF(): Invoked from " + aCaller + "  Leave LCF = ", Integer.toString(mASFProxy.isLeaveLCF())});
      
      // The leave codes come from the proxy. 0 leaves the stack unchanged. 1 drops LRR objects and
      // the entries beneath them. 2 clears the whole stack. 3 drops Term and then PaLi. 4 drops
      // only Term. Every code that changes the stack also forces a reload.
      switch (mASFProxy.isLeaveLCF()) {
      
        case 0: // nothing to leave
          return false;
          
        case 1: // delete all LRR objects
          trace(new String[] { " checkLeaveLCF(): Leaving LCF, deleting all LRR objects." });
          deleteActiveLRRObjects(true);
          mForceReload = true;
          return true;
          
        case 2: // delete all objects
          trace(new String[] { " checkLeaveLCF(): Leaving ASF, deleting all objects." });
          // delete all objects from stack
          mObjList.clear();
          mForceReload = true;
          return true;
          
        // Term sits above PaLi, so Term must be removed first for a PaLi below it to become the
        // top. The order of these two checks matters.
        case 3: // remove Term and PaLi objects from the top of the stack
          DocTracer.getInstance().traceUser(this, " checkLeaveLCF()  1 Before getActiveObject() ");
          vAsfObject = getActiveObject();
          vCurrentTagName = vAsfObject.getASFObjectTagName();
          if ( vCurrentTagName.equalsIgnoreCase("Term") ) {
            mObjList.remove(mObjList.size() - 1);
            DocTracer.getInstance().traceUser(this, " checkLeaveLCF() 2 Before getActiveObject() ");
            vAsfObject = getActiveObject();
            vCurrentTagName = vAsfObject.getASFObjectTagName();
          }
          if ( vCurrentTagName.equalsIgnoreCase("PaLi") ) {
            mObjList.remove(mObjList.size() - 1);
          }
          mForceReload = true;
          return true;
          
        case 4: // remove a Term object from the top of the stack
          DocTracer.getInstance().traceUser(this, " checkLeaveLCF()  3 Before getActiveObject() ");
          vAsfObject = getActiveObject();
          vCurrentTagName = vAsfObject.getASFObjectTagName();
          if ( vCurrentTagName.equalsIgnoreCase("Term") ) {
            mObjList.remove(mObjList.size() - 1);
          }
          mForceReload = true;
          return true;
        default:
          return false;
      }
    }
  }

  /**
   * This method parses a new object received from the host and puts it on
   * top of the object list, replacing objects of the same level.
   *
   * @param aNewObject XML data of the new object
   */
  private void appendObject(String aNewObject) {
    DocASFRootObject vAsfObject = null;
    DocASFRootObject vNewAsfObject = null;
    String vCurrentTagName = "";
    String vNewTagName = "";

    DocTracer.getInstance().traceUser(this, "appendObject() Start: mObjList.size() = " + (new Integer(mObjList.size())).toString());

    if (!mError) {
      // Process new incoming object from host
      if ((aNewObject == null) || (aNewObject.length() <= 0)) {
        mForceReload = false;                                                        
      } else {
        // Add a new entry for a new object to the session's objectList
        DocTracer.getInstance().traceUser(this, " appendObject() 1 Before getActiveObject() ");
        // The current top is read before parsing. generateXMLObject can set mError, and the
        // removals below depend on the top as it was before the new object arrived.
        vAsfObject = getActiveObject();
        vCurrentTagName = vAsfObject.getASFObjectTagName();       
          
        vNewAsfObject = generateXMLObject(aNewObject);
        if ( ! mError ) {  
          vNewTagName = vNewAsfObject.getASFObjectTagName();
      
          // Remove Term from top of list (if New=Term)
          if (vNewTagName.equalsIgnoreCase("Term")) {
            if (vCurrentTagName.equalsIgnoreCase("Term")) {
              mObjList.remove(mObjList.size() - 1);
            }
          }
    
          // Remove PaLiList from top of list (if New=PALILIST)
          if (vNewTagName.equalsIgnoreCase("PaLi")) {
            // Remove Termlist from top of list (if Old=LCF and New=PaLiList)
            if (vCurrentTagName.equalsIgnoreCase("Term")) {
              mObjList.remove(mObjList.size() - 1);
            }
      
            DocTracer.getInstance().traceUser(this, " appendObject() 2 Before getActiveObject() ");
            vAsfObject = getActiveObject();
            vCurrentTagName = vAsfObject.getASFObjectTagName();
            if (vCurrentTagName.equalsIgnoreCase("PaLi")) {
              mObjList.remove(mObjList.size() - 1);
            }
          }
         
          // Remove LRR from top of list (if New=LRR)
          if (vNewTagName.equalsIgnoreCase("LRR")) {
            // Remove Termlist from top of list (if Old=LCF and New=LRR)
            if (vCurrentTagName.equalsIgnoreCase("Term")) {
              mObjList.remove(mObjList.size() - 1);
            }

            // Remove PaLiList from top of list (if Old=LCF and New=LRR)
            DocTracer.getInstance().traceUser(this, " appendObject() 3 Before getActiveObject() ");
            // getActiveObject is called again after each removal, because the previous removal may
            // have exposed a different top object.
            if (getActiveObject().getASFObjectTagName().equalsIgnoreCase("PaLi")) {
              mObjList.remove(mObjList.size() - 1);
            }

            // Remove LRR from top of list (if there is a "previous" LRR)
            DocTracer.getInstance().traceUser(this, " appendObject() 4 Before getActiveObject() ");
            if (getActiveObject().getASFObjectTagName().equalsIgnoreCase("LRR")) {
              mObjList.remove(mObjList.size() - 1);
            }
          }
          mObjList.add(vNewAsfObject);

        } // ! mError
      } // aNewObject != null && length > 0

      DocTracer.getInstance().traceUser(this, "appendObject() End: mObjList.size() = " + (new Integer(mObjList.size())).toString());
    } // !mError
  }

  /**
   * This method returns a ByteArray representation of the 
   * given input string, using the encoding declared in it.
   * 
   * @param aInput String who's conent should be converted to a ByteArray
   * @return ByteArray of the given input String.
   */
  private byte[] getByteArrayFromStream(String aInput) throws UnsupportedEncodingException {
    byte[] rc = null;
    String vEncoding = null;
    int vPos_A = 0, vPos_B = 0, vPos_C = 0;

    // The first occurrence of "encoding" is taken to be the XML declaration attribute, and the
    // charset is read from the following double-quoted value. A declaration that uses single
    // quotes is not matched this way. An unknown charset name throws UnsupportedEncodingException,
    // which generateXMLObject reports as a parse error.
    vPos_A = aInput.indexOf("encoding");
    if (vPos_A > -1) {
      vPos_B = aInput.indexOf("\"", vPos_A);
      if (vPos_B > -1) {
        vPos_C = aInput.indexOf("\"", vPos_B + 1);
        if (vPos_C > -1) {
          vEncoding = aInput.substring(vPos_B + 1, vPos_C);
        }
      }
    }

    if (vEncoding != null)
      rc = aInput.getBytes(vEncoding);
    else
      // XML without encoding declaration defaults to UTF-8
      rc = aInput.getBytes("UTF-8");

    return rc;
  }

  /**
   * This method concatenates the given String array into one single String.
   * 
   * @param aStringArray String array to concatenate.
   */
  protected String concat(String[] aStringArray) {
    // will hold the resulting string representing the given stringarray
    StringBuffer vRC = new StringBuffer();

    for (int vI = 0; vI < aStringArray.length; vI++)
      vRC.append(aStringArray[vI]);

    return vRC.toString();
  }

  /**
   * This method traces the concatenated strings, prefixed by the session id,
   * as user trace.
   * 
   * @param aStringArray Array of Strings which will be concatenated and
   *                      then traced.
   */
  private void trace(String[] aStringArray) {
    DocTracer vTracer = DocTracer.getInstance();
    StringBuffer vTraceString = new StringBuffer();

    // Each trace line is prefixed with the session id, so that entries from concurrent sessions
    // can be told apart.
    vTraceString.append(mSessionID);
    vTraceString.append(" ");
    for (int vI = 0; vI < aStringArray.length; vI++)
      vTraceString.append(aStringArray[vI]);

    if (vTracer != null) {

      vTracer.traceUser(this, vTraceString.toString());
    }
  }

  /**
   * This method traces the concatenated strings, prefixed by the session id,
   * as error trace.
   * 
   * @param aStringArray Array of Strings which will be concatenated and
   *                      then traced.
   */
  private void traceError(String[] aStringArray) {
    DocTracer vTracer = DocTracer.getInstance();

    StringBuffer vError = new StringBuffer();

    vError.append(mSessionID);
    vError.append(" ");
    for (int vI = 0; vI < aStringArray.length; vI++)
      vError.append(aStringArray[vI]);

    if (vTracer != null) {
      vTracer.traceError(this, vError.toString());
    }
  }

  /**
   * This method traces the concatenated strings, prefixed by the session id,
   * as performance trace.
   * 
   * @param aStringArray Array of Strings which will be concatenated and
   *                      then traced.
   */
  private void tracePerformance(String[] aStringArray) {
    DocTracer vTracer = DocTracer.getInstance();

    StringBuffer vPerformance = new StringBuffer();

    vPerformance.append(mSessionID);
    vPerformance.append(" ");
    for (int vI = 0; vI < aStringArray.length; vI++)
      vPerformance.append(aStringArray[vI]);

    if (vTracer != null) {

      vTracer.tracePerformance(this, vPerformance.toString());
    }
  }

}
