package com.ibm.doc.asf;

import com.ibm.doc.base.DocXMLObject;
import com.ibm.doc.util.DocConfigObject;
import com.ibm.doc.util.DocTracer;

/**
 * This object represents accumulated user profiles in the main server.
 * 
 */
public class DocASFUserProp extends DocASFObject
{
    private static final String XML_SAVE_NAME_TAG = "SvNm";
    private static final String XML_SAVENAME_REPLACE_ITEM = "repl";
	private static final String XML_SAVENAME_PROMPT_ITEM = "prom";
    private static final String XML_PULLDOWN_MENU_TAG = "PMen";
    private static final String XML_PULLDOWN_MENU_LIST_TAG = "PulldownMenu";
    private static final String XML_CONTEXT_MENU_LIST_TAG = "ContextMenu";
	private static final String XML_PENDING_MESSAGE_TAG = "PMsg";
	private static final String XML_USER_GROUP_TAG = "UGrp";

    private DocXMLObject mMenuButtonObj;
    private DocXMLObject mLRRButtonObj;
    private DocXMLObject mParamButtonObj;
    private DocXMLObject mAdminButtonObj;

    private DocXMLObject mMenuPulldownMenuObj;
    private DocXMLObject mLRRPulldownMenuObj;
    private DocXMLObject mParamPulldownMenuObj;
    private DocXMLObject mAdminPulldownMenuObj;

    private DocXMLObject mMenuContextMenuObj;
    private DocXMLObject mLRRContextMenuObj;
    private DocXMLObject mParamContextMenuObj;
    private DocXMLObject mAdminContextMenuObj;

    private DocXMLObject mMenuToolbarObj;
    private DocXMLObject mLRRToolbarObj;
    private DocXMLObject mParamToolbarObj;
    private DocXMLObject mAdminToolbarObj;
    private DocXMLObject mEditorToolbarObj;
    private DocXMLObject mEditorButtonObj;

    /**
     * Constructor - Create a default instance of the DocASFUserProp
     */
    public DocASFUserProp(DocXMLObject theParent)
    {
        // Both constructors leave every cached menu, button and toolbar field null, so each getter
        // returns null until its matching setter has run.
        super("UPrp", theParent);
        DocTracer.getInstance().traceConstructor(this);

        mMenuButtonObj = null; 
        mLRRButtonObj = null; 
        mParamButtonObj = null;
        mAdminButtonObj = null;

        mMenuPulldownMenuObj = null; 
        mLRRPulldownMenuObj = null; 
        mParamPulldownMenuObj = null;
        mAdminPulldownMenuObj = null;

        mMenuContextMenuObj = null; 
        mLRRContextMenuObj = null; 
        mParamContextMenuObj = null;
        mAdminContextMenuObj = null;

        mMenuToolbarObj = null; 
        mLRRToolbarObj = null; 
        mParamToolbarObj = null;
        mAdminToolbarObj = null;
        mEditorToolbarObj = null;
        mEditorButtonObj = null;
    }

    /**
     * Constructor -  Create an instance of DocASFUserProp with a specified parent
     * @param theTag    - Tage name for this object
     * @param theParent - Parent object
     */
    public DocASFUserProp(String theTag, DocXMLObject theParent)
    {
        super(theTag, theParent);
        DocTracer.getInstance().traceConstructor(this);

        mMenuButtonObj = null; 
        mLRRButtonObj = null; 
        mParamButtonObj = null;
        mAdminButtonObj = null;

        mMenuPulldownMenuObj = null; 
        mLRRPulldownMenuObj = null; 
        mParamPulldownMenuObj = null;
        mAdminPulldownMenuObj = null;

        mMenuContextMenuObj = null; 
        mLRRContextMenuObj = null; 
        mParamContextMenuObj = null;
        mAdminContextMenuObj = null;

        mMenuToolbarObj = null; 
        mLRRToolbarObj = null; 
        mParamToolbarObj = null;
        mAdminToolbarObj = null;
        mEditorToolbarObj = null;
        mEditorButtonObj = null;
    }
    
