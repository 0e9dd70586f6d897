package com.ibm.dltj;

/**
 * List of the semantic Gloss types set in the itm data.
 * 
 * 
 */
public interface GlossTypes {
	// Copyright message.
	public final static String COPYRIGHT = "\n\n(C) Copyright Example Labs 2003, 2005.\n\n"; //$NON-NLS-1$

	/** Number of gloss type slots. */
	public final static int NUMBER_OF_TYPES = 255;

	/**
	 * This gloss type is never stored in databases. It is used to request
	 * glosses of any type.
	 * */
	public final static int TYPE_ANY = 0;
	/**
	 * This is an alias of TYPE_ANY, so the "void" name and the any-type request share slot 0.
	 */
	public final static int TYPE_VOID = TYPE_ANY;

	// Built in gloss types.
	public final static int TYPE_MORPH = 1;
	public final static int TYPE_SYN = 2;
	/** old name for TYPE_SYN */
	public final static int TYPE_POSCOL = TYPE_SYN;
	/**
	 * Numbering has gaps (3, 5 to 10, 25 and others). Those slots have no name, and parseStr
	 * reports them as their number.
	 */
	public final static int TYPE_JKOMCOL = 4;
	public final static int TYPE_LEMMA = 11;
	public final static int TYPE_LEMMACP = 12;
	public final static int TYPE_GRAMMAR = 13;
	public final static int TYPE_PCODE = 14;
	public final static int TYPE_FEATURESET = 15;
	public final static int TYPE_LANGNAME = 16;
	public final static int TYPE_TCR = 17;
	public final static int TYPE_INTEGER = 18;
	public final static int TYPE_CATNAME = 19;
	public final static int TYPE_STEM = 20;
	public final static int TYPE_STEMCP = 21;
	public final static int TYPE_SYNONYM = 22;
	public final static int TYPE_PHONETICSPELLING = 23;
	public final static int TYPE_SUGGESTION = 24;
	public final static int TYPE_MORPH_RULE = 26;

	public final static int TYPE_JMAGRAMMAR = 31;
	public final static int TYPE_JAMORPH = 32;
	public final static int TYPE_JAGRAMM = 33;
	public final static int TYPE_JAGRAMSET = 34;

	public final static int TYPE_ZHMORPH = 40;
	public final static int TYPE_ZHLEMMA = 41;

	public final static int TYPE_MWELEMENT = 55;
	public final static int TYPE_MWUNIT = 56;

	/** Glosses which are simply a Java or C string */
	public final static int TYPE_STRING = 60;

	public final static int TYPE_TYPED_STRING = 66;
	public final static int TYPE_TYPED_INTEGER = 67;
	public final static int TYPE_TYPED_DOUBLE = 68;
	public final static int TYPE_TYPED_VECTOR = 69;
	public final static int TYPE_TYPED_ARRAY = 70;
	public final static int TYPE_ARABIC_TC = 71;

	public final static int TYPE_ZHFREQ = 80;
	public final static int TYPE_ZHCPOS = 81;
	public final static int TYPE_ZHDECOMP = 82;

	// Gloss types lower than TYPE_USERDEFINED_MIN are reserved for built-in types.
	public final static int TYPE_USERDEFINED_MIN = 128;

	// Limit of gloss types in regular glosses.
	public final static int TYPE_LIMIT = 255;
}
