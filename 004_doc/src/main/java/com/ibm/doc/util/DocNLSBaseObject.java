package com.ibm.doc.util;

import com.ibm.doc.base.DocBasics;
import com.ibm.doc.base.DocXMLObject;

import java.util.Hashtable;
import java.util.List;

/**
 * DocNLSBaseObject is an object created when an NLS resource file is read and parsed. 
 * <br><br>
 * This object provides methods to get the following for the language represented by this NLS resource file:
 * <ul>
 * <li>the language id
 * <li>the labels
 * <li>the messages
 * <li>the strings
 * <li>the tooltips
 * </ul>
 * <br>
 * The DiscoDoC NLS resource file is named DocNLSResource_xx.xml where xx is a language id code ie, en.
 *
 */
public final class DocNLSBaseObject extends DocXMLObject {

    //XML item constants
    private static final String     XML_ATTRIB_LANG = "lang";
    private static final String     XML_LABELS_FRAME_TAG = "Labels";
    private static final String     XML_MESSAGES_FRAME_TAG = "Messages";
    private static final String     XML_MESSAGE_TAG = "Msg";
    private static final String     XML_STRINGS_FRAME_TAG = "Strings";
    private static final String     XML_STRING_TAG = "String";
    private static final String     XML_ATTRIB_ID = "id";
    private static final String     XML_TOOLTIPS_FRAME_TAG = "Tooltips";
    private static final String     XML_TOOLTIP_TAG = "Tooltip";
    
    //class variables
    private Hashtable               mLabelTable;
    private Hashtable               mMsgTable;
    private Hashtable               mStringTable;
    private Hashtable               mTooltipsTable;
    
    /*
     * Constructor.
     * 
     * @param parentObj XML object parent of this object (typically a DocXMLDocObject).
     */
    public DocNLSBaseObject(DocXMLObject parentObj) {
        super("DocNLS", parentObj);
        DocTracer.getInstance().traceConstructor(this);
        mStringTable = null;
        mLabelTable = null;
        mMsgTable = null;   
    }

    /*
     * Generic method to extract the content part of a single child element from a parent (frame) based on the value of an id attribute.
     * All other child objects are put into the supplied hashtable, keyed by the value of the id attribute for that child.
     * 
     * @param parentTag Parent element that is searched for occurrences of the child element
     * @param childTag Child element
     * @param id Attribute value that controls the search
     * @param hashTable Hashtable into which the contents of all the child elements are placed
     * 
     * @return a String that is the content part of the child element who's id attribute matches the 'id' argument value.
     */
    private String getChildValueFromId(String parentTag, String childTag, String id, Hashtable hashTable) {
        // The first call on an empty table fills it from the whole frame, so every later lookup
        // for this kind of entry is a plain table read.
        String valueStr = null;
        List objList = buildObjectList(parentTag);
        if ((objList != null) && (objList.size() > 0)) {
            // Only the first frame element is searched; any further frames with the same tag are
            // ignored.
            List msgList = ((DocXMLObject) objList.get(0)).buildObjectList(childTag);
            if (msgList != null) {
                valueStr = null;
                for (int i=0; i<msgList.size(); ++i) {
                    DocXMLObject mapObj = (DocXMLObject) msgList.get(i);
                    String idStr = mapObj.getAttributeValue(XML_ATTRIB_ID);
                    if (idStr != null) {
                        String nlsStr = mapObj.getElement();
                        // Entries without an id attribute are skipped; when two entries share an
                        // id, the later one replaces the earlier in the table.
                        hashTable.put(idStr, nlsStr);
                        // The scan does not stop at a match, because the table must hold every
                        // entry; if the id repeats, the last match is returned.
                        if (idStr.equals(id)) {
                            valueStr = nlsStr;
                        }
                    }
                }
            }
        }
        return valueStr;
    }

    /**
     * Returns the language_id (~RFC 1766) code associated with this NLS Base Object, ie, "en" for English
     * 
     * @return the language_id, a String.
     */
    public final String getLanguageID() {
        return getAttributeValue(XML_ATTRIB_LANG);
    }
    
