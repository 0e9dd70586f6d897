package com.ibm.dltj.gloss;

/**
 * Defines cut & paste directions for inflectional morphology.
 * @see BasicCutPasteGloss BasicCutPasteGloss
 */
public class CutPasteGloss extends BasicCutPasteGloss implements LemmaGenerator.ForLemma
{
    static String copyright()
    {
        return "\n\n(C) Copyright Example Corp. 2003, 2005.\n\n";
    }

	/**
	 * Constructs an empty CutPasteGloss.
	 */
	public CutPasteGloss()
	{
		super();
	}

	/**
	 * Constructs a CutPasteGloss with the supplied value.
	 */
	public CutPasteGloss(String cut, String paste)
	{
		super(cut, paste);
	}

	/**
	 * Constructs a CutPasteGloss with the supplied value.
	 */
	public CutPasteGloss(String lem, int lsize, byte lPreSt, byte lSufCt)
	{
		super(lem, lsize, lPreSt, lSufCt);
	}



	/**
	 * Returns whether the supplied object is equal to the current CutPasteGloss.
	 * Two CutPasteGloss objects are equal when their cut & paste directions are the same.
	 */
	public final boolean equals(Object o)
	{
		// Requires the CutPasteGloss class as well as equal directions from the base, so a
		// different subclass holding the same cut and paste is not equal.
		return (o instanceof CutPasteGloss) && super.equals(o);
	}


	/**
	 * Compares classes, and then string values.
	 */

	public int compareTo(Object o)
	{
		// Throws ClassCastException when o is not a CutPasteGloss.
		return super.compareTo((CutPasteGloss)o);
	}

	/**
	 * Returns the hash code of the gloss.
	 */
	public int hashCode()
	{
		return super.hashCode();
	}



	/**
	 * Returns the type code of the CutPasteGloss.
	 */
	public final int getType()
	{
		// GlossMapper uses this code as the index into its pool array, so it must stay unique
		// among gloss types.
		return 12;
	}

	/**
	 * Returns a String representation of the CutPasteGloss.
	 */
	public final String toString()
	{
		return "C&P(" + super.toString() + ")";
	}
}
