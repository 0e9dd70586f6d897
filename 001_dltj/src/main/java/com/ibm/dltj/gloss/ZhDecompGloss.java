package com.ibm.dltj.gloss;

import com.ibm.dltj.DLTException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 *  Word gloss holding Chinese character decomposition information.
 */
public class ZhDecompGloss extends AbstractByteVectorGloss
{

	static String copyright() { return "\n\n(C) Copyright Example Corp. 2003, 2005.\n\n"; }
	

	/**
	 * Constructor with the index already set.
	 * 
	 * @param pv byte array as value
	 */
	public ZhDecompGloss(byte [] pv)
	{
		super(pv);
		// A gloss built from a value starts with rtData set to 0, which the no-argument
		// constructor leaves untouched.
		rtData = 0;
	}
  
	/**
	 * Gloss without index.
	 */
	public ZhDecompGloss()
	{
		super();
	}

	/**
	 * Just as super.read_ 
	 * 
	 * @param dis
	 * @param version
	 */
	public final void read(DataInputStream dis,
                       int version)
		throws IOException, DLTException
	{
		super.read_ (dis, version);
	}

	/**
	 * Just as super.write_ 
	 * 
	 * @param dos
	 * @param m
	 */
	public void write(DataOutputStream dos,
                  GlossMapper m)
		throws IOException, DLTException
	{
		super.write_ (dos, m);
	}

	/**
	 * If another ZhDecompGloss has still the same value
	 * 
	 * @param o another ZhDecompGloss
	 * @return true/false
	 */
	public final boolean equals (Object o)
	{
		return ((o instanceof ZhDecompGloss) &&
			super.equals (o));
	}
  
  /**
   * With an improved hash sum calculation
   * that not only containing the single byte values.
   * 
   * @return hash value
   */
  public final int hashCode()
  {
    int ret = 0;
    int len = value.length;
    // Same rotate-and-XOR hash as ZhCposGloss, so equal byte vectors always hash alike and byte
    // order still matters.
    for (int i = 0; i < len; i++) {
      ret <<= 1;
      if (ret < 0) {
        ret |= 0x1;
      }
      ret ^= value[i];
    }
    return ret;
  }

	/**
	 * Return the type of it
	 * 
	 * @return an int
	 */
	public final int getType()
	{
		// Fixed type code for this gloss class, distinct from ZhCposGloss (0x51) and ZhFreqGloss
		// (0x50).
		return 0x52;
	}

	/**
	 * Just as super.toString
	 * 
	 * @return a nice String
	 */
	public String toString()
	{
    StringBuffer sb = new StringBuffer();
    sb.append("ZhDecomp(");
    for (int i = 0; i < value.length; i++) {
      if (i > 0) sb.append(',');
      sb.append(Byte.toString(value[i]));
    }
    sb.append(')');
    if (sb.capacity() > sb.length())
      return new String(sb.toString());
    else return sb.toString();
	}

}
