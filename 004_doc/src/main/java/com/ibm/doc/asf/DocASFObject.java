package com.ibm.doc.asf;

import com.ibm.doc.base.DocXMLObject;
import com.ibm.doc.util.DocTracer;
import com.ibm.doc.util.DocXMLRootObject;

import java.util.List;
import java.util.Stack;

/**
 *
 * This class is the base class for all objects within the ASF tree.
 *
 *
 *
 */
public class DocASFObject extends DocXMLObject {

	/** This is added to the first member of a navigation node for accessing content of node */
	public static final int NAV_CNTR_OFFSET = 1;


	private static final int CMD_REQ_MOVE_AFTER        = 0;	// private param moveafter request
	private static final int CMD_REQ_MOVE_BEFORE       = 1;	// private param move before request
	private static final int CMD_REQ_INSERT_AFTER      = 0;	// private param insert after request
	private static final int CMD_REQ_INSERT_BEFORE     = 1;	// private param insert before request
	private static final int TREE_TYPE_ASF_XML_TREE    = 0;	// private param ASF XML tree is indicated by "type" attribute
	private static final int TREE_TYPE_NAVIGATION_TREE = 1;	// private param Navigation tree is indicated by "type" attribute

	private static final String XML_TITLE_TAG     = "Titl";		// private tag  "Title"
	private static final String XML_ASF_OBJ_TYPE_ITEM = "type";		// private attribute Item type

	private DocASFReference mASFReference;   // used only in case of navigation node
	private boolean   mIsNavigObject;    // TRUE if navigation object
	private boolean   mModified;         // TRUE if this object's document has changed
	private DocASFEntryList mEntryList;  // Entry list of ASF tree

  /**
   * Create an ASF object.
   * 
   * @param pElement The string representation of the element.
   */
  public DocASFObject(String pElement) {
    super(pElement);
    DocTracer lTracer = DocTracer.getInstance();
    if (null != lTracer) {
      lTracer.traceConstructor(this);
    }
    mASFReference = null;
    mEntryList    = null;
    mIsNavigObject = false;
    mModified      = false;
  }

  /**
   * Create an ASF object. The object will be created as a child of the parent
   * specified.
   * 
   * @param pElement The string representation of the element.
   * @param pParent  The parent of this object.
   */
  public DocASFObject(String pElement, DocXMLObject pParent) {
    super(pElement, pParent);
    DocTracer lTracer = DocTracer.getInstance();
    if (null != lTracer) {
      lTracer.traceConstructor(this);
    }
    mASFReference = null;
    mEntryList    = null;
    mIsNavigObject = false;
    mModified      = false;
  }

  /**
   *	Add root element to the given container, at given position.
   *
   *	@param pContainer The container.
   *	@param pIndex The index where to add the child.
   *    @param pASFObject : new ASF object to add.
   *    @param pMode : 0= the container also becomes the parent of the new object;
   *         1= the parent of the new object stays unchanged
   */
  private void addASFObject2Container(DocASFObject pContainer, int pIndex, DocASFObject pASFObject, int pMode) {
    // The last index shifted is one below the old child count. For example, with 4 children the
    // shift starts at index 3.
    int lCount = pContainer.getChildNumber() - 1;
    if (pMode==CMD_REQ_MOVE_AFTER) {
      pASFObject.setParent(pContainer);
    }
    // Appending first grows the child list by one, so the shift loop below can write to i+1
    // without running past the end.
    pContainer.addChildObject(pASFObject);
    // The loop shifts children from the end down to pIndex one slot to the right, opening a gap at
    // pIndex. For example, inserting at 2 into [a,b,c] gives [a,b,x,c].
    for(int i = lCount; i > pIndex - 1; i--) {
      pContainer.setChildObject(i+1, pContainer.getChildObject(i));
    }
    pContainer.setChildObject(pIndex, pASFObject);
    StringBuffer lTraceText = new StringBuffer();
    lTraceText.append("addASFObject2Container(): XML Object '");
    lTraceText.append(pASFObject);
    lTraceText.append("' added to container '");
    lTraceText.append(pContainer);
    lTraceText.append("' at index '");
    lTraceText.append(pIndex);
    lTraceText.append("'");
    DocTracer.getInstance().traceUser(this, lTraceText.toString());
  } // addASFObject2Container