    /**
     * Returns a DocNLSLabelObject that retrieves a label from the Labels frame of the document.  Label text
     * is returned based on the supplied id.  A value of the 'id' attribute in a &lt;Label&gt; element
     * in the &lt;Labels&gt; frame is the key that determines the &lt;Label&gt; elements returned.
     * 
     * @param idStr id attribute value in the document, for which a label is desired.
     * 
     * @return DocNLSLabelObject containing the target label and extracted attributes, or a label object
     * holding a "not found" text.
     */
    public DocNLSLabelObject getLabelObject(String idStr) {
        DocNLSLabelObject resObj = null;
        // The first call builds the label table and returns the match found during that scan;
        // later calls only read the table.
        if (mLabelTable == null) {
            mLabelTable = new Hashtable();
            DocXMLObject xmlObj = getFirstObject(XML_LABELS_FRAME_TAG);
            if (xmlObj != null) {
                List labelList = xmlObj.buildObjectList("Label");
                if (labelList != null) {
                    resObj = null;
                    for (int i=0; i<labelList.size(); ++i) {
                        // The cast assumes the parser creates every Label child as a
                        // DocNLSLabelObject; any other type throws ClassCastException here.
                        DocNLSLabelObject labelObj = (DocNLSLabelObject) labelList.get(i);
                        String id = labelObj.getId();
                        if (id != null) {
                            mLabelTable.put(id, labelObj);
                            if (id.equals(idStr)) {
                                resObj = labelObj;
                            }
                        }
                    }
                }
            }
        }
        else {
            // A null idStr throws NullPointerException here, because Hashtable rejects null keys.
            resObj = (DocNLSLabelObject) mLabelTable.get(idStr);
        }
        // A miss never returns null; the caller gets a parentless label whose text is the "not
        // found" message.
        if (resObj == null) {
            String s = "label not found for id = " + idStr;
            DocTracer t = DocTracer.getInstance();
            // When no tracer exists, the error goes to standard error instead.
            if (t != null) {
                t.traceError(this, "getLabelObject(): " + s);
            }
            else {
                System.err.println(toString() + ": getLabelObject(): " + s);
            }
            resObj = new DocNLSLabelObject(null);
            resObj.setElement(s);
        }
        return resObj;
    }
    
    /**
     * Returns the message text of the DiscoDoC message identified by the supplied id.  A value of the 'id' attribute in a &lt;Msg&gt; element
     * in the &lt;Messages&gt; frame is the key that determines the &lt;Msg&gt; element returned.
     *
     * @param msgIDStr id attribute value in the document, for which a message is desired.
     * 
     * @return a string containing the text that is the message corresponding to the supplied id, or null.
     */
    public String getMessage(String msgIDStr) {
        String str = null;
        // A null or empty id skips the lookup and the error trace, and null is returned, not the
        // "not found" text.
        if ((msgIDStr != null) && (msgIDStr.length() > 0)) {
            // If the first call arrives with an empty id, the table stays null and loading waits
            // for the first non-empty id.
            if (mMsgTable == null) {
                mMsgTable = new Hashtable();
                str = getChildValueFromId(XML_MESSAGES_FRAME_TAG, XML_MESSAGE_TAG, msgIDStr, mMsgTable);
            }
            else {
                str = (String) mMsgTable.get(msgIDStr);
            }
            if (str == null) {
                str = "message not found for id = " + msgIDStr;
                DocTracer t = DocTracer.getInstance();
                if (t != null) {
                    t.traceError(this, "getMessage(): " + str);
                }
                else {
                    System.err.println(toString() + ": getMessage(): " + str);
                }
            }
        }
        return str;
    }
   
    /**
     * Returns a string from the Strings frame of the document.  A value of the 'id' attribute in a &lt;String&gt; element
     * in the &lt;Strings&gt; frame is the key that determines the &lt;String&gt; element returned.
     * 
     * @param stringIDStr Id attribute in the document, for which a string is desired..
     * 
     * @return a string identified by the supplied id.
     */
    public String getString(String stringIDStr) {
        String str = null;
        if (mStringTable == null) {
            mStringTable = new Hashtable();
            // Unlike getMessage, a null id reaches the loader: on the first call nothing matches
            // and the "not found" text comes back, and on later calls Hashtable.get throws
            // NullPointerException.
            str = getChildValueFromId(XML_STRINGS_FRAME_TAG, XML_STRING_TAG, stringIDStr, mStringTable);
        }
        else {
            str = (String) mStringTable.get(stringIDStr);
        }
        if (str == null) {
            str = "string not found for id = " + stringIDStr;
            DocTracer t = DocTracer.getInstance();
            if (t != null) {
                t.traceError(this, "getString(): " + str);
            }
            else {
                System.err.println(toString() + ": getString(): " + str);
            }
        }
        return str;
    }

