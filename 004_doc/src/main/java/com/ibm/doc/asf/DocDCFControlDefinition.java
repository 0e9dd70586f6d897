package com.ibm.doc.asf;

import com.ibm.doc.util.DocXMLObjectWrapper;

import org.apache.xerces.util.XMLChar;

/**
 * This object represents the static characteristics of a DCF macro or
 * control word.
 */
public final class DocDCFControlDefinition
	extends DocXMLObjectWrapper
{
	/**
	 * Attribute names read through isYes and hasValue on the wrapped XML definition.
	 */
	protected static final String SUPPORTED = "supported";
	protected static final String ATTR      = "attr";
	protected static final String PARAGRAF  = "paragraf";
	protected static final String LOGIC     = "logic";
	protected static final String CUSTOM    = "custom";
	protected static final String PAIRED    = "paired";
	protected static final String DEFAULT   = "default";
	protected static final String LINENDER  = "lineender";

	/**
	 * Values compared against the DEFAULT attribute; case must match exactly as written.
	 */
	protected static final String ON        = "On";
	protected static final String OFF       = "Off";
	
	/**
	 * The attribute name is camel-cased, unlike the other lower-case keys above.
	 */
	protected static final String AFFECTS_CONCATENATION  = "affectsConcatenation";
	
	// Additional XML Hack values
	public static final int X_VALID   = 0;
	/**
	 * These codes are returned by getXMLValidity; X_VALID (0) means the string is already a legal
	 * XML name.
	 */
	public static final int X_STAR    = 1;
	public static final int X_DOTDOT  = 2;
	public static final int X_APOS    = 3;
	public static final int X_INVALID = 4;

    /**
     * Returns true if the DCF macro is supported.
     * 
     * @return boolean A value of true is returned if this is supported.
     */
    public boolean isSupported() {
        return isYes(SUPPORTED);
    }
	
	/**
     * Returns true if the DCF macro has attributes.
     * 
     * @return boolean A value of true is returned if DCF macro has attributes.
     */
    public boolean hasAttributes() {
        return isYes(ATTR);
    }

    /**
     * Returns true if the DCF control word is a custom control word.
     * 
     * @return boolean A value of true is returned if this is a custom word.
     */
    public boolean isCustom() {
        return isYes(CUSTOM);
    }
	
	/**
     * Returns true if the DCF macro starts a new paragraph.
     * 
     * @return boolean A value of true is returned if this begins a paragraph.
     */
    public boolean beginsParagraph() {
        return isYes(PARAGRAF);
    }
	
	/**
     * Returns true if this DCF macro is a logic tag.
     * 
     * @return boolean A value of true is returned if it is a logic tag.
     */
    public boolean isLogic() {
        return isYes(LOGIC);
    }

    /**
     * Returns true if the control word is always paired with another.
     * Like a start and end tag.
     * 
     * @return boolean A value of true is returned if this is ended with something else.
     */
    public boolean isPaired() {
        return isYes(PAIRED);
    }
	
	/**
	 * Indicates if this macro by default is initially on.
	 * 
	 * @return boolean is true if the macro is on by default
	 */
	public boolean isDefaultOn() {
	    // isDefaultOn and isDefaultOff can both be false when the default attribute is missing or
	    // has another value.
	    return hasValue(DEFAULT, ON);
	}
	
	/**
	 * Indicates if this macro by default is initially off.
	 * 
	 * @return boolean is true if the macro is off by default
	 */
	public boolean isDefaultOff() {
	    return hasValue(DEFAULT, OFF);
	}
	
	/**
     * Indicates if this macro always affects concatenation.
     * 
     * @return boolean is true if the macro affects concatenation
     */
    public boolean affectsConcatenation() {
        return isYes(AFFECTS_CONCATENATION);
    }
    
    /**
     * Returns true if this macro is a line ender.
     * 
     * @return boolean A value of true is returned if this is a line ender
     */
    public boolean isLineEnder() {
        return isYes(LINENDER);        
    }
    
    /**
     * Returns an integer indicating the validity of the XML source string.
     * 
     * @param  theSourceString The string to be tested.
     * @return int             The integer indicating the validity.
     */
    public static int getXMLValidity(String theSourceString)
    {
    	// theSourceString must not be null; startsWith would throw on null.
    	int vXMLValidity = X_VALID;
        // Is it a valid XML name?
        if (!XMLChar.isValidName(theSourceString)) {
        	// Any invalid name without one of the known prefixes stays X_INVALID. The prefixes are
        	// tested in order, so "*.." yields X_STAR.
        	vXMLValidity = X_INVALID;
        	if (theSourceString.startsWith("*")) {
        		vXMLValidity = X_STAR;
        	} else if (theSourceString.startsWith("&apos;")) {
        		vXMLValidity = X_APOS;
        	} else if (theSourceString.startsWith("..")) {
        		vXMLValidity = X_DOTDOT;
        	}
        }
        return vXMLValidity;
    }
}
