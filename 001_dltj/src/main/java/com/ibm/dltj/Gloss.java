package com.ibm.dltj;

import com.ibm.dltj.gloss.FeatureSetGloss;
import com.ibm.dltj.gloss.GlossMapper;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Abstract class representing Glosses, the bits of context-specific information
 * attached to morphemes in an ITM database.
 * 
 * 
 */
public abstract class Gloss implements GlossTypes {
	public interface FeatureTags extends FeatureSetGloss.FeatureTags {
	}

	// -----------_---------------------------------------------------------

	/**
	 * Test for membership of user-gloss (int) types specified within the
	 * GlossTypes interface. User glosses are contexts or information added to
	 * an ITM database.
	 * 
	 * @param t
	 *            User gloss type number to test
	 * @return true if this is a user gloss
	 */
	public final static boolean isUserGloss(int t) {
		// Any value at or above TYPE_USERDEFINED_MIN (128) counts, with no upper bound, so 300
		// also returns true here even though parseStr would reject it.
		return (t >= TYPE_USERDEFINED_MIN);
	}

	// -----------_---------------------------------------------------------

	/**
	 * Get name for the specified gloss type number The gloss type numbers are
	 * listed in the GlossTypes interface.
	 * 
	 * @param type
	 *            Gloss type number to return name of
	 * @param nullIfUnnamed
	 *            If true, will return null instead of the type number as a string
	 * @return Name of gloss type number specified
	 * @throws DLTException
	 *             if the type number is out of range
	 */
	public final static String parseStr(int type, boolean nullIfUnnamed) throws DLTException {
		final String typestr;

		// Valid type numbers are 0 to TYPE_LIMIT - 1 (0..254). The check comes before the array
		// lookup so a bad value raises DLTException and never ArrayIndexOutOfBoundsException.
		if ((type >= TYPE_LIMIT) || (type < 0))
			throw new DLTException(Messages.getString("error.gloss.range")); //$NON-NLS-1$

		typestr = TYPE_NAME[type];
		// Slots with no name, such as 3 or 128, yield their decimal text ("3") unless the caller
		// asked for null.
		if ((typestr == null) && (!nullIfUnnamed))
			return Integer.toString(type);

		return typestr;
	}

	// -----------_---------------------------------------------------------

	/**
	 * Get name for the specified gloss type number The gloss type numbers are
	 * listed in the GlossTypes interface.
	 * 
	 * @param type
	 *            Gloss type number to return name of
	 * @return Name of gloss type number specified
	 */
	public final static String parseStr(int type) throws DLTException {
		return parseStr(type, false);
	}

	// -----------_---------------------------------------------------------

	/**
	 * Return gloss type number for the specified name.
	 * 
	 * @see #parseStr(int,boolean)
	 * @param typestr
	 *            Gloss name to return gloss type number for.
	 * @return Corresponding gloss type number
	 */
	public final static int parseInt(String typestr) throws DLTException {
		Integer i;
		int n;

		/* Look up the type name first. */
		i = (Integer) NAME_TYPE.get(typestr);
		// A registered name wins, so "fset" gives 15 without trying a numeric parse. A null name
		// makes the TreeMap lookup throw NullPointerException.
		if (i != null)
			return i.intValue();

		/* Not found, so attempt an integer conversion. */
		n = Integer.parseInt(typestr);
		// This uses the same range as parseStr, so the two round-trip: "3" gives 3, while "255"
		// and "-1" are rejected.
		if ((n >= TYPE_LIMIT) || (n < 0))
			throw new DLTException(Messages.getString("error.gloss.range")); //$NON-NLS-1$
		return n;
	}

	// -----------_---------------------------------------------------------

	/**
	 * Return the type code for this gloss. This is one of the type codes listed
	 * in the GlossTypes interface, such as TYPE_FEATURESET. You should make
	 * sure the return value is less than TYPE_LIMIT.
	 * 
	 * @return The type code for the gloss.
	 */
	public abstract int getType();

	// -----------_---------------------------------------------------------

