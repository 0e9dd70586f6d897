package com.ibm.doc.asf;
import com.ibm.doc.base.DocBasics;
import com.ibm.doc.base.DocXMLObject;
import com.ibm.doc.proxy.DocASFProxyBase;
import com.ibm.doc.util.DocTracer;
import java.util.Vector;

/**
 * This class is the interface to the ASF.
 * All calls to the ASF proxy go through this class, so this is the central place
 * where ASF related code needs to be added - e.g. ASF error handling.
 *
 * This interface API is not thread-safe.
 */
public class DocASFSession {

  /**
   * The ASF proxy to be used here to access the ASF API on the host.
   */
  private DocASFProxyBase mASFProxy = null;

  /**
   * A vector containing the objects which form the LRR at any given time.
   * This vector is always maintained with the up to date information.
   * The last element in this vector is the root object.
   */
  private Vector mObjList = null;

  /**
   * The current language to be used.
   */
  private String mCurLanguage = DocBasics.DOC_LANG_2DIGIT[0];

  /**
   * The returned SP content after a getsp operation, converted from the
   * DCF format returned by the host, as a String.
   */
  private String mSPContent = null;

  /**
   * The LRR name to be saved explicitly, if given in the DOC command.
   * Empty String is used if no name specified.
   */
  private String mLRRSaveName = "";

  /**
   * The LRR owner to be saved explicitly, if given in the DOC command.
   * Empty String is used if no name specified.
   */
  private String mLRRSaveOwner = "";

  /**
   * The LRR subject to be saved explicitly, if given in the DOC command.
   * Empty String is used if no name specified.
   */
  private String mLRRSaveSubject = "";

  /**
   * This flag is set or reset when the replace flag is given on a saveas.
   */
  private boolean mLRRSaveReplace = false;

  /**
   * The printer name to be used for the save as termination.
   * Empty String is used if no name specified.
   */
  private String mPrinterName = "";

  /**
   * The printer type to be used for the save as termination.
   * Empty String is used if no name specified.
   */
  private String mPrinterType = "";

  /**
   * The number of copies to be used for the save as termination.
   */
  private int mCopies = 0;

  /**
   * Flag to force a reload of the objects from the host.
   */
  private boolean mForceReload = false;

  /**
   * Initialize with false. Set when an error has occurred.
   */
  private boolean mError = false;

  /**
   * Set when the LRR has become invalid and has to be reloaded from the host.
   */
  private boolean mReloadLRRFromHost = false;


  // --- Process commands for Service Paragraph ---