    /**
     * Returns a message from the Messages frame of the document, with parameters filled in,
     * based on the supplied message number.  A value of the 'id' attribute in a &lt;Msg&gt; element
     * in the &lt;Messages&gt; frame is the key that determines the &lt;Msg&gt; element returned.
     * Parameters are only filled in if the message has at least one placeholder ({x} where 'x' is an integer).  If there are multiple
     * placeholders in a message, the first one must have a number value of zero, and all subsequent
     * placeholders have number values that increase by one, ie, {0} has the number zero, {1} has the number one, and {2} has the number two.  The length of
     * $arguments$ should match the number of placeholders.
     * 
     * @param msgNumberStr The message number.
     * @param arguments A string array containing the parameters for this message.
     * 
     * @return a string containing the complete message.
     */
    public String getMessage(String msgNumberStr, String[] arguments) {
        String returnStr = getMessage(msgNumberStr);
        // The "not found" text holds no placeholders, so it passes through unchanged.
        if ((returnStr != null) && containsPlaceHolders(returnStr)) {
            returnStr = DocBasics.completeString(returnStr, arguments);
        }
        // returnStr is null only when msgNumberStr is null or empty; the tracer is not
        // null-checked here, unlike the other lookups.
        if (returnStr == null) {
            DocTracer t = DocTracer.getInstance();
            t.traceError(this, "getMessage(): message not found for id = " + msgNumberStr);
        }
        return returnStr;
    }

    /**
     * Returns a tooltip from the Tooltips frame of the document, based on the supplied message number.
     * A value of the 'id' attribute in a &lt;Tooltip&gt; element
     * in the &lt;Tooltips&gt; frame is the key that determines the &lt;Tooltip&gt; element returned.
     * 
     * @param tooltipNumStr Tooltip number specifying the desired tooltip.
     * 
     * @return a string containing the desired tooltip.
     */
    public String getTooltip(String tooltipNumStr) {
        String str = null;
        if (mTooltipsTable == null) {
            mTooltipsTable = new Hashtable();
            // Same lazy loading and null-id behaviour as getString.
            str = getChildValueFromId(XML_TOOLTIPS_FRAME_TAG, XML_TOOLTIP_TAG, tooltipNumStr, mTooltipsTable);
        }
        else {
            str = (String) mTooltipsTable.get(tooltipNumStr);
        }
        if (str == null) {
            str = "tooltip not found for id = " + tooltipNumStr;
            DocTracer t = DocTracer.getInstance();
            if (t != null) {
                t.traceError(this, "getTooltip(): " + str);
            }
            else {
                System.err.println(toString() + ": getTooltip(): " + str);
            }
        }
        return str;
    }


    /**
     * Determines if a string contains one or more placeholders. A placeholder has a format '{x}', where 'x' is an integer.
     * 
     * 
     * @param compStr String to evaluated.
     * 
     * @return boolean, true if compStr has a placeholder, false if not.
     */
    private boolean containsPlaceHolders(String compStr) {
        boolean bContPH = false;
        int i = compStr.indexOf('{');
        // The loop stops at the first placeholder found.
        while (i >= 0 && !bContPH) {
            // A '{' as the last character cannot begin a placeholder.
            if (i + 1 < compStr.length()) {
                char c = compStr.charAt(i);
                // A '{' right after a single quote counts as quoted text, not a placeholder.
                // Example: "'{0}" gives false, "a {0}" gives true.
                if ((i == 0) ||
                    ((i > 0) &&
                     (compStr.charAt(i-1) != '\''))) {
                    c =  compStr.charAt(i+1);
                    // Only the character after '{' is checked, so "{1x" also counts as a
                    // placeholder.
                    if ((c >= '0' && c <= '9')) {
                        bContPH = true;
                    }
                }
            }
            i = compStr.indexOf('{', i+1);
        }
        return bContPH;
    }
   
}