	/**
	 * Return the type name for this gloss.
	 * 
	 * @return the type name for the gloss
	 */
	public String getTypeName() throws DLTException {
		// A subclass whose getType is outside 0..254 makes this throw DLTException.
		return parseStr(getType());
	}

	// -----------_---------------------------------------------------------

	/**
	 * Read the gloss from an input stream.
	 * 
	 * @param dis
	 *            Stream to read data from.
	 * @param version
	 *            Data format version of the file
	 */
	public abstract void read(DataInputStream dis, int version) throws IOException, DLTException;

	// -----------_---------------------------------------------------------

	/**
	 * Write the gloss to an output stream.
	 * 
	 * @param dos
	 *            Stream to write data to.
	 */
	public abstract void write(final DataOutputStream dos, final GlossMapper ptrMap) throws IOException, DLTException;

	// -----------_---------------------------------------------------------

	/**
	 * Recalculate the pointers held by the gloss from the given glosses.
	 */
	public void recalcPointers(Gloss glosses[]) {
		/* Most glosses just use the default - do nothing */
	}

	// -----------_---------------------------------------------------------

	/**
	 * Test for equality between two Gloss objects Two glosses are equal if they
	 * have the same type, and same data within the gloss entry.
	 */
	public abstract boolean equals(Object o);

	// -----------_---------------------------------------------------------

	/**
	 * Create a quick hash code for this Gloss. By default, will use the hash
	 * code provided by java. If this is an inefficient means of avoiding a call
	 * to equals(), a Gloss can override this with a faster strategy.
	 * 
	 * @return The hash code
	 */
	public int quickHashCode() {
		return super.hashCode();
	}

	// -----------_---------------------------------------------------------

	/**
	 * Return hash code for this Gloss.
	 */
	public abstract int hashCode();

	// -----------_---------------------------------------------------------

	/**
	 * Number of child glosses that can be contained within a gloss. Subclasses
	 * of Gloss that can contain child glosses should override these methods.
	 */
	public int numChildren() {
		return 0;
	}

	// -----------_---------------------------------------------------------

	public Gloss getChild(int n) {
		return null;
	}

	// -----------_---------------------------------------------------------

	public void setChild(int n, Gloss gls) {
		// A plain gloss has no children, so every index is rejected. Container subclasses must
		// override numChildren, getChild and setChild together.
		throw new IllegalArgumentException();
	}

	// -----------_---------------------------------------------------------

	public String toString() {
		return "Gloss";
	}

	// -----------------------------------------------------------------

	/** Test if the Gloss is a certain type. */
	public boolean is(int type) {
		return false;
	}

	// -----------------------------------------------------------------

	/**
	 * Depending on the actual type of the gloss, try to change its meaning.
	 * This is only allowed for Gloss classes that implement simple values. 
	 */
	public void set(int value) throws DLTException {}
	
	// -----------------------------------------------------------------

	private final static Map NAME_TYPE;
	private final static String[] TYPE_NAME;