  /**
   * Process the "getsplrr" commands for a Service Paragraph.
   *
   * Requested format of the command for the doc_semantic: -
   *
   *   getsplrr (name,version) - LTDKEY
   *
   * The getsplrr command issues a GETLRRENTRYBYNAME request to the ASF API,
   * passing it the GIL key of the displayed LRR object and the name and
   * version of the requested SP.
   *
   * @param curObj The displayed ASF object upon which the getsplrr command
   *               operates.
   * @param cmdKeys The entry identifiers for the details of the Service
   *               Paragraph to get (name, version).
   */
 public void processListgetsp(DocASFRootObject curObj, String cmdKeys) {

    String gilKey = null;
    StringBuffer spParams = new StringBuffer();
    String returnHTML = "";
    String spName = "";
    String spVersion = "";
    String spLib = "";
    String spOwner = "";
    String inputText = "";

    int sepIdx = -1;
    int hyphenIdx = -1;

    // Cleared first so that a failed request, or an empty reply from the host, leaves no content
    // from an earlier request behind.
    mSPContent = null; // initialize to null

    // try to get the name of the ref.
    try {

      sepIdx = cmdKeys.indexOf(",");
      hyphenIdx = cmdKeys.indexOf("-",sepIdx+1);
      // The command must carry a comma before a hyphen, e.g. "SPNAME,3-LTDKEY" gives name "SPNAME"
      // and version "3". With no comma, sepIdx is -1 and substring(0,-1) throws, so the error is
      // reported as DOC1103E and nothing is sent to the host.
      spName=cmdKeys.substring(0,sepIdx);
      // With no hyphen after the comma, hyphenIdx is -1 and this substring throws, which ends in
      // the same DOC1103E error path.
      spVersion=cmdKeys.substring(sepIdx + 1,hyphenIdx);
      gilKey = curObj.getASFObjectGILKey();

    } catch (Exception e) {
      setError("DOC1119E",
        "DOC1103E", cmdKeys,
        e.toString(), e,
        "processListgetsp 1");
      return;
    }


   try {


      // build the parameters of the SP
      spParams.append("GETLRRENTRYBYNAME");
      spParams.append("(");
      spParams.append("'");
      spParams.append(spName);
      spParams.append("'");
      spParams.append(",");
      // The name is quoted but the version is not, e.g. GETLRRENTRYBYNAME('SPNAME',3);. The
      // version text is passed through unchecked.
      spParams.append(spVersion);
      spParams.append(")");
      spParams.append(";");

      trace(new String[] {
        "Getting SP for LRR ",
        gilKey,
        " with SP parameters ",
        spParams.toString(),
        "."});

      String returnedContent =
        mASFProxy.getXMLStreamFromLRRid(gilKey, spParams.toString(),
                                                mCurLanguage);


      trace(new String[] {
          "DCF paragraph content: \"",
          returnedContent,
          "\""});

      // get messages from the host if available
      retrieveHostMessage();

      // A null or empty reply is not reported as an error; mSPContent simply stays null.
      if (returnedContent != null && returnedContent.length() > 0) {

        try {

          // transform to HTML
          DocASFDCFDocument dcfDoc = new DocASFDCFDocument(returnedContent,
                                                           false);

          // The root object is set before returnXML() because the conversion is done relative to
          // the displayed object.
          dcfDoc.setRootObject(curObj);

          mSPContent = dcfDoc.returnXML();


          trace(new String[] {
            "HTML paragraph content: \"",
            mSPContent,
            "\""});

        } catch (Exception e) {

            // A conversion failure is reported as DOC1174E and does not return early, but nothing
            // follows it, so the method ends with mSPContent still null.
            setError("DOC1119E",
            "DOC1174E", spName,
              e.toString(), e,
              "processListgetsp 2");
        }

      }

    } catch (Exception e) {

      setError("DOC1117E",
        "DOC1135E", spName,
        e.toString(), e,
        "processListgetsp 3");
      return;
    }

  }






    /**
   * Process the "getsp" command for a standalone SP.
   * After retrieving the requested stand alone SP from the server,
   * it is stored in an internal String (mSPContent).
   *
   * Requested format of the command for the doc_semantic:
   *
   *   getsp GILKEY
   *
   * The getsp command issues a single paragraph GIL request
   * to the ASF API. It is only used to retrieve standalone Service Paragraphs.
   *
   * @param curObj The root object set on the converted document.
   * @param newObjParam The command parameter; the GIL key is the part
   *                    before the first comma.
   */
  public void processGetStandaloneSP(DocASFRootObject curObj, String newObjParam) {
    String returnHTML = "";
    String spName = "";
    String spVersion = "";

    int sepIdx = -1;
    int hyphenIdx = -1;

    spName=newObjParam;
    sepIdx = spName.indexOf(",");
    hyphenIdx = spName.indexOf("-");
    // The GIL key is the text before the first comma. If the parameter has no comma, sepIdx is -1
    // and this throws outside the try block, so the exception reaches the caller instead of going
    // through setError.
    spName=spName.substring(0,sepIdx);

    mSPContent = null; // initialize to null

    try {
      trace(new String[] {
        "Getting standalone SP ",
        spName,
        "."});

      String returnedContent =
        mASFProxy.getXMLStreamFromGILKey(spName, mCurLanguage);
      trace(new String[] {
          "DCF paragraph content: \"",
          returnedContent,
          "\""});

      // get messages from the host if available
      retrieveHostMessage();

      if (returnedContent != null && returnedContent.length() > 0) {

      // --------------------------
      // now construct the HTML representation
      // --------------------------

        try {

          // transform to HTML
          DocASFDCFDocument dcfDoc = new DocASFDCFDocument(returnedContent,
                                                           false);

          dcfDoc.setRootObject(curObj);

          mSPContent = dcfDoc.returnXML();


          trace(new String[] {
            "HTML paragraph content: \"",
            mSPContent,
            "\""});

        } catch (Exception e) {
            setError("DOC1119E",
            "DOC1174E", spName,
              e.toString(), e,
              "processGetStandaloneSP 1");
        }

      }

    } catch (Exception e) {

      setError("DOC1117E",
        "DOC1135E", spName,
        e.toString(), e,
        "processGetStandaloneSP 2");
    }

  }