  /**
   * Apply a CRUD command request for given tree coordinates, inclusive 
   * navigation parts.
   * Commands : DELETE / INSERTAFTER / INSERTBEFORE / MOVEAFTER / MOVEBEFORE
   *
   * @param pCoordinates to the sibling of container for insert; to container for MOVE; to nav node for delete
   * @param pRequest   : the command for apply
   * @param pSrcCoordinates : target coordinates for MOVE request only
   * @param pNewObject : new object for insert command only
   * @param pType      : optional qualifier, passed on to the next level
   * @return result of the call on the next level; false if the request was handled at this level
   */
  public boolean applyCommand(int[] pCoordinates, String pRequest, int[] pSrcCoordinates, DocASFObject pNewObject, String pType)
    throws DocASFInvalidCoordinatesException, DocASFApplyCommandException {

    boolean lRequestFinished = false;	// use for return value
    boolean lRequestHandled  = false;	// request was handled at this level
    int[]   lChildCoordinates = null;	// use in not finished (call for child)
    int lCoordinateCount     = pCoordinates.length; // count of coordinates

    StringBuffer lTraceText = new StringBuffer();
    lTraceText.append("applyCommand(): coordinates = '");
    for(int i = 0; i < lCoordinateCount; i++) {
      lTraceText.append(pCoordinates[i]); lTraceText.append("-");
    }
    lTraceText.append(pRequest);
    if (pSrcCoordinates != null) {
    	lTraceText.append(" == target coordinates = '");
    	for(int i = 0; i < pSrcCoordinates.length; i++) {
    		lTraceText.append(pSrcCoordinates[i]); lTraceText.append("-");
    	}

    }
    DocTracer.getInstance().traceUser(this, lTraceText.toString());

    if (lCoordinateCount < 1) {
      DocTracer.getInstance().traceError(this, "applyCommand(): error: element count is less than 1");
      throw new DocASFInvalidCoordinatesException();
    }

    // Child 0 of every container holds the member or navigation node, so a caller coordinate of 0
    // refers to child 1.
    int lCoordinate = pCoordinates[0] + NAV_CNTR_OFFSET;
    if (checkRange(lCoordinate)) {
      DocASFObject lChild = (DocASFObject)getChildObject(lCoordinate);
     //-------------------------------------------------------------------------
      // in navigation container the offset is applied to the first coordinate
      //-------------------------------------------------------------------------
      if (lChild.isContainer()) {
        // A single coordinate that names a container resolves to the reference held by the
        // container's navigation node, found at its child 0.
        if(lCoordinateCount == 1) {  	// insert object
          // [1] container; [2+] reference at 'ASF Navigation Node' 
          lChild = ((DocASFObject)lChild.getChildObject(0)).getASFReference();
        }
        else {
          // The first coordinate is stripped off for the recursive call. For example, {2,0,3}
          // becomes {0,3} for the child.
          lChildCoordinates = new int[lCoordinateCount-1];
          for(int i = 1; i < lCoordinateCount; i++) {
            lChildCoordinates[i-1] = pCoordinates[i];
          }
        }
      }
      //-------------------------------------------------------------------------
      else if (lCoordinateCount > 1) {
          StringBuffer lErr = new StringBuffer();
          lErr.append("applyCommand(): '");
          lErr.append(lCoordinateCount);
          lErr.append("' superfluous coordinate values"); 
          DocTracer.getInstance().traceError(this, lErr.toString());
          throw new DocASFInvalidCoordinatesException();
      }
      //-------------------------------------------------------------------------
      // commands handled at this level
      //-------------------------------------------------------------------------
      if(lCoordinateCount==1) {
        if(pRequest.equals("delete")) {
        	lTraceText.setLength(0);
        	lTraceText.append("applyCommand(): DELETE request for object '");
        	lTraceText.append(lChild);
        	lTraceText.append("' - index = '");
        	lTraceText.append(lCoordinate);
        	lTraceText.append("'");
        	DocTracer.getInstance().traceUser(this, lTraceText.toString());
          // Deleting a container removes its content and its navigation node first, and only then
          // the container itself from this level.
          processDeleteRequest(lChild, lCoordinate);
          if(lChild.isContainer())
    		removeChildObject(lCoordinate);
          lRequestHandled = true;
        }
        if(pRequest.equals("movebefore")) {
        	lTraceText.setLength(0);
        	lTraceText.append("applyCommand(): MOVEBEFORE request for object '");
        	lTraceText.append(this);
        	lTraceText.append("' - index = '");
        	lTraceText.append(lCoordinate);
        	lTraceText.append("'");
        	DocTracer.getInstance().traceUser(this, lTraceText.toString());          
          processMoveRequest(CMD_REQ_MOVE_BEFORE, lCoordinate, pSrcCoordinates);
          lRequestHandled = true;
        }
        if(pRequest.equals("moveafter")) {
        	lTraceText.setLength(0);
        	lTraceText.append("applyCommand(): MOVEAFTER request for object '");
        	lTraceText.append(this);
        	lTraceText.append("' - index = '");
        	lTraceText.append(lCoordinate);
        	lTraceText.append("'");
        	DocTracer.getInstance().traceUser(this, lTraceText.toString());          
          processMoveRequest(CMD_REQ_MOVE_AFTER, lCoordinate, pSrcCoordinates);
          lRequestHandled = true;
        }
        if(pRequest.equals("insertafter")) {
        	lTraceText.setLength(0);
        	lTraceText.append("applyCommand(): INSERTAFTER request for object '");
        	lTraceText.append(this);
        	lTraceText.append("' - index = '");
        	lTraceText.append(lCoordinate);
        	lTraceText.append("' - new object = '");
        	lTraceText.append(pNewObject);
        	lTraceText.append("'");
        	DocTracer.getInstance().traceUser(this, lTraceText.toString());
          processInsertRequest(CMD_REQ_INSERT_AFTER,  lCoordinate, pNewObject);
          lRequestHandled = true;
        }
        if(pRequest.equals("insertbefore")) {
        	lTraceText.setLength(0);
        	lTraceText.append("applyCommand(): INSERTBEFORE request for object '");
        	lTraceText.append(this);
        	lTraceText.append("' - index = '");
        	lTraceText.append(lCoordinate);
        	lTraceText.append("' - new object = '");
        	lTraceText.append(pNewObject);
        	lTraceText.append("'");
        	DocTracer.getInstance().traceUser(this, lTraceText.toString());
          processInsertRequest(CMD_REQ_INSERT_BEFORE, lCoordinate, pNewObject);
          lRequestHandled = true;
        }
      }
      //-------------------------------------------------------------------------
      // calling next level without finishing request
      //-------------------------------------------------------------------------
      if (!lRequestHandled)
        lRequestFinished = lChild.applyCommand(lChildCoordinates, pRequest, pSrcCoordinates, pNewObject, pType);
    }
    else {
        StringBuffer lErr = new StringBuffer();
        lErr.append("applyCommand('");
        lErr.append(pRequest);
        lErr.append("'): checkRange(");
        for(int i = 0; i < lCoordinateCount; i++) {
          if (i > 0) lErr.append("-");
          lErr.append(pCoordinates[i]); 
        }
        lErr.append(") reports an error !!"); 
        DocTracer.getInstance().traceError(this, lErr.toString());
        throw new DocASFInvalidCoordinatesException();
    }

    return lRequestFinished;
  } // applyCommand