    /**
     * Add extra active button list to user properties.
     * @param theField root tag of the button list to add
     */
    public final boolean addActiveButtonList(String theField)
    {
        // Returns false when theField is null or the client button configuration has no ButtonList
        // under that root tag, and then nothing is added.
        boolean vRc = false;
        DocXMLObject vDocXMLObject = null;

        if (theField != null) {
            // The button list is read from the shared client configuration, not from this profile.
            DocXMLObject vButtonList = DocConfigObject.getInstance().getClientButtonsObject();
            // The "type" attribute sits on the configuration root, not on the copied ButtonList,
            // so it is read here and then stamped onto the child.
            String vType = vButtonList.getAttributeValue("type");
            vDocXMLObject = getConfigClientObject(theField, "ButtonList", vButtonList);
            if (vDocXMLObject != null) {
                if (vType != null) {
                    // The type is set only when the configuration root carries one; otherwise the
                    // ButtonList keeps whatever type it already had.
                    vDocXMLObject.setAttribute("type", vType, true);
                }
                // The configuration object itself is added as a child, not a copy, and the false
                // flag is passed through to addChildObject unchanged.
                addChildObject(vDocXMLObject, false);
                vRc = true;
            }
        }
        return vRc;
    }

    /**
     * Check if this component is disabled.
     */
    private boolean checkDisabled(DocXMLObject theObject)
    {
        // A missing object or a missing "enable" attribute counts as enabled; only the exact value
        // "N" disables, so "n" or "No" leave it enabled.
        boolean isDisabled = false;
        
        if (theObject != null) 
        {
            String vValue = theObject.getAttributeValue("enable");
            if (vValue != null) 
            {
                if (vValue.equals("N")) isDisabled = true;
            }
        }
         
        return isDisabled;
    }

    /**
     * Indicates whether the user is prompted for a save name. 
     * @return boolean true if the user is always prompted for a save name.
     */
    public final boolean doPromptSaveName()
    {
        DocXMLObject vDocXMLObject = null;
        boolean vPromptSaveName = false;
        // Only the first save-name element is consulted; any later ones are ignored.
        vDocXMLObject = getFirstObject(XML_SAVE_NAME_TAG);
		if (vDocXMLObject != null)
		{
			String vPromptSaveNameAttribute = vDocXMLObject.getAttributeValue(XML_SAVENAME_PROMPT_ITEM);
			// Only the exact value "Y" turns prompting on; a missing element, a missing attribute
			// or any other value means no prompt.
			if (vPromptSaveNameAttribute != null && vPromptSaveNameAttribute.equals("Y"))
			{
				vPromptSaveName = true;
			}
		}
        return vPromptSaveName;
    }

    /**
     * Indicates whether the save name is to replace the original.
     * @return boolean true if the name is to replace the original - false if the original is to be kept.
     */
    public final boolean doReplaceSaveName()
    {
        DocXMLObject vDocXMLObject = null;
        boolean vReplaceSaveName = false;
        vDocXMLObject = getFirstObject(XML_SAVE_NAME_TAG);
		if (vDocXMLObject != null)
		{
			String vReplaceSaveNameAttribute = vDocXMLObject.getAttributeValue(XML_SAVENAME_REPLACE_ITEM);
			// Only the exact value "Y" means replace, and anything else keeps the original, so a
			// missing save-name element also keeps it.
			if (vReplaceSaveNameAttribute != null && vReplaceSaveNameAttribute.equals("Y"))
			{
				vReplaceSaveName = true;
			}
		}
        return vReplaceSaveName;
    }

    /**
     * Returns the Administration Panel button list.
     * @return DocXMLObject
     */
    public final DocXMLObject getAdminPanelButtonObject()
    {
        return mAdminButtonObj;
    }

    /**
     * Returns Administration Panel context menu object.
     * @return DocXMLObject
     */
    public final DocXMLObject getAdminPanelContextMenuObject()
    {
        return mAdminContextMenuObj;
    }

