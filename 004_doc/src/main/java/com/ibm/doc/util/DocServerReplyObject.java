package com.ibm.doc.util;

import com.ibm.doc.asf.DocASFObject;
import com.ibm.doc.asf.DocASFObjectList;
import com.ibm.doc.asf.DocASFReference;
import com.ibm.doc.asf.DocASFUserProp;

import java.io.Serializable;

/**
 *	This class encapsulates the reply from the server.
 */
public class DocServerReplyObject implements Serializable {


	// Sessionid for this response.
	String						mSessionId;

	// The internal number for the signon authentication mode
	int							mSignonModeIdx;

	// List of objects matching the passed selection tree.
	DocASFObjectList			mObjectList;

	// The selection tree received from the client.
	DocASFObject				mSelectionTree;

	// The reference substructure to the selectiontree received from the client.
	DocASFReference				mASFRootReference;

	// Generic status message for the client
	String						mStatusMsg;

	// List of server host addresses available through the server
	String[]					mHostArray;

	// Generic HTML data
	String						mHTMLData;

	// Generic user-property object for 'additional' information
	DocASFUserProp				mUserProperties;

	// NLS object to correctly initialize client with national data
	DocNLSBaseObject			mNLSObject;

	// Constructors
	public DocServerReplyObject() {
		init();
	}


	/**
	 * Only the status message is set; all other fields keep the defaults from init.
	 */
	public DocServerReplyObject(String errormessage) {
		init();
		mStatusMsg = errormessage;
	}

	/**
	 * The stree argument becomes the root reference, and errormessage becomes the status message.
	 */
	public DocServerReplyObject(String sessionid,
								DocASFObjectList objectlist,
								DocASFObject selectiontree,
								DocASFReference stree,
								String errormessage,
								String htmlpage) {
		init();
		mSessionId = sessionid;
		mObjectList = objectlist;
		mSelectionTree = selectiontree;
		mASFRootReference = stree;
		mStatusMsg = errormessage;
		mHTMLData = htmlpage;
	}

	// Get methods
	public final DocASFObjectList getASFObjectList() {
		return mObjectList;
	}

	public final DocASFReference getRootReferenceObject() {
		return mASFRootReference;
	}

	public final DocASFObject getASFSelectionTreeObject() {
		return mSelectionTree;
	}

	public final DocASFUserProp getASFUserProperties() {
		return mUserProperties;
	}
	
	public final String getHTMLData() {
		return mHTMLData;
	}

	/**
	 * Returns the stored array itself, so changes made by the caller show up in this reply.
	 */
	public final String[] getNetworkHostArray() {
		return mHostArray;
	}

	public final DocNLSBaseObject getNLSObject() {
		return mNLSObject;
	}
	
	public final int getSignonMode() {
		return mSignonModeIdx;
	}

	public final String getSessionId() {
		return mSessionId;
	}

	public final String getStatusMessage() {
		return mStatusMsg;
	}

	// Init method
	private void init() {
		// The default signon mode index is 1, not 0.
		mSignonModeIdx = 1;
		mASFRootReference = null;
		mHostArray = null;
		mHTMLData = null;
		mNLSObject = null;
		mObjectList = null;
		mSelectionTree = null;
		mSessionId = null;
		mStatusMsg = null;
		mUserProperties = null;
	}

	// Set methods
	public final void setASFObjectList(DocASFObjectList list) {
		 mObjectList = list;
	}
	
	public final void setASFSelectionTree(DocASFObject list) {
		mSelectionTree = list;
	}

	public final void setRootReferenceObject(DocASFReference rootref) {
		mASFRootReference = rootref;
	}

	public final void setASFUserProperties(DocASFUserProp userprops) {
		mUserProperties = userprops;
	}
	
	public final void setHTMLData(String html) {
		mHTMLData = html;
	}

	/**
	 * Stores the passed array without copying it.
	 */
	public final void setNetworkHostArray(String[] strarray) {
		mHostArray = strarray;
	}

	public final void setNLSObject(DocNLSBaseObject nlsobj) {
		mNLSObject = nlsobj;
	}
	
	public final void setSessionId(String sessid) {
		mSessionId = sessid;
	}

	public final void setSignonMode(int modeidx) {
		mSignonModeIdx = modeidx;
	}

	public final void setStatusMessage(String status) {
		mStatusMsg = status;
	}

}