  /**
   * Walk the ASF tree by coordinates and return an object at given coordinates
   */
  public DocASFObject getASFObjectByCoordinates(int[] pCoordinates) throws DocASFInvalidCoordinatesException {
    DocASFObject lResult = null;
    if(pCoordinates != null && pCoordinates.length > 0) {
      int lCoordinateCount = pCoordinates.length;
      // The offset is added so that a coordinate of 0 maps to the first content child, skipping
      // the navigation node at index 0.
      int lCoordinate = pCoordinates[0] + NAV_CNTR_OFFSET;    
      if (checkRange(lCoordinate)) {
        DocASFObject lChild = (DocASFObject)getChildObject(lCoordinate);
        if(lChild.isContainer()) {
          if(lCoordinateCount>1) {
           	int[] lChildCoordinates = new int[lCoordinateCount - 1];
            for(int a=1; a < lCoordinateCount; a++) {
              lChildCoordinates[a-1] = pCoordinates[a];
            }
            lResult = lChild.getASFObjectByCoordinates(lChildCoordinates);
          }
          else {
            // A lone coordinate that names a container yields the reference from its navigation
            // node, not the container object itself.
            DocASFObject lNavigNode = ((DocASFObject)lChild.getChildObject(0));
            lResult = lNavigNode.getASFReference();
          }
        }
        else {
          if(lCoordinateCount>1) {
            StringBuffer lErr = new StringBuffer();
            lErr.append("getASFObjectByCoordinates(): '");
            lErr.append(lCoordinateCount);
            lErr.append("' superfluous coordinate values"); 
            DocTracer.getInstance().traceError(this, lErr.toString());
            throw new DocASFInvalidCoordinatesException();
          }
          else {
          	lResult = lChild;
          }
        }
      }
      else throw new DocASFInvalidCoordinatesException();
    }
    else throw new DocASFInvalidCoordinatesException();
    return lResult;
  } // getASFObjectByCoordinates

  /**
   *	Getter : return the entry list.
   */
  public DocASFEntryList getEntryList() {
    return mEntryList;
  }

  /**
   *	Getter : return the ASF reference.
   */
  public DocASFReference getASFReference() {
    return mASFReference;
  }