    /**
     * Returns the Administration Panel pulldown menu.
     * @return DocXMLObject
     */
    public final DocXMLObject getAdminPanelPulldownMenuObject()
    {
        return mAdminPulldownMenuObj;
    }

    /**
     * Return the Administration Panel toolbar object.
     * @return DocXMLObject
     */
    public final DocXMLObject getAdminPanelToolbarObject()
    {
        return mAdminToolbarObj;
    }

    /**
     * Returns the first child with the given child tag below the first
     * object with the given root tag in the specified parent object.
     * @param theRootTag       Root object tag context
     * @param theChildTag      Child object tag selection
     * @param theParent        Object to be searched for the child tag
     * @return DocXMLObject    
     */
    private DocXMLObject getConfigClientObject(String theRootTag, String theChildTag, DocXMLObject theParent)
    {
        DocXMLObject vAdminChildObj = null;
        if (theParent != null)
        {
            // Both levels take only the first match, so a duplicate root tag or child tag in the
            // configuration is never seen.
            DocXMLObject vAdminRootObj = theParent.getFirstObject(theRootTag);
            // Returns null when theParent is null, the root tag is absent, or the root has no such
            // child; callers must accept a null.
            if (vAdminRootObj != null) {
                vAdminChildObj = vAdminRootObj.getFirstObject(theChildTag);
            }
        }    
        return vAdminChildObj;
    }

    /**
     * Returns a handle to the editor button list.
     * @return DocXMLObject
     */    
    public final DocXMLObject getEditorButtonObject()
    {
        return mEditorButtonObj;
    }

    /**
     * Returns a handle to the editor toolbar.
     * @return DocXMLObject
     */
    public final DocXMLObject getEditorToolbarObject()
    {
        return mEditorToolbarObj;
    }
    
    /**
     * Returns the Limited Rights Reviewer button list.
     * @return DocXMLObject
     */
    public final DocXMLObject getLRRButtonObject()
    {
        return mLRRButtonObj;
    }

    /**
     * Returns Limited Rights Reviewer context menu object.
     * @return DocXMLObject
     */
    public final DocXMLObject getLRRContextMenuObject()
    {
        return mLRRContextMenuObj;
    }

    /**
     * Returns the Limited Rights Reviewer pulldown menu.
     * @return DocXMLObject
     */
    public final DocXMLObject getLRRPulldownMenuObject()
    {
        return mLRRPulldownMenuObj;
    }

    /**
     * Return the Limited Rights Reviewer toolbar object.
     * @return DocXMLObject
     */
    public final DocXMLObject getLRRToolbarObject()
    {
        return mLRRToolbarObj;
    }

    /**
     * Returns the Main Menu button list.
     * @return DocXMLObject
     */
    public final DocXMLObject getMenuButtonObject()
    {
        return mMenuButtonObj;
    }

    /**
     * Returns Main Menu context menu object.
     * @return DocXMLObject
     */
    public final DocXMLObject getMenuContextMenuObject()
    {
        return mMenuContextMenuObj;
    }

    /**
     * Returns the Menu pulldown menu.
     * @return DocXMLObject
     */
    public final DocXMLObject getMenuPulldownMenuObject()
    {
        return mMenuPulldownMenuObj;
    }

    /**
     * Return the Menu toolbar object.
     * @return DocXMLObject
     */
    public final DocXMLObject getMenuToolbarObject()
    {
        return mMenuToolbarObj;
    }
    
    /**
     * Returns the Parameter List button list.
     * @return DocXMLObject
     */
    public final DocXMLObject getParamButtonObject()
    {
        return mParamButtonObj;
    }

    /**
     * Returns Parameter List context menu object.
     * @return DocXMLObject
     */
    public final DocXMLObject getParamContextMenuObject()
    {
        return mParamContextMenuObj;
    }

