/*
 * Models one SIB parameter record whose fields are listed, in layout order, in mSIBParmArray: a
 * name, a run of one-character flags, a form field, a value length and the value itself. The
 * constructor installs that list as mFA. setParm then fills name, value and length, and the
 * attribute setters mark individual flags with "1". Reading back trims the name, and cuts the
 * value to the stored length.
 */
package com.ibm.doc.clientapi;

import com.ibm.doc.base.DocHField;
import com.ibm.doc.base.DocHStruc;

import java.util.StringTokenizer;

public class DocSIBParmStruc extends DocHStruc
{ 	
	/**
	 * Attribute text is appended to this prefix to form a field name, so "Prot" addresses
	 * ParmProt.
	 */
	static public final String ATTR_PREFIX = "Parm";
    public static final String ParmName = "ParmName";
    public static final String ParmArg = "ParmArg";
    public static final String ParmRsvd02 = "ParmRsvd02";
    public static final String ParmUser = "ParmUser";
    public static final String ParmSystem = "ParmSystem";
    public static final String ParmPDP = "ParmPDP";
    public static final String ParmRsvd1 = "ParmRsvd1";
    public static final String ParmOptional = "ParmOptional";
    public static final String ParmRsvd2 = "ParmRsvd2";
    public static final String ParmSearch = "ParmSearch";
    public static final String ParmPVP = "ParmPVP";
    public static final String ParmDCP = "ParmDCP";
    public static final String ParmError = "ParmError";
    public static final String ParmNodi = "ParmNodi";
    public static final String ParmProt = "ParmProt";
    public static final String ParmCondProt = "ParmCondProt";
    public static final String ParmDark = "ParmDark";
    public static final String ParmStrip = "ParmStrip";
    public static final String ParmNoMerge = "ParmNoMerge";
    public static final String ParmArray = "ParmArray";
    public static final String ParmRsvd3 = "ParmRsvd3";
    public static final String ParmRsvd4 = "ParmRsvd4";
    public static final String ParmAttrMerge = "ParmAttrMerge";
    public static final String ParmModifPDP = "ParmModifPDP";
    public static final String ParmRsvd7 = "ParmRsvd7";
    public static final String ParmRsvd8 = "ParmRsvd8";
    public static final String ParmForm = "ParmForm";
    public static final String ParmValueLen = "ParmValueLen";
    public static final String ParmValue = "ParmValue";

	/**
	 * Width of the value field; the stored value length never exceeds this.
	 */
	public static final int MAX_VALUELEN = 60;
	public static final String ATTR_TRUE="1";
	/**
	 * A flag that is not set holds a blank rather than "0".
	 */
	public static final String ATTR_FALSE=" ";

    private DocHField mSIBParmArray[] = {
        new DocHField("ParmName", 10),
        new DocHField("ParmArg", 1, 3),
        new DocHField("ParmRsvd02", 1, 3),
        new DocHField("ParmUser", 1, 3),
        new DocHField("ParmSystem", 1, 3),
        new DocHField("ParmPDP", 1, 3),
        new DocHField("ParmRsvd1", 1, 3),
        new DocHField("ParmOptional", 1, 3),
        new DocHField("ParmRsvd2", 1, 3),
        new DocHField("ParmSearch", 1, 3),
        new DocHField("ParmPVP", 1, 3),
        new DocHField("ParmDCP", 1, 3),
        new DocHField("ParmError", 1, 3),
        new DocHField("ParmNodi", 1, 3),
        new DocHField("ParmProt", 1, 3),
        new DocHField("ParmCondProt", 1, 3),
        new DocHField("ParmDark", 1, 3),
        new DocHField("ParmStrip", 1, 3),
        new DocHField("ParmNoMerge", 1, 3),
        new DocHField("ParmArray", 1, 3),
        new DocHField("ParmRsvd3", 1, 3),
        new DocHField("ParmRsvd4", 1, 3),
        new DocHField("ParmAttrMerge", 1, 3),
        new DocHField("ParmModifPDP", 1, 3),
        new DocHField("ParmRsvd7", 1, 3),
        new DocHField("ParmRsvd8", 8),
        new DocHField("ParmForm", 1),
        new DocHField("ParmValueLen", 2, 2),
        new DocHField("ParmValue", MAX_VALUELEN)
    };

    /**
     * Build and initialize all links
     * 
     */
    public DocSIBParmStruc(boolean pTestdriver)
    {
    	super ("DocSIBParmStruc", pTestdriver);
    	mbTestdriver = pTestdriver;
    	// mFA is assigned before buildHashtable so that the lookup table is built from this
    	// record's field list.
    	mFA = mSIBParmArray;
    	buildHashtable();
    }
	public void setParm(String pName, String pVal)
	{
		// createStruc runs before any field is written, so setParm comes first on a new record;
		// DocSIB3Struc calls setAttributes only after setParm.
		createStruc();
		setFieldValue( ParmName, pName);
		setFieldValue( ParmValue, pVal );
		setFieldValue( ParmForm, " ");
		// The length is clamped to the field width: "Mustermann" stores 10, and a 75-character
		// value stores 60.
		setIntegerFieldValue(ParmValueLen, Math.min( pVal.length(), MAX_VALUELEN));
	}

	public void setAttrProtect()
	{
		setFieldValue( ParmProt, ATTR_TRUE);
	}
	
	public void setAttrDark()
	{
		setFieldValue( ParmDark, ATTR_TRUE);
	}

	public void setAttributes(String attr)
	{
		// Each token becomes one flag: "Prot;Dark" sets ParmProt and ParmDark to "1".
		String[] sa = makeStringArrayFromString(attr);
		for (int i = 0; i < sa.length; i++)
		{
			setAttribute( sa[i]);
		} 
	}

	public String getParmName()
	{
		// Trimming drops the padding of the fixed-width name field.
		return getFieldValue(ParmName).trim();
	}

	public String getParmValue()
	{
		String sRet;
		String sVal;
		sVal = getFieldValue(ParmValue);
		int iLen = getIntegerFieldValue(ParmValueLen);
		// A stored length of 0 falls back to trimming the whole field; otherwise exactly that many
		// characters are returned, so trailing blanks within the length are kept.
		if(iLen == 0)
			sRet = sVal.trim();
		else
			sRet = sVal.substring(0,iLen);
		return sRet;
	}

	// This gets individual attributes, separated by a semicolon
	protected String[] makeStringArrayFromString(String in)
	{
		StringTokenizer st = null;
		String tl[] = null;
		int i = 0;
		int index = 0;
		// StringTokenizer treats each character of this string as a delimiter, so any ';'
		// separates tokens and runs of them yield no empty tokens: "Prot;;Dark" gives two.
		// countTokens sizes the array exactly.
		final String FS = ";;";

		st = new StringTokenizer(in, FS);
		index = st.countTokens();
		tl = new String[index];
		while (st.hasMoreTokens())
		{
			tl[i] = st.nextToken();
			i++;
		}
		return (tl);
	}

	public void setAttribute( String pVal )
	{
		// Matching is case-sensitive: "Dark" names ParmDark, while "dark" names no field in the
		// table.
		setFieldValue(ATTR_PREFIX + pVal, ATTR_TRUE);
	}

}