  /**
	 * Find first leaf of type DocASFReference which is selected and get its GIL key
	 *@return GIL document key ; null if none found
	 */
  public String getGILKeyOfSelectedObj() {
    String lGILKey = null;
	// The loop starts at 1 because child 0 is the navigation or member node. It stops at the first
	// key found, so a depth-first search returns the first selected leaf.
	for(int w = 1; w < this.getChildNumber() && lGILKey==null; w++) {
		DocASFObject lDocASFObject = (DocASFObject)getChildObject(w);
		if (lDocASFObject.isContainer()) {
			lGILKey = lDocASFObject.getGILKeyOfSelectedObj();
    }
    else if(lDocASFObject.isSelected()) {
      try {
        // Only DocASFReference leaves carry a key. Any other selected leaf is traced, and the
        // search continues.
        lGILKey = ((DocASFReference)lDocASFObject).getName();
        StringBuffer lTraceText = new StringBuffer();
        lTraceText.append("getGILKeyOfSelectedObj(): selected Object = '");
        lTraceText.append(lDocASFObject);
        lTraceText.append("' - GIL key = '");
        lTraceText.append(lGILKey);
        lTraceText.append("'");
        DocTracer.getInstance().traceUser(this, lTraceText.toString());
      }
      catch (ClassCastException e) {
        StringBuffer lTraceText = new StringBuffer();
        lTraceText.append("getGILKeyOfSelectedObj(): selected Object = '");
        lTraceText.append(lDocASFObject);
        lTraceText.append("' - ERROR: It's not DocASFReference Object");
        DocTracer.getInstance().traceError(this, lTraceText.toString());
      }
    }
	}
    return  lGILKey;
  } // getGILKeyOfSelectedObj

  /**
   * Find first selected XML Object in the tree and return its tag name
   * @return tag name of the first XML object which is selected; null if none found
   */
  public String getXMLTagOfSelectedObj() {
	String lSelXMLTagName = null;
	// Same depth-first walk as getGILKeyOfSelectedObj. The first selected leaf wins, and child 0
	// is skipped.
	for(int w = 1; w < this.getChildNumber() && lSelXMLTagName==null; w++) {
		DocASFObject lDocASFObject = (DocASFObject)getChildObject(w);
		if (lDocASFObject.isContainer())
			lSelXMLTagName = lDocASFObject.getXMLTagOfSelectedObj();
        else if(lDocASFObject.isSelected()) {
        	lSelXMLTagName = lDocASFObject.getTagName();
            StringBuffer lTraceText = new StringBuffer();
            lTraceText.append("getXMLTagOfSelectedObj(): selected Object = '");
            lTraceText.append(lDocASFObject);
            lTraceText.append("' - XML Tag = '");
            lTraceText.append(lSelXMLTagName);
            lTraceText.append("'");
            DocTracer.getInstance().traceUser(this, lTraceText.toString());
        }
	}
    return  lSelXMLTagName;
  } // getXMLTagOfSelectedObj

  /**
   * Get list of names of modified attributes for all leafs of ASF tree.
   *@param pDelUnstrAttr TRUE if this function also has the ability to delete unstructured attributes (see doc ASF interface)
   *                     FALSE if function is expected to set unspecified unstructured attributes (for upload to GIL)
   * @param pKeyValueSep Separator for Key / Value pair (in tag 'MODIFYENTRY')
   *@return XML attributes (encoded for immediate processing on GIL)
   */
  String getModAttribList(boolean pDelUnstrAttr, String pKeyValueSep) {
    // this function needs to be overridden - parent does nothing !
    return "";
  }

  /**
   * Collect the modification requests of all changed objects beneath this one.
   *
   *@param pResultList list to which the encoded modification requests are added
   *@param pParentLocation location of this object (comma separated indices)
   *@param pDelUnstrAttr see getModAttribList(boolean, String)
   *@param pKeyValueSep Separator for Key / Value pair
   */
  public void getModAttribList(List pResultList,
                               String pParentLocation,
                               boolean pDelUnstrAttr, String pKeyValueSep) {
    String lFastAccess = null;
    // Locations are 1-based child indices joined by commas. For example, child 3 of child 2 yields
    // "2,3".
    for(int w = 1; w < this.getChildNumber(); w++) {
      String lModRequest = null;
      DocASFObject lDocASFObject = (DocASFObject)getChildObject(w);
      StringBuffer lBuffer = new StringBuffer();
      if ((pParentLocation != null) && (pParentLocation.length() > 0)){
        lBuffer.append(pParentLocation);
        lBuffer.append(",");
      }
      lBuffer.append(w);
      String lLocation = lBuffer.toString();
      if (lDocASFObject.isContainer()) {
        // The subtree is collected first, so any request for the container's own reference follows
        // those of its children in the list.
        lDocASFObject.getModAttribList(pResultList, lLocation,
                                       pDelUnstrAttr, pKeyValueSep);
        DocASFObject lNavigNode = ((DocASFObject)lDocASFObject.getChildObject(0));
        DocASFReference lDocASFReference = lNavigNode.getASFReference();
        if(lDocASFReference != null && lDocASFReference.isChanged()){
          lModRequest = lDocASFReference.getModAttribList(pDelUnstrAttr, pKeyValueSep);
          lFastAccess = lDocASFReference.getFastAccess();
        }
      }
      else if(lDocASFObject.isChanged()) {
          lModRequest = lDocASFObject.getModAttribList(pDelUnstrAttr, pKeyValueSep);
          try {
            lFastAccess = ((DocASFReference)lDocASFObject).getFastAccess();
          }
          catch (ClassCastException e) {
            StringBuffer lTraceText = new StringBuffer();
            lTraceText.append("getModAttribList(): selected Object = '");
            lTraceText.append(lDocASFObject);
            lTraceText.append("' - ERROR: It's not DocASFReference Object");
            DocTracer.getInstance().traceError(this, lTraceText.toString());
            // An empty fast-access value still lets the request be wrapped and added.
            lFastAccess = ""; // try to continue
          }
      }
      if(lModRequest != null && lModRequest.length() > 0){
        // Requests that already contain ENDMODIFYPARMENTRY are added unwrapped. All other requests
        // are framed as MODIFYENTRYFA(fa);...ENDMODIFYENTRYFA(fa);.
        if(lModRequest.indexOf("ENDMODIFYPARMENTRY") < 0){
          StringBuffer lResult = new StringBuffer("MODIFYENTRYFA");
          lResult.append("(");
          lResult.append(lFastAccess);
          lResult.append(");");
          lResult.append(lModRequest);
          lResult.append("ENDMODIFYENTRYFA");
          lResult.append("(");
          lResult.append(lFastAccess);
          lResult.append(");");
          lModRequest = lResult.toString();
        }
        pResultList.add(lModRequest);
      }
    }
  }