	static {
		// The array has TYPE_LIMIT entries. Every constant assigned below must stay under 255, or
		// class initialisation fails.
		TYPE_NAME = new String[TYPE_LIMIT];

		// TYPE_VOID is the same slot as TYPE_ANY (0), so type 0 is named "void".
		TYPE_NAME[TYPE_VOID] = "void"; //$NON-NLS-1$
		TYPE_NAME[TYPE_MORPH] = "mset"; //$NON-NLS-1$
		TYPE_NAME[TYPE_SYN] = "poscol"; //$NON-NLS-1$
		TYPE_NAME[TYPE_JKOMCOL] = "jkomcol"; //$NON-NLS-1$
		TYPE_NAME[TYPE_LEMMA] = "lemma"; //$NON-NLS-1$
		TYPE_NAME[TYPE_LEMMACP] = "lemcp"; //$NON-NLS-1$
		TYPE_NAME[TYPE_GRAMMAR] = "gramm"; //$NON-NLS-1$
		TYPE_NAME[TYPE_PCODE] = "pcode"; //$NON-NLS-1$
		TYPE_NAME[TYPE_FEATURESET] = "fset"; //$NON-NLS-1$
		TYPE_NAME[TYPE_LANGNAME] = "lang"; //$NON-NLS-1$
		TYPE_NAME[TYPE_TCR] = "tcr"; //$NON-NLS-1$
		TYPE_NAME[TYPE_INTEGER] = "int"; //$NON-NLS-1$
		TYPE_NAME[TYPE_CATNAME] = "cat"; //$NON-NLS-1$
		TYPE_NAME[TYPE_STEM] = "stem"; //$NON-NLS-1$
		TYPE_NAME[TYPE_STEMCP] = "stemcp"; //$NON-NLS-1$
		TYPE_NAME[TYPE_SYNONYM] = "syn"; //$NON-NLS-1$
		TYPE_NAME[TYPE_PHONETICSPELLING] = "phs"; //$NON-NLS-1$
		TYPE_NAME[TYPE_SUGGESTION] = "sgst"; //$NON-NLS-1$
		TYPE_NAME[TYPE_MORPH_RULE] = "morphrule"; //$NON-NLS-1$

		TYPE_NAME[TYPE_JMAGRAMMAR] = "JMAgr"; //$NON-NLS-1$
		TYPE_NAME[TYPE_JAMORPH] = "JAmph"; //$NON-NLS-1$
		TYPE_NAME[TYPE_JAGRAMM] = "JAgrm"; //$NON-NLS-1$
		TYPE_NAME[TYPE_JAGRAMSET] = "JAgrs"; //$NON-NLS-1$

		TYPE_NAME[TYPE_ZHMORPH] = "ZHmph"; //$NON-NLS-1$
		TYPE_NAME[TYPE_ZHLEMMA] = "ZHlemma"; //$NON-NLS-1$
		TYPE_NAME[TYPE_ZHFREQ] = "ZHfreq"; //$NON-NLS-1$
		TYPE_NAME[TYPE_ZHCPOS] = "ZHcpos"; //$NON-NLS-1$
		TYPE_NAME[TYPE_ZHDECOMP] = "ZHdecomp"; //$NON-NLS-1$

		TYPE_NAME[TYPE_MWELEMENT] = "MWElement"; //$NON-NLS-1$
		TYPE_NAME[TYPE_MWUNIT] = "MWUnit"; //$NON-NLS-1$
		TYPE_NAME[TYPE_STRING] = "string"; //$NON-NLS-1$
		TYPE_NAME[TYPE_TYPED_STRING] = "Tstring"; //$NON-NLS-1$
		TYPE_NAME[TYPE_TYPED_INTEGER] = "Tint"; //$NON-NLS-1$
		TYPE_NAME[TYPE_TYPED_DOUBLE] = "Tdouble"; //$NON-NLS-1$
		TYPE_NAME[TYPE_TYPED_VECTOR] = "Tvector"; //$NON-NLS-1$
		TYPE_NAME[TYPE_TYPED_ARRAY] = "Tarray"; //$NON-NLS-1$

		TYPE_NAME[TYPE_ARABIC_TC] = "ArabicTC"; //$NON-NLS-1$

		// The reverse map is built from TYPE_NAME, so the two lookups always agree. Names must be
		// unique: with a duplicate, the higher type number would overwrite the lower one. Keys are
		// compared case-sensitively, so "JAmph" and "jamph" differ.
		NAME_TYPE = new TreeMap();
		for (int i = 0; i < TYPE_NAME.length; i++)
			if (TYPE_NAME[i] != null)
				NAME_TYPE.put(TYPE_NAME[i], new Integer(i));
	}

	static String getCopyright() {
		return COPYRIGHT;
	}
	
	// -----------------------------------------------------------------

	public static final int POS_UNKNOWN = 0;
	public static final int POS_PRONOUN = 1;
	public static final int POS_VERB = 2;
	public static final int POS_NOUN = 3;
	public static final int POS_ADJECTIVE = 4;
	public static final int POS_ADVERB = 5;
	public static final int POS_ADPOSITION = 6;
	public static final int POS_INTERJECTION = 7;
	public static final int POS_CONJUNCTION = 8;
	
}