    /**
     * Returns the Parameter List pulldown menu.
     * @return DocXMLObject
     */
    public final DocXMLObject getParamPulldownMenuObject()
    {
        return mParamPulldownMenuObj;
    }

    /**
     * Return the Parameter List toolbar object.
     * @return DocXMLObject
     */
    public final DocXMLObject getParamToolbarObject()
    {
        return mParamToolbarObj;
    }

    /**
     * Returns the save name associated with the profile.
     * @return String
     */
    public final String getSaveName()
    {
        DocXMLObject vDocXMLObject = null;
        String vSaveName = null;
        vDocXMLObject = getFirstObject(XML_SAVE_NAME_TAG);
        if (vDocXMLObject != null)
        {
            // Returns the element text of the first save-name child, or null when the profile has
            // no such child.
            vSaveName = vDocXMLObject.getElement();
        }
        return vSaveName;
    }

	/**
	 * Gets the user group
	 * @return String
	 */
	public final String getUserGroup()
	{
		String vUserGroup = null;
		// Only the first user-group element counts; the result is null when there is none.
		DocXMLObject vUserGroupObject = getFirstObject(XML_USER_GROUP_TAG);
		if (vUserGroupObject != null)
		{
			vUserGroup = vUserGroupObject.getElement();
		}
		return vUserGroup;
	}

    /**
     * Loads the Administration Panel button list.
     */
    public final void setAdminPanelButtonObject()
    {
        DocXMLObject vButtonList = DocConfigObject.getInstance().getClientButtonsObject();
        // The button and toolbar setters store the object even when it is marked disabled; only
        // the context and pulldown menu setters check the "enable" attribute.
        mAdminButtonObj = getConfigClientObject("Admin", "ButtonList", vButtonList);   
    }

    /**
     * Loads the Administration Panel context menu.
     */
    public final void setAdminPanelContextMenuObject()
    {
        DocXMLObject vMenuList = DocConfigObject.getInstance().getClientMenusObject();
        String vRootTag = "Admin";
        String vChildTag = XML_CONTEXT_MENU_LIST_TAG;
        mAdminContextMenuObj = getConfigClientObject(vRootTag, vChildTag, vMenuList);
        // A disabled context menu is stored as null, so callers cannot tell a disabled menu from
        // one that is not configured.
        if (checkDisabled(mAdminContextMenuObj)) mAdminContextMenuObj = null;
    }

    /**
     * Loads the Administration Panel pulldown menu.
     */
    public final void setAdminPanelPulldownMenuObject()
    {
        DocXMLObject vMenuList = DocConfigObject.getInstance().getClientMenusObject();
        String vRootTag = "Admin";
        String vChildTag = XML_PULLDOWN_MENU_LIST_TAG;
        mAdminPulldownMenuObj = getConfigClientObject(vRootTag, vChildTag, vMenuList);
        // A pulldown menu with enable="N" is dropped here in the same way as the context menu.
        if (checkDisabled(mAdminPulldownMenuObj)) mAdminPulldownMenuObj = null;
    }

    /**
     * Loads the Administration toolbar.
     */
    public final void setAdminPanelToolbarObject()
    {
        DocXMLObject vToolbarList = DocConfigObject.getInstance().getClientToolbarObject();
        // The toolbar configuration uses the same "ButtonList" child tag as the button
        // configuration; only the source object differs.
        mAdminToolbarObj = getConfigClientObject("Admin", "ButtonList", vToolbarList); 
    }

    /**
     * Loads the Editor toolbar.
     */
    public final void setEditorToolbarObject()
    {
        DocXMLObject vParent = DocConfigObject.getInstance().getEditorToolbarObject();
        // The editor toolbar is looked up under the "LRR" root of the editor toolbar
        // configuration.
        mEditorToolbarObj = getConfigClientObject("LRR", "ButtonList", vParent);
    }