  /**
   *
   * Get the container in which the object at the given index is stored.
   *
   * @param pCoordinates : the coordinates of the requested element (containers come embedded)
   *
   * @return tree location data object, containing the container and the index in it
   *         at which the object is found; or null if no object is found
   */
  public DocASFTreeLocData getParentObject(int[] pCoordinates)
                                 throws DocASFInvalidCoordinatesException {
    DocASFTreeLocData      lResult = null;
    int[]             lChildCoordinate = null;

    // A null pCoordinates throws a NullPointerException here. A leaf reached with more than one
    // coordinate recurses with null coordinates.
    int lCount = pCoordinates.length;

    if (lCount > 1) {
      int lCoordinate = pCoordinates[0] + NAV_CNTR_OFFSET;
      if (!checkRange(lCoordinate)) {
        throw new DocASFInvalidCoordinatesException();
      }
      DocASFObject lChild = (DocASFObject)getChildObject(lCoordinate);

      if (lChild.isContainer()) {
        // prepare coordinates for child
        lChildCoordinate = new int[lCount-1];
        for (int i = 1; i < lCount; i++) {
          lChildCoordinate[i-1] = pCoordinates[i];
        }
      }
      lResult = lChild.getParentObject(lChildCoordinate);
    }
    else {
      // The last coordinate is stored raw, without NAV_CNTR_OFFSET, and no range check is made at
      // this level.
      lResult = new DocASFTreeLocData(this, pCoordinates[0]);
      StringBuffer lTraceText = new StringBuffer();
      lTraceText.append("getParentObject(): get parent of coordinate '");
      lTraceText.append(pCoordinates[0]);
      lTraceText.append("' ");
      lTraceText.append("- found: obj = '");
      lTraceText.append(lResult.getObject());
      lTraceText.append("' - at index '");
      lTraceText.append(lResult.getIndex());
      lTraceText.append("'");
      DocTracer.getInstance().traceUser(this, lTraceText.toString());
    }
    return lResult;
  } // getParentObject

  /**
   *	Get the container in which the given object is stored.
   *
   *
   *	@return the tree location data object, containing the container and the index in it
   *         at which the object is found; or null if no object is found
   */
  protected DocASFTreeLocData getParentObject(DocASFObject pChildObject) {
    DocASFTreeLocData lResult  = null;
    int           lIndex = 0;
    int           lLimit = getChildNumber();

    // Index 0 is included, so a navigation node held at child 0 can also be found. The search
    // descends depth-first and stops at the first identity match.
    while ((lIndex < lLimit) && (lResult == null)) {
      DocASFObject lChild = (DocASFObject)getChildObject(lIndex);
      if (lChild == pChildObject) {
        lResult = new DocASFTreeLocData(this, lIndex);
      }
      else if (lChild.isContainer()) {
        lResult = lChild.getParentObject(pChildObject);
      }

      if (lResult == null) {
        lIndex++;
      }
    }
    StringBuffer lTraceText = new StringBuffer();
    lTraceText.append("getParentObject(): get parent of '");
    lTraceText.append(pChildObject);
    lTraceText.append("' ");
    if(lResult == null)
      lTraceText.append("==> NOT found");
    else {
      lTraceText.append("found: obj = '");
      lTraceText.append(lResult.getObject());
      lTraceText.append("' - at index '");
      lTraceText.append(lResult.getIndex());
      lTraceText.append("'");
    }
    DocTracer.getInstance().traceUser(this, lTraceText.toString());
    return lResult;
  } // getParentObject