  // --- Process command for LRRs ---

  /**
   * Process the "lrrreset" command.
   * This means an LRR has to be retrieved again from the server
   *
   * The following commands are sent to the host:
   *
   * 1. destroyLRR
   * 2. getLRRfromLTD
   *
   * The object tree built from the returned XML stream replaces the
   * active LRR objects.
   *
   * @param curObj The object to do the operation on.
   * @param cmdKeys The key parameters of the command.
   */
  public void processLrrreset(DocASFRootObject curObj, String cmdKeys) {

    String lrrKey = null;
    String ltdKey = null;
    String xmlStreamFromHost = null;
    DocASFRootObject newObj = null;

    // check the object, get its key
    lrrKey = checkObject(curObj, new String[] {
      "LRR",
      "PaLi"});

    // This is read before the mError check, so curObj must not be null.
    String curObjType = curObj.getASFObjectTagName();

    // in case of error, abort immediately
    if (mError)   return;

    if (lrrKey != null && curObjType != null) {

      try {

        DocASFReference ltdRef = curObj.getASFObjectReference();

        if (ltdRef == null) {

          setError("DOC1119E",
            "DOC1152E", cmdKeys,
            "The ASF object reference of the active LRR is null!", null,
            "processLrrreset 2");
          return;

        } else {

          // get the LTD key of the reference
          ltdKey = ltdRef.getLTDName();

          // Without an LTD name there is nothing to rebuild the LRR from, so the method stops
          // before the active objects are deleted and before destroyLRR is called.
          if (ltdKey == null || ltdKey.length() == 0) {

            setError("DOC1119E",
              "DOC1152E", cmdKeys,
              "The LTD name of the active LRR is null!", null,
              "processLrrreset 3");
            return;
          }

        }

      } catch (Exception e) {

        setError("DOC1119E",
          "DOC1152E", cmdKeys,
          e.toString(), e,
          "processLrrreset 4");
        return;
      }

      // ok, so delete the active LRR object(s) in mObjList.
      deleteActiveLRRObjects(false);

      // -------------------------------------
      // destroy LRR API call
      // -------------------------------------

      try {

        trace(new String[] {
          "Destroying LRR ",
          lrrKey,
          "."});

        // The LRR on the host is destroyed before a new one is built from the LTD. If
        // getLRRfromLTD then fails, neither the old LRR nor a new one is left.
        mASFProxy.destroyLRR(lrrKey, "W", mCurLanguage);

        // get messages from the host if available
        retrieveHostMessage();
        // The reload flag is set right after the destroy so that the view is reloaded even if the
        // next call throws.
        mForceReload = true;

        // -------------------------------------
        // getLRRfromLTD API call
        // -------------------------------------

        trace(new String[] {
          "Getting LRR from LTD key ",
          ltdKey,
          "."});

        xmlStreamFromHost =
          mASFProxy.getXMLStreamFromLTDKey(ltdKey, mCurLanguage);

        // get messages from the host if available
        retrieveHostMessage();
        mForceReload = true;

      } catch (Exception e) {

        setError("DOC1117E",
          "DOC1138E", ltdKey,
          e.toString(), e,
          "processLrrreset 5");
        return;
      }

      // now construct the object tree from the XML stream

      newObj = generateXMLObject(xmlStreamFromHost);

      if (!mError) {

        // The new root goes last in mObjList, which keeps the rule that the last element is the
        // root object.
        mObjList.add(newObj);
        // The rescan check runs only after the root has been added to the list.
        newObj.checkRescanRequired();
      }

    } else {

      setError("DOC1119E",
        "DOC1153E", cmdKeys,
        "",
        /* e: */null,
        "processLrrreset 1");
    }

  }


  // --- Command for Save Parameters ---