    /**
     * Loads the Editor button list.
     */
    public final void setEditorButtonObject()
    {
        DocXMLObject vParent = DocConfigObject.getInstance().getEditorButtonsObject();
        // The editor buttons also come from the "LRR" root, but of the editor buttons
        // configuration rather than the client one.
        mEditorButtonObj = getConfigClientObject("LRR", "ButtonList", vParent);
    }

    /**
     * Loads the Limited Rights Reviewer button list.
     */
    public final void setLRRButtonObject()
    {
        DocXMLObject vButtonList = DocConfigObject.getInstance().getClientButtonsObject();
        mLRRButtonObj = getConfigClientObject("LRR", "ButtonList", vButtonList);   
    }

    /**
     * Loads the Limited Rights Reviewer context menu.
     */
    public final void setLRRContextMenuObject()
    {
        DocXMLObject vMenuList = DocConfigObject.getInstance().getClientMenusObject();
        String vRootTag = "LRR";
        String vChildTag = XML_CONTEXT_MENU_LIST_TAG;
        mLRRContextMenuObj = getConfigClientObject(vRootTag, vChildTag, vMenuList);
        if (checkDisabled(mLRRContextMenuObj)) mLRRContextMenuObj = null;
    }

    /**
     * Loads the Limited Rights Reviewer pulldown menu.
     */
    public final void setLRRPulldownMenuObject()
    {
        DocXMLObject vMenuList = DocConfigObject.getInstance().getClientMenusObject();
        String vRootTag = "LRR";
        String vChildTag = XML_PULLDOWN_MENU_LIST_TAG;
        mLRRPulldownMenuObj = getConfigClientObject(vRootTag, vChildTag, vMenuList);
        if (checkDisabled(mLRRPulldownMenuObj)) mLRRPulldownMenuObj = null;
    }

    /**
     * Loads the Limited Rights Reviewer toolbar.
     */
    public final void setLRRToolbarObject()
    {
        DocXMLObject vToolbarList = DocConfigObject.getInstance().getClientToolbarObject();
        mLRRToolbarObj = getConfigClientObject("LRR", "ButtonList", vToolbarList); 
    }

    /**
     * Loads the Main Menu button list.
     */
    public final void setMenuButtonObject()
    {
        DocXMLObject vButtonList = DocConfigObject.getInstance().getClientButtonsObject();
        mMenuButtonObj = getConfigClientObject("Menu", "ButtonList", vButtonList);   
    }

    /**
     * Loads the Main Menu context menu.
     */
    public final void setMenuContextMenuObject()
    {
        DocXMLObject vMenuList = DocConfigObject.getInstance().getClientMenusObject();
        String vRootTag = "Menu";
        String vChildTag = XML_CONTEXT_MENU_LIST_TAG;
        mMenuContextMenuObj = getConfigClientObject(vRootTag, vChildTag, vMenuList);
        if (checkDisabled(mMenuContextMenuObj)) mMenuContextMenuObj = null;
    }

    /**
     * Loads the Main Menu pulldown menu.
     */
    public final void setMenuPulldownMenuObject()
    {
        DocXMLObject vMenuList = DocConfigObject.getInstance().getClientMenusObject();
        String vRootTag = "Menu";
        String vChildTag = XML_PULLDOWN_MENU_LIST_TAG;
        mMenuPulldownMenuObj = getConfigClientObject(vRootTag, vChildTag, vMenuList);
        if (checkDisabled(mMenuPulldownMenuObj)) mMenuPulldownMenuObj = null;
    }

    /**
     * Loads the Main Menu toolbar.
     */
    public final void setMenuToolbarObject()
    { 
        DocXMLObject vToolbarList = DocConfigObject.getInstance().getClientToolbarObject();
        mMenuToolbarObj = getConfigClientObject("Menu", "ButtonList", vToolbarList); 
    }

    /**
     * Loads the Paramter List button list.
     */
    public final void setParamButtonObject()
    {
        DocXMLObject vButtonList = DocConfigObject.getInstance().getClientButtonsObject();
        // The Parameter List root tag in the configuration is "PaLi".
        mParamButtonObj = getConfigClientObject("PaLi", "ButtonList", vButtonList);   
    }