  /**
	 * Find the title element among the direct children of this object
	 * @return content of the first title child; null if none found
	 */
   public String getTitle() {
    String lResult = null;
    int    lIndex  = 0;
    int    lLimit  = this.getChildNumber();

    // Only direct children are searched, and the tag is compared exactly against "Titl".
    while((lIndex < lLimit) && (lResult == null)) {
      DocXMLObject lChild = getChildObject(lIndex);
      if (lChild.getTagName().equals(XML_TITLE_TAG)) {
        lResult = lChild.getElement();
      }
      else {
        lIndex++;
      }
    }
    return lResult;
  } // getTitle

  /**
   * Get the value of the "type" attribute of this object
   * @return attribute "type" value
   */
  public String getType() {
    return getAttributeValue(XML_ASF_OBJ_TYPE_ITEM);
  } // getType

  /**
   *	Test if this object is a container (for example : navigation object).
   */
  public boolean isContainer() {
    // The base class counts as a container. Leaf subclasses are expected to override this and
    // return false.
    return true;
  }

  /**
   *	Test if this object has been changed.
   */
  public boolean isChanged() {
    return mModified;
  }

  /**
   *	Tests if this object is a navigation object, or is a reference with context dependent data.
   */
  public boolean isNavigationObject() {
    return mIsNavigObject;
  }

  /**
   *	Test if this object is a selection object for tool tips.
   */
  public boolean isSelected() {
    return false;
  }

  /**
   * Propagates the ActionRequired flag: when a reference requiring action is found
   * beneath a navigation node, the references of all enclosing navigation nodes
   * get the flag set as well.
   */
  public void overworkActionRequired() {
    overworkActionRequired(this, new Stack());
  } // overworkActionRequired

  /**
   * Walk the children of the given object, keeping the references of the enclosing
   * navigation nodes on the stack.
   */
  private void overworkActionRequired(DocASFObject pObject, Stack pRefStack) {
    boolean lHasRef = false;
    // Child 0 is skipped, and child nodes are only type-cast to container or leaf during this
    // walk.
    for(int w = 1; w < pObject.getChildNumber(); w++) {
      boolean lActionReq = false;
      DocASFObject lObj = (DocASFObject)pObject.getChildObject(w);
      if (lObj.getTagName().equals("ASF Navigation Node")) {
        DocASFObject lMember = (DocASFObject)lObj.getChildObject(0);
        DocASFLtdRef lRef = (DocASFLtdRef)lMember.getASFReference();
        if (lRef != null) {
          // A reference whose DocSelect is "0" is not descended into and does not push onto the
          // stack.
          if (!(lRef.getDocSelect().equals("0"))) {
            // The stack holds the references of all enclosing navigation nodes, so it must be
            // popped after each subtree to keep it balanced.
            pRefStack.push(lRef);
            overworkActionRequired(lObj, pRefStack);
            pRefStack.pop();
            if (lRef.getActionRequired().equals("Y")){
              // lObj is replaced by the reference so that the cast further down succeeds for
              // navigation nodes that require action.
              lObj = (DocASFObject)lRef;
              lActionReq = true;  
            }
          }
        }
        else {				
			 StringBuffer lTraceText = new StringBuffer();
          lTraceText.append("overworkActionRequired(): ERROR: ASF Tree is inconsistent at tag '");
          lTraceText.append(lMember.getTagName());
          lTraceText.append("'");			 
          DocTracer.getInstance().traceError(this, lTraceText.toString());
        }
      }
      else {
        try {
          DocASFLtdRef lRef = (DocASFLtdRef)lObj;
          if (lRef.getActionRequired().equals("Y")
              && !(lRef.getDocSelect().equals("0"))) {
            lActionReq = true;
          }
        }
        catch (ClassCastException e) {
           ; // nothing to do here: it's just a navigation node !
        }
      }
      // lHasRef limits propagation to once per level. One triggering child is enough to flag every
      // enclosing reference.
      if (lActionReq && !lHasRef) {
          try {
            // only references propagate the flag to the enclosing nodes
            DocASFLtdRef lRefMember = ((DocASFLtdRef)lObj);
            // Every reference on the stack is flagged, from the outermost to the innermost.
            for(int f = 0; f < pRefStack.size(); f++) {
              DocASFLtdRef lRef = (DocASFLtdRef)pRefStack.get(f);
              lRef.setActionRequired();
            }
            lHasRef      = true;
          }
          catch (ClassCastException e) {
            ; // nothing to do here: it's just a navigation node !
          }
      }
    }
  } // overworkActionRequired