  /**
   * Process the "LRRRESUME" command.
   *
   *   LRRRESUME(name)
   *
   * The LRRRESUME command retrieves the saved LRR with the name
   * mLRRSaveName from the host and builds the object tree from it.
   * The history list objects are appended to mObjList first, then the
   * root object.
   *
   * @param curObj The object to do the operation on.
   * @param cmdKeys The key parameters of the command.
   */
  public void processLrrresume(DocASFRootObject curObj, String cmdKeys) {

    String xmlStreamFromHost = null;
    DocASFRootObject newObj = null;

    String lrrKey = "";

    int rootIdx = 0;

    // -------------------------------------
    // getLRRfromLrrlib API call
    // -------------------------------------

    try {

      trace(new String[] {
        "Resuming LRR with name ",
        mLRRSaveName,
        "."});

      // retrieve the parameter set contents
      xmlStreamFromHost =
        mASFProxy.getXMLStreamFromLRRKey(mLRRSaveName,mCurLanguage);

      // get messages from the host if available
      retrieveHostMessage();
      mForceReload = true;

    } catch (Exception e) {

      setError("DOC1117E",
        "DOC1139E", mLRRSaveName,
        e.toString(), e,
        "processLrrresume 1");
      return;
    }

    // is there content in the XML stream?
    if (xmlStreamFromHost == null || xmlStreamFromHost.length() <= 0) {
      // An empty reply clears the reload flag again, so nothing is reloaded and mObjList is left
      // as it was.
      mForceReload = false;
      return;
    }

    // --------------------------
    // now construct the object tree from the XML stream
    // --------------------------

    // create the object tree based on the XML stream.
    newObj = generateXMLObject(xmlStreamFromHost);
    // Update the object tree only if a syntax error doesn't exist.
    if (!mError) {
      try {
        newObj.checkRescanRequired();

        // append the history list objects first
        DocASFHistList.HistoryEntry[] histObj = newObj.getASFHistList();

        if (histObj != null) {
          // History entries are added in front of the root so that the root remains the last
          // element of mObjList.
          for (int i=0; i < histObj.length; i++)
            mObjList.add(histObj[i]);
          // append the root obj
          mObjList.add(newObj);
        }
        else {
          // Without a history list neither the history nor the root is appended.
          setError("DOC1119E",
          "DOC1177E", "",
            "The history list object is null!",
            /* e:*/ null, "processLrrresume 2");
          return;
        }
      } catch (Exception e) {
        setError("DOC1119E",
          "DOC1177E", "",
          e.toString(),
          e, "processLrrresume 3");
        return;
      }
    }

  } // end processLrrresume



  // --- Command for Save Parameters ---



  /**
   * Process an implicit save request of either an LRR or parameters.
   *
   * @param curObj The root object to save.
   * @param isSave true to update the LRR, false to update the parameters.
   * @param setImplicitTrue If true, the XML reply is enabled and the update
   *                        is sent even if there are no changes.
   */
  public void implicitSave(DocASFRootObject curObj,
                            boolean isSave,
                            boolean setImplicitTrue) {
    String changeList = null;
    String lrrKey = null;
    String token = "";

    lrrKey = curObj.getASFObjectGILKey();

    // Both checks come before getChangeList, so no change list is built for an object without a
    // GIL key.
    if (lrrKey == null) {
      setError("DOC1119E",
        "DOC1113E", "",
        "The GIL key is null!", /* e:*/ null,
        "implicitSave 1");
      return;
    }

    if (lrrKey.length() == 0) {
      setError("DOC1119E",
        "DOC1113E", "",
        "The GIL key is empty!", /* e:*/ null,
        "implicitSave 2");
      return;
    }

    // check if any document data has changed and create the change list.
    changeList = getChangeList(curObj, lrrKey, isSave);

    if (!mError) {
      try {

        // -----------------------------------------
        // i) handle special case of no changes at all
        // -----------------------------------------

        if (changeList == null && !setImplicitTrue) {

          trace(new String[] {
            "No changes for LRR ",
            lrrKey,
            ". Implicit save not necessary."});

          // reset saved host message before we return.
          resetHostMessage();
          return;
        }

        // -----------------------------------------
        // ii) prepare the changeList and send the ASF command
        // -----------------------------------------

        // Need to create an empty string if a change list doesn't exist.
        if (changeList == null)   changeList = new String("");

        String xmlStreamFromHost = "";

        // --------------
        // Enable XML reply for update request
        // --------------
        if(setImplicitTrue)  {
          trace(new String[] {
          "Enable XML reply for update request"});
          mASFProxy.suppressXML(false);
        }

        if (isSave) { // do an LRR object

          trace(new String[] {
            "Implicit save of LRR ",
            lrrKey,
            "."}
            );

          xmlStreamFromHost =
            mASFProxy.updateLRR(lrrKey, changeList, mCurLanguage);

        } else {  // do a parameters object

          trace(new String[] {
            "Implicit save of parameters for LRR ",
            lrrKey,
            "."});

          xmlStreamFromHost =
            mASFProxy.updateParameters(lrrKey, changeList, mCurLanguage);
        }

        // get messages from the host if available
        retrieveHostMessage();
        // This is cleared here and set again only if the host returns a new root object below.
        mForceReload = false;

        // -----------------------------------------
        // iii) enable XML reply again
        // -----------------------------------------

        trace(new String[] {
        "Enable XML reply for update request"});
        // The XML reply is turned on again after every update, whether or not it was turned on
        // above.
        mASFProxy.suppressXML(false);

        // -----------------------------------------
        // process XML stream returned from host
        // -----------------------------------------

        if (xmlStreamFromHost != null && xmlStreamFromHost.length() > 0) {

          // Remove old root object from mObjList as we will substitute it
          // with the returned object
          mObjList.remove(mObjList.size() - 1);


          // now construct the object tree from the XML stream,
          // returning the new root object.
          DocASFRootObject newRootObj =
            generateXMLObject(xmlStreamFromHost);

          // If parsing failed, the old root has already been removed and nothing is added back.
          if (!mError) {

            mObjList.add(newRootObj);
            // set flag to force a reload
            mForceReload = true;

            // mark the entry created or inserted by the change list
            if (changeList.indexOf("CREATEENTRY") > -1)
              addSPTextObject(changeList, newRootObj);
            else if (changeList.indexOf("INSERTENTRY") > -1) {
              setNewObjectEntryTouched(changeList, newRootObj);
              // The rescan check is done only after an insert. The CREATEENTRY branch does not
              // call it.
              newRootObj.checkRescanRequired();
            }
          }
        }

      } catch (Exception e) {

        if (isSave) {
          setError("DOC1117E",
            "DOC1137E", lrrKey,
            e.toString(), e,
            "implicitSave 3");
        } else {
          setError("DOC1117E",
            "DOC1155E", lrrKey,
            e.toString(), e,
            "implicitSave 4");
        }
        return;
      }
    }


    // Leave LCF if we need to reauthorize ourselves against the host
    if (checkLeaveLCF("implicitsave")) return;

  }  // end implicitSave()


// --------------------------------------------------
// Helper methods for the implicit save
// --------------------------------------------------

