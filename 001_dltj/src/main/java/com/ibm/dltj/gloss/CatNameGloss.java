package com.ibm.dltj.gloss;

import com.ibm.dltj.DLTException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Implements a proper noun category name.
 * This is pretty much just a string.
 */

public class CatNameGloss extends AbstractCharVectorGloss
{
	static String copyright()
	{
		return "\n\n(C) Copyright Example Corp. 2003, 2005.\n\n";
	}

	/**
	 * Constructs an empty CatNameGloss.
	 */
	public CatNameGloss()
	{
		super();
	}

	/**
	 * Constructs a CatNameGloss with the supplied value.
	 */
	public CatNameGloss(String cat)
	{
		super(cat);
	}

	/**
	 * Returns whether the supplied object is equal to the current CatNameGloss.
	 * Two CatNameGloss objects are equal when their text is the same.
	 */
	public final boolean equals(Object o)
	{
		// Requires the CatNameGloss class as well as equal text, so another subclass of the same
		// base holding the same text is not equal.
		return (o instanceof CatNameGloss) && super.equals(o);
	}

	/**
	 * Compares classes, and then string values.
	 *
	 */
	public int compareTo(Object o)
	{
		// Throws ClassCastException when o is not a CatNameGloss, so this compares only against
		// other category names.
		return super.compareTo((CatNameGloss)o);
	}


	/**
	 * Returns the hash code of the gloss.
	 */
	public final int hashCode()
	{
		return super.hashCode_();
	}


	/**
	 * Reads the CatNameGloss object from the specified DataInputStream i.
	 */
	public final void read(DataInputStream i, int version) throws IOException
	{
		super.read_(i, version);
	}

	/**
	 * Writes the CatNameGloss object to the specified DataOutputStream o.
	 */
	public final void write(DataOutputStream o, GlossMapper glossIndex)
			                     throws IOException,
			                     DLTException
	{
		super.write_(o, glossIndex);
	}

	/**
	 * Returns the type code of the CatNameGloss.
	 */
	public final int getType()
	{
		// GlossMapper uses this code as the index into its pool array, so it must stay unique
		// among gloss types and within that array.
		return 19;
	}

	/**
	 * Returns a String representation of the CatNameGloss.
	 */
	public final String toString()
	{
		return "CatName(" + super.value + ")";
	}
}