    /**
     * Loads the Parameter List context menu.
     */
    public final void setParamContextMenuObject()
    {
        DocXMLObject vMenuList = DocConfigObject.getInstance().getClientMenusObject();
        String vRootTag = "PaLi";
        String vChildTag = XML_CONTEXT_MENU_LIST_TAG;
        mParamContextMenuObj = getConfigClientObject(vRootTag, vChildTag, vMenuList);
        if (checkDisabled(mParamContextMenuObj)) mParamContextMenuObj = null;
    }

    /**
     * Loads the Parameter List pulldown menu.
     */
    public final void setParamPulldownMenuObject()
    {
        DocXMLObject vMenuList = DocConfigObject.getInstance().getClientMenusObject();
        String vRootTag = "PaLi";
        String vChildTag = XML_PULLDOWN_MENU_LIST_TAG;
        mParamPulldownMenuObj = getConfigClientObject(vRootTag, vChildTag, vMenuList);
        if (checkDisabled(mParamPulldownMenuObj)) mParamPulldownMenuObj = null;
    }

    /**
     * Loads the Parameter List toolbar.
     */
    public final void setParamToolbarObject()
    {
        DocXMLObject vToolbarList = DocConfigObject.getInstance().getClientToolbarObject();
        mParamToolbarObj = getConfigClientObject("PaLi", "ButtonList", vToolbarList); 
    }
    
    /**
     * Indicates whether the pulldown menu is to be displayed.
     * @return boolean Return true if the pulldown menu is to be displayed otherwise false.
     */
    public final boolean showPulldownMenu()
    {
        DocXMLObject vDocXMLObject = null;
        boolean vShowPulldownMenu = false;
        // The flag is the element text of the first pulldown-menu child, not an attribute; only
        // "Y" shows the menu.
        vDocXMLObject = getFirstObject(XML_PULLDOWN_MENU_TAG);
        if (vDocXMLObject != null)
        {
            String vShowPulldownMenuText = vDocXMLObject.getElement();
            if (vShowPulldownMenuText != null && vShowPulldownMenuText.equals("Y"))
            {
                vShowPulldownMenu = true;
            }
        }
        return vShowPulldownMenu;
    }

	/**
	 * Adds a pending message to the user profile object
	 * @param theMessage the text of the pending message
	 */
	public final void addPendingMessage(String theMessage)
	{
		// Each call adds another pending-message child, so repeated calls pile up messages.
		DocXMLObject vDocXMLObject = new DocXMLObject(XML_PENDING_MESSAGE_TAG, this);
		vDocXMLObject.setElement(theMessage);
		// Uses the one-argument addChildObject, unlike addActiveButtonList, which passes an extra
		// false flag.
		addChildObject(vDocXMLObject);
	}

	/**
	 * Gets a pending message from the user profile (if it exists)
	 * @return the message string or null 
	 */
	public final String getPendingMessage()
	{
		String vMessage = null;
		// Only the oldest pending message, the first child, is returned, even when several exist.
		DocXMLObject vDocXMLObject = getFirstObject(XML_PENDING_MESSAGE_TAG);
		if (vDocXMLObject != null)
		{
			vMessage = vDocXMLObject.getElement();
		}
		return vMessage;
	}
	
	/**
	 * Removes any pending message from the user profile
	 * @return true (for no messages or removed message) and false (remove message failed)
	 */
	public final boolean removePendingMessage()
	{
		boolean vResult = true;
		// Removes only the first pending message; when more were added, later ones stay and the
		// method still returns true.
		DocXMLObject vDocXMLObject = getFirstObject(XML_PENDING_MESSAGE_TAG);
		if (vDocXMLObject == null)
		{
			vResult = true;
		}
		else
		{
			// The result is whatever removeChildObject reports; when no message exists the method
			// returns true without changing anything.
			vResult = removeChildObject(vDocXMLObject);
		}
		return vResult;
	}
}