  /* --------------------------------------------------
  getCoordBufferFromCmdList

  This method examines the passed DCF command list and returns a String
  corresponding to the coordinates for the first occurrence of the given
  command (CREATEENTRY or INSERTENTRY).

  Unless a BEFORE follows the command, the last index of the coordinates
  is increased by one, as the new object is added just after the
  previous one.

  The indices are returned in form of a '-' delimited buffer.
  An empty String is returned if the command is not in the list.
  */
  private String getCoordBufferFromCmdList(String dcfCmdList,
                             DocASFRootObject rootObj,
                             String dcfCmd) {


    String coordinateBuffer = "";
    int startIdx = 0;
    int lastCmdIdx = 0;
    int lpIdx = 0;
    int rpIdx = 0;



    // Only the first occurrence of the command is used. The parentheses searched for are the first
    // ones after it.
    lastCmdIdx = dcfCmdList.indexOf(dcfCmd);

    if (lastCmdIdx > -1) {

     lpIdx = dcfCmdList.indexOf("(",lastCmdIdx);
     rpIdx = dcfCmdList.indexOf(")",lpIdx+1);

     // the portion of the string following the command we are interested in.
     String indexStr = dcfCmdList.substring(lpIdx+1,rpIdx);

     // BEFORE is searched for anywhere after the command, so a BEFORE in a later command in the
     // list also stops the increment.
     if ( dcfCmdList.indexOf("BEFORE",lastCmdIdx) <= -1) {

       // add the new object just after the previous one, so increase
       // the entry number by one for this case.
       startIdx = indexStr.lastIndexOf(",");

       // the coordinates before the last index
       String idxNum = indexStr.substring(0,startIdx+1);

       StringBuffer idxBuf = new StringBuffer(idxNum);

       // Only the last coordinate is incremented, e.g. "1,4,2" becomes "1-4-3". A coordinate that
       // is not numeric throws NumberFormatException up to the caller.
       int idxVal = Integer.parseInt(indexStr.substring(startIdx+1,
                                                     indexStr.length()));
       idxVal++;
       idxBuf.append(idxVal);
       indexStr = idxBuf.toString();

     }

     // The coordinates become '-' separated, which is the form getASFObjectByCoordinates takes.
     coordinateBuffer = indexStr.replace(',' , '-');

   }

   return coordinateBuffer;

  }