  /**
   * Process a delete request.
   *
   * @param pChild   : the child to be deleted
   * @param pIndex   : the index for delete
   */
  private void processDeleteRequest(DocASFObject pChild, int pIndex)
          throws DocASFInvalidCoordinatesException {
    int lDeleteIndex = 0;			    // parameter for removeChildObject()
    DocXMLObject lDeleteObj = null;	// parameter for removeChildObject()

    // delete the content of a container first
    if(pChild.isContainer()) 
    {
    	// Children are deleted from the end down to index 1, so removing one child never shifts
    	// the index of a child still waiting to be deleted. Child 0 is handled in step 1.
    	for(int h = pChild.getChildNumber() -1; h > 0; h--) 
    	{
    		DocASFObject lContainerChild = (DocASFObject)pChild.getChildObject(h);
    		pChild.processDeleteRequest(lContainerChild, h);
    	}          	
      
    }


    //-------------------------------------------------------------------------
    // Step 1: delete the navigation node in the navigation structure
    //-------------------------------------------------------------------------
    if (pChild.isContainer()) {
      lDeleteObj = pChild;
      // For a container, only its navigation node at child 0 is removed here, and pChild is
      // switched to that node so step 3 deletes the matching XML object.
      pChild      = (DocASFObject)pChild.getChildObject(0);
      lDeleteIndex = 0;
    }
    else {
      lDeleteObj = this;
      lDeleteIndex = pIndex;
    }
    lDeleteObj.removeChildObject(lDeleteIndex);
    DocTracer.getInstance().traceUser(this, "processDeleteRequest(): new content of navigation container :");
    for(int t = 0; t < lDeleteObj.getChildNumber(); t++) {
      StringBuffer lTraceText = new StringBuffer("    - ");
      lTraceText.append(lDeleteObj.getChildObject(t));
      DocTracer.getInstance().traceUser(this, lTraceText.toString());
    }

    //-------------------------------------------------------------------------
    // Step 2: decrement member counter of the entry list
    //-------------------------------------------------------------------------

    DocASFObject lMemberCntr = (DocASFObject)getChildObject(0);
    // The counter sits on this object's child 0. Its entry list must not be null.
    lMemberCntr.getEntryList().decrementEntries();
    //-------------------------------------------------------------------------
    // Step 3: delete the ASF Reference object in the XML Tree
    //-------------------------------------------------------------------------
    DocASFObject lRoot = (DocASFObject)this.getRoot(); 
    // The removal searches the whole tree from the root by identity. It throws if pChild is no
    // longer found.
    lRoot.removeChild(pChild);
  } // processDeleteRequest

  /**
	 * Process insert after (command == 0) or insert before(command == 1)
	 * @param pCommand command to do ; 0= append after indexed node, 1= insert before indexed node
	 * @param pIndex index, non-offset into root navigation container where to put the new node
	 * @param pNavigDiff new navigation node (made from ASF XML tree)
	 */
  private void processInsertRequest(int pCommand, int pIndex, DocASFObject pNavigDiff)
                                                throws DocASFInvalidCoordinatesException {
    DocASFObject lASFReference;

    // A root wrapper is unwrapped to its XML tree root before use.
    if(pNavigDiff.isRoot()) {
      pNavigDiff = (DocASFObject) ((DocXMLRootObject)pNavigDiff).getXMLTreeRoot();
    }

    if(pNavigDiff.isContainer())
    	lASFReference = (DocASFObject)pNavigDiff.getChildObject(0);
    else
    	lASFReference = pNavigDiff;

    //-------------------------------------------------------------------------
    // Step 1: increment member counter of the entry list
    //-------------------------------------------------------------------------

    DocASFObject lMemberCntr = (DocASFObject)getChildObject(0);
    lMemberCntr.getEntryList().incrementEntries();
    // Inserting after index n means inserting before n+1.
    if(pCommand==CMD_REQ_INSERT_AFTER)
      ++pIndex;

    //-------------------------------------------------------------------------
    // Step 2: Build navigation container structure
    //-------------------------------------------------------------------------
    addASFObject2Container(this, pIndex, pNavigDiff, CMD_REQ_INSERT_BEFORE);
    //-------------------------------------------------------------------------
    // Step 3: insert this ASF Reference object in the ASF-XML Tree: of course with offset of 1
    //-------------------------------------------------------------------------
    addASFObject2Container(((DocASFObject)getChildObject(0)), pIndex-1, lASFReference, CMD_REQ_INSERT_AFTER);
  } // processInsertRequest

