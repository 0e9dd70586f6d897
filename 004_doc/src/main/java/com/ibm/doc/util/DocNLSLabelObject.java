package com.ibm.doc.util;

import com.ibm.doc.base.DocBasics;
import com.ibm.doc.base.DocXMLObject;

/**
 * DocNLSLabelObject is an object created when data retrieval is performed on a DocNLSBaseObject instance and label data is retrieved.
 * 
 */
public class DocNLSLabelObject extends DocXMLObject {

    //xml item
    private static final String     XML_ACCELERATOR_ITEM = "accelerator";
    private static final String     XML_FONT_ITEM = "font";
    private static final String     XML_HEIGHT_ITEM = "height";
    private static final String     XML_ID_ITEM = "id";
    private final static String     XML_KEY_MNEMONIC_ITEM = "keymnem";
    private static final String     XML_WIDTH_ITEM = "width";
    
    /**
     * Required constructor.
     *
     * @param parentObj An XML object parent of this object (typically a DocObjXMLDoc)
     */
    public DocNLSLabelObject(DocXMLObject parentObj) {
        super("Label", parentObj);
        DocTracer.getInstance().traceConstructor(this);
    }

    /**
     * Getter for the accelerator text of this object.
     * 
     * @return a string that are the accelerator keys for the label of this object.
     */
    public final String getAccelerator() {
        return getAttributeValue(XML_ACCELERATOR_ITEM);
    }
    
    /**
     * Getter for the name of the font of this object.
     * 
     * @return a string that is the name of the font for this object.
     */
    public final String getFont() {
        return getAttributeValue(XML_FONT_ITEM);
    }

    /**
     * Getter for the id of this object.
     * 
     * @return a string that is the ID of this object.
     */
    public final String getId() {
        return getAttributeValue(XML_ID_ITEM);
    }
    
    /**
     * Getter for the mnemonic of this object.
     * 
     * @return the mnemonic character for this object as an int.
     */
    public int getKeyMnemonic() {
        // 0 is returned when the keymnem attribute is missing or empty; only its first character
        // is used.
        char mnemChar = 0;
        String str = getAttributeValue(XML_KEY_MNEMONIC_ITEM);
        if (str != null && str.length() > 0) {
            mnemChar = str.charAt(0);
        }
        return mnemChar;
    }
    
    /**
     * Getter for the text of this object.
     * 
     * @return a String that is the label text. If the label in the XML is an empty string, the
     * XML of the first child object of this object is used instead.  
     */
    public final String getLabel() {
        String result = null;
        result = getElement();
        // An empty element text means the label is stored as child markup, so the first child's
        // XML becomes the label text.
        if (result == null || result.length() == 0) {
            DocXMLObject childObj = getChildObject(0);
            if (childObj != null) {
                result = childObj.getXML(true, false);
            }
        }
        // result can still be null here, when there is no text and no child.
        return DocBasics.fixUnicodeChars(result);
    }
   
    /**
     * Getter for the height.
     * 
     * @return an int that is the height specified, or -1 for the default height.
     */
    public final int getHeight() {
        return getNumAttribute(XML_HEIGHT_ITEM);
    }
   
    /*
     * Utility method to get a numeric attribute from the Label object.
     * 
     * @param attribNameStr: name of the attribute.
     * 
     * @return int value of the attribute. -1 if the value cannot be converted
     * to a number.
     */
    private int getNumAttribute(String attribNameStr) {
        // -1 stands for both a missing attribute and a non-numeric one, so callers read it as "use
        // the default".
        int i = -1;
        String valStr = getAttributeValue(attribNameStr);
        if (valStr != null && valStr.length() > 0) {
            try {
                // A value such as "12px" fails to parse and leaves -1.
                i = Integer.parseInt(valStr);
            }
            catch (NumberFormatException nan) {
            }
        }
        return i;
    }

    /**
     * Getter for the width.
     * 
     * @return an int that is the width specified, or -1 for the default width.
     */
    public final int getWidth() {
        return getNumAttribute(XML_WIDTH_ITEM);
    }
   
}