  /* --------------------------------------------------
  addSPTextObject

  Get the coordinates of the CREATEENTRY command in the
  incoming DCF command list, mark the SP reference at these
  coordinates as active and changed, add a template text
  object to it and keep its initial text in mSPContent.
  */
  private void addSPTextObject(String dcfCmdList,
                               DocASFRootObject rootObj) {

    DocXMLObject textObj = null;
    String coordinateBuffer = "";

    coordinateBuffer = getCoordBufferFromCmdList(dcfCmdList, rootObj, "CREATEENTRY");


    if (coordinateBuffer.length() > 0)  {

      try {

        textObj = rootObj.getASFObjectByCoordinates(coordinateBuffer);

      }catch (DocASFInvalidCoordinatesException ex) {

        textObj = null;
        DocTracer.getInstance().traceThrowable(this,ex);
      }

      if (textObj != null) {

        trace(new String[]{
          "addSPTextObject(): set attributes for SP Reference at coordinate: ",
          coordinateBuffer });


        // Set editInvoked, set active and set focus for new SP text.
        ((DocASFSPRef)textObj).setEditInvoked();
        ((DocASFSPRef)textObj).setActive();
        ((DocASFSPRef)textObj).setFocus();
        // Set edit select value.
        ((DocASFSPRef)textObj).setDocSelect("=2");

        // note flags consistently
        ((DocASFSPRef)textObj).setEntryTouched();
        ((DocASFSPRef)textObj).setChanged();

// Add completely new child object to SP ref model obj
String templateEntry = "<?xml version=\"1.0\" encoding=\"WINDOWS-1252\"?><SPar><Ref name=\"\" vers=\"0\" type=\"P\" stat=\"3\" accd=\"0\" own=\"\" lmu=\"\" lmd=\"197001\" lmt=\"000000\" help=\"\" actn=\"0\"><Titl>Template</Titl><EnTe></EnTe></Ref></SPar>";

      // The template is parsed by generateXMLObject, which can set mError just like a host reply.
      textObj.addChildObject(generateXMLObject(templateEntry));

        // grab the initial text of the text object
        mSPContent = ((DocASFSPRef)textObj).setInitialText();


      }

    }

  }







  /* --------------------------------------------------
  setNewObjectEntryTouched

  Get the coordinates of the INSERTENTRY command in the
  incoming DCF command list and mark the new LTD reference
  at these coordinates as touched and changed.
  */
  private void setNewObjectEntryTouched(String dcfCmdList,
                               DocASFRootObject rootObj) {

    DocASFObject newObj = null;
    String coordinateBuffer = "";

    coordinateBuffer = getCoordBufferFromCmdList(dcfCmdList, rootObj,
      "INSERTENTRY");

    if (coordinateBuffer.length() > 0)  {

      try {

        newObj = rootObj.getASFObjectByCoordinates(coordinateBuffer);

      }catch (DocASFInvalidCoordinatesException ex) {

        newObj = null;
        DocTracer.getInstance().traceThrowable(this,ex);
      }

      if (newObj != null) {

        trace(new String[]{
          "setNewObjectEntryTouched(): set attributes for LTD Reference at coordinate: ",
          coordinateBuffer });

        ((DocASFLtdRef)newObj).setEntryTouched();
        ((DocASFLtdRef)newObj).setChanged();
      }

    }

  }