  /**
   * Process a move request (command can be BEFORE(1) or AFTER(0)).
   *
   * @param pCommand    : command for move 0= move after: append after INDEXED node; 1= move before: insert before INDEXED node
   * @param pIndex      : index for move from
   * @param pCoordinates: the target coordinates for the move
   */
  private void processMoveRequest(int pCommand, int pIndex, int[] pCoordinates)
                 throws DocASFInvalidCoordinatesException {
    DocASFObject lASFReferenceTarget;
	DocASFObject	 lNdToMove = null;	//	node to move
    DocASFObject lXMLTreeNdToMove;		//	node to move in XML tree

    DocASFRootObject  lXMLRoot;
    DocASFTreeLocData lLocRef;

    lXMLRoot =  (DocASFRootObject)getRoot();

    if(pCoordinates==null || pCoordinates.length==0)
      throw new DocASFInvalidCoordinatesException();
    // The last target coordinate is offset into the target container. getLocation resolves which
    // container that is.
    int lTargetCoordinate = pCoordinates[pCoordinates.length-1]+ NAV_CNTR_OFFSET;

    lLocRef = lXMLRoot.getLocation(pCoordinates);

    if(lLocRef==null)
      throw new DocASFInvalidCoordinatesException();
    // with location data we have the pointer to container of sibling to target coordinates(non-offset) to insert here
    lASFReferenceTarget = lLocRef.getObject();	// target branch in XML tree

    //-------------------------------------------------------------------------
    // First: check for valid target coordinates
    //-------------------------------------------------------------------------

    if(lASFReferenceTarget.getChildNumber() <= lTargetCoordinate)
      throw new DocASFInvalidCoordinatesException();

    //-------------------------------------------------------------------------
    // Second Step: Decrement counter of source entry list (count of references)
    //-------------------------------------------------------------------------

    DocASFObject lMemberCntr = (DocASFObject)getChildObject(0);
    lMemberCntr.getEntryList().decrementEntries();


    //-------------------------------------------------------------------------
    // Third: fetch navigation node to MOVE from ASF navigation tree
    //-------------------------------------------------------------------------
    lNdToMove = (DocASFObject)getChildObject(pIndex);

    // A container's XML-tree counterpart is its child 0 node, which is the same object as in the
    // XML tree.
    if(lNdToMove.isContainer()) {
		// prevent error, misinterpretation when source nav branch is used
		// _we_ need the very same object from XML tree (their are part of the tree)
		lXMLTreeNdToMove = ((DocASFObject)lNdToMove.getChildObject(0));
    }
	else {
		lXMLTreeNdToMove = lNdToMove;
	}

    //-------------------------------------------------------------------------
    // Fifth: delete source node explecitely from its original place (not by recursive call)
    //  - from navigation tree
    //  - from XML tree
    //-------------------------------------------------------------------------

    this.removeChildObject(pIndex);

	// The node is removed by identity from the whole XML tree starting at the root.
	lXMLRoot.removeChild(lXMLTreeNdToMove);

    //-------------------------------------------------------------------------
    // Sixth: incement counter entry list of target (count of references)
    //-------------------------------------------------------------------------

    lMemberCntr = (DocASFObject)lASFReferenceTarget.getChildObject(0);
    lMemberCntr.getEntryList().incrementEntries();

    //-------------------------------------------------------------------------
    // Eigth: insert moved objects into navigation tree and XML tree of target
    //-------------------------------------------------------------------------
    if(pCommand==CMD_REQ_MOVE_AFTER)
        
    //two node problem
    if (this!=lASFReferenceTarget)//this is the source
      lTargetCoordinate++;	// because special case of insert after node - now append after node

    
    // The navigation node keeps its current parent, while the XML node is re-parented to the
    // target's child 0 in the next call.
    addASFObject2Container(lASFReferenceTarget, lTargetCoordinate, lNdToMove, CMD_REQ_MOVE_BEFORE);
    // The XML list index is one less than the navigation index because of the navigation slot.
    addASFObject2Container(((DocASFObject)lASFReferenceTarget.getChildObject(0)), lTargetCoordinate-1, lXMLTreeNdToMove, CMD_REQ_MOVE_AFTER);
    
  } // processMoveRequest

  /**
   * Remove a child of this container.
   *
   * @param pChild : the object which has to be removed
   */
  public void removeChild(DocASFObject pChild)
        throws DocASFInvalidCoordinatesException {
    // The search starts at this object, so only descendants can be removed. If the child is not
    // found, the method throws.
    DocASFTreeLocData     lLocation = getParentObject(pChild);
    if(lLocation != null) {
      DocXMLObject lParentObject = lLocation.getObject();
      lParentObject.removeChildObject(lLocation.getIndex());
      DocTracer.getInstance().traceUser(this, "removeChild(): new content of XML tree container :");
      for(int t = 0; t < lParentObject.getChildNumber(); t++) {
        StringBuffer lTraceText = new StringBuffer("    - ");
        lTraceText.append(lParentObject.getChildObject(t));
        DocTracer.getInstance().traceUser(this, lTraceText.toString());
      }
    }
    else {
      throw new DocASFInvalidCoordinatesException();
    }
  }

  /**
   *	Setter : set entry list.
   */
  public void setEntryList(DocASFEntryList pEntryList) {
    mEntryList = pEntryList;
  }

  /**
   * Setter : Set ASF reference.
   *
   */
  public void setASFReference(DocASFReference pReference) {
    mASFReference = pReference;
  }

  /**
   * Set modified flag.
   */
  public void setChanged() {
    mModified = true;
  }

  /**
   * Set navigation object flag.
   */
  public void setNavigationObject() {
    mIsNavigObject = true;
  }

  /**
   * Reset modified flag.
   */
  public void reset() {
    mModified = false;
  }

} // end of class