  /**
   * Process the "savetermination" or "saveparameters" command.
   *
   * The saveparameters command specifies the attributes under which to
   * save the Parameters object.
   *
   * The savetermination command specifies the attributes under which to
   * save the LRR in the LRR Library.
   *
   * The name, owner, subject and replace values are taken from the
   * corresponding members of this class.
   *
   * @param curObj The object to save.
   * @param cmdKeys The object type ("LRR", "PaLi" or a termination).
   * @param updateDB The database to save to.
   */
  public void explicitSave(DocASFRootObject curObj,
                            String cmdKeys, String updateDB) {

    String lrrKey = null;
    String changeList = null;
    String changeListXml = null;
    String substitutionListXml = null;
    String replaceStr = "N";
    String termStr = null;

    lrrKey = checkObject(curObj, new String[] {
      cmdKeys});

    if (mError)   return;

    if (lrrKey == null) {

      setError("DOC1119E",
        "DOC1158E", "",
        "", /* e:*/ null,
        "explicitSave 1");
      return;
    }

    // replaceStr is used only for the trace; the boolean itself is what gets passed to the host.
    if (mLRRSaveReplace)
      replaceStr = "Y"; // for trace message

    // cmdKeys has already been checked by checkObject. Any type other than LRR takes its changes
    // from the parameters object.
    if (cmdKeys.equalsIgnoreCase("LRR")) {

      // Retrieve the changes from the LRR.
      changeList = getChangeList(curObj, lrrKey, true);

    } else {

      // Retrieve the changes from the parameters object.
      changeList = getChangeList(curObj, lrrKey, false);
    }

    if (!mError) {
      try {
        if (cmdKeys.equalsIgnoreCase("LRR")) { // do an LRR object

          trace(new String[] {
            "Explicit save of LRR (replace = ",
            replaceStr,
            ") ",
            lrrKey,
            " as \"",mLRRSaveName,
            "\" for owner \"",mLRRSaveOwner,
            "\" with subject \"",mLRRSaveSubject,
            "\" in database \"", updateDB,"\"."
            });

          mASFProxy.saveLRR(lrrKey, changeList, mLRRSaveName, mLRRSaveOwner,
                              mLRRSaveSubject,mLRRSaveReplace,
                              updateDB, mCurLanguage);

          // Enable XML reply again
          trace(new String[] {
          "Enable XML reply for update request"});
          mASFProxy.suppressXML(false);

        } else if (cmdKeys.equalsIgnoreCase("PaLi")) {

          trace(new String[] {
            "Explicit save of LRR (replace = ",
            replaceStr,
            ") ",
            lrrKey,
            " in parameters as \"",mLRRSaveName,
            "\" for owner \"",mLRRSaveOwner,
            "\" with subject \"",mLRRSaveSubject,
            "\" in database \"", updateDB,"\"."
            });

          mASFProxy.saveParameters(lrrKey, changeList, mLRRSaveName,
                                     mLRRSaveOwner, mLRRSaveSubject,
                                     mLRRSaveReplace, updateDB,
                                     mCurLanguage);

          // Enable XML reply again
          trace(new String[] {
          "Enable XML reply for update request"});
          mASFProxy.suppressXML(false);


        } else { // saving a termination

          // Enable XML reply again
          trace(new String[] {
          "Enable XML reply for update request"});
          // For a termination the XML reply is turned on before the save, while the LRR and
          // parameters saves turn it on afterwards.
          mASFProxy.suppressXML(false);

          trace(new String[] {
             "Explicit save of LRR (replace = ",
            replaceStr,
            ") ",
             lrrKey,
            " in termination as \"",mLRRSaveName,
            "\" for owner \"",mLRRSaveOwner,
            "\" with subject \"",mLRRSaveSubject,
            "\" in database \"", updateDB,
            "\" with printer \"", mPrinterName,
            "\", printer type \"", mPrinterType,
            "\" and ", Integer.toString(mCopies), " copies."}
            );

          termStr  = mASFProxy.saveTermination(lrrKey, changeList,
                                mLRRSaveName, mLRRSaveOwner,
                                mLRRSaveSubject, mLRRSaveReplace,
                                updateDB, mPrinterType,
                                mPrinterName, mCopies, mCurLanguage);

        }

        // get messages from the host if available
        retrieveHostMessage();
        DocTracer.getInstance().traceUser(this,
                       "explicitSave() HostRC " + new Integer(getHostRC()).toString());

        // reset the flag to allow the getasfobject to be processed
        mForceReload = false;

      } catch (Exception e) {

        setError("DOC1117E",
          "DOC1160E", lrrKey,
          e.toString(), e,
          "explicitSave 2");
        return;
      }
    }

    // Leave LCF if we need to reauthorize ourselves against the host
    if (checkLeaveLCF("explicitsave")) return;

    // append the object returned by a save termination
    if (termStr != null && termStr.length() > -1) {

      appendObject(termStr);

   }

  }


  /**
   * Process the "finish" command.
   *
   * The finish command sends the changes of the LRR or the parameters
   * object to the host with a finish request.
   *
   * @param curObj The object to finish.
   * @param cmdKeys Determines the format (lrr or parameters).
   */
  public void processFinish(DocASFRootObject curObj, String cmdKeys) {

    String lrrKey = null;
    String changeList = null;
    String changeListXml = null;
    String substitutionListXml = null;
    String xmlStreamFromHost = "";
    String replaceStr = "N";

    lrrKey = checkObject(curObj, new String[] {
      cmdKeys});

    if (mError)   return;

    if (lrrKey == null) {

      setError("DOC1119E",
        "DOC1166E", "",
        "", /* e:*/ null,
        "processFinish 1");
      return;
    }

    if (cmdKeys.equalsIgnoreCase("LRR")) {

      // Retrieve the changes from the LRR.
      changeList = getChangeList(curObj, lrrKey, true);

    } else {

      // Retrieve the changes from the parameters object.
      changeList = getChangeList(curObj, lrrKey, false);
    }

    if (!mError) {
      try {

        // Enable XML reply
        trace(new String[] {
        "Enable XML reply for update request"});
        mASFProxy.suppressXML(false);

        if (cmdKeys.equalsIgnoreCase("LRR")) { // do an LRR object

          trace(new String[] {
            "Finish SP selection for LRR ",
            lrrKey,
            "."}
            );

          xmlStreamFromHost = mASFProxy.finishLRR(lrrKey, changeList, mCurLanguage);

        } else {  // do a parameters object

          trace(new String[] {
            "Finish parameters for LRR ",
            lrrKey,
            "."});

          xmlStreamFromHost = mASFProxy.finishParameters(lrrKey, changeList, mCurLanguage);

        }

        // check if the LRR is still valid
        if ( mASFProxy.isLRRUpdate() == 1 ) {

          trace(new String[] {
            "LRR has become invalid. Setting flag to reload it later."});

          // set flag to force reload of LRR from host
          mReloadLRRFromHost = true;
        }

        // get messages from the host if available
        retrieveHostMessage();

        // Set flag to force a reload.
        mForceReload = true;

      } catch (Exception e) {

        if (cmdKeys.equalsIgnoreCase("LRR")) {
          setError("DOC1117E",
            "DOC1163E", lrrKey,
            e.toString(), e,
            "processFinish 2");
        } else {
          setError("DOC1117E",
            "DOC1164E", lrrKey,
            e.toString(), e,
            "processFinish 3");
        }

        return;
      }
    }

    // Leave LCF if we need to reauthorize ourselves against the host
    if (checkLeaveLCF("processfinish")) return;

    // process XML stream returned from host
    appendObject(xmlStreamFromHost);

  }


  /**
   * Process the "immed" command.
   *
   * The immed command specifies that a local print be done.
   * It sends an immediatePrint API call to the server with the changes
   * of the parameters object and the printer settings.
   *
   * @param curObj The object to print.
   * @param cmdKeys Determines the format (lrr or parameters).
   */
  public void processImmediatePrint(DocASFRootObject curObj, String cmdKeys) {

    String lrrKey = null;
    String changeList = null;
    String xmlStreamFromHost = null;

    lrrKey = checkObject(curObj, new String[] {
      cmdKeys});

    if (mError)   return;

    if (lrrKey == null) {

      setError("DOC1119E",
        "DOC1166E", "",
        "", /* e:*/ null,
        "processImmediatePrint 1");
      return;
    }

    // Retrieve the changes from the parameters object.
    changeList = getChangeList(curObj, lrrKey, false);

    if (!mError) {
      try {
        // Enable XML reply
        trace(new String[] {
        "Enable XML reply for update request"});
        mASFProxy.suppressXML(false);

        // Work with a params object
        trace(new String[] {
          "Immediate print for LRR ",
          lrrKey,
          " with local printer \"",mPrinterName,
          "\", printer type \"", mPrinterType,
          "\" and ", Integer.toString(mCopies), " copies."}
          );

        xmlStreamFromHost = mASFProxy.immediatePrint(lrrKey, changeList, mPrinterType,
                                               mPrinterName, mCopies,
                                               mCurLanguage);

        // get messages from the host if available
        retrieveHostMessage();

        // Set flag to reload the LRR.
        mForceReload = true;

        // process XML stream returned from host
        if (xmlStreamFromHost != null && xmlStreamFromHost.length() > 0)
          appendObject(xmlStreamFromHost);


      } catch (Exception e) {

        // No detail message or key is passed here, unlike the other failures.
        setError("DOC1117E",
          null, null,
          e.toString(), e,
          "processImmediatePrint 2");
      }
    }

    // Leave LCF if we need to reauthorize ourselves against the host
    if (checkLeaveLCF("processimmediateprint")) return;

  }


}
