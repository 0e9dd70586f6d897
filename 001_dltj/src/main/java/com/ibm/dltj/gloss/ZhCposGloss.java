package com.ibm.dltj.gloss;

import com.ibm.dltj.DLTException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 *  Word gloss holding Chinese character part of speech tags.
 */
public class ZhCposGloss extends AbstractByteVectorGloss
{

	static String copyright() { return "\n\n(C) Copyright Example Corp. 2003, 2005.\n\n"; }
	

	/**
	 * @see com.ibm.dltj.gloss.ZhCposGloss#getPOSbyCPOS(int)
	 * 
	 */
	static final byte[] cec_clk_map = {0, 4, 4, 3, 8, 8, 8, 8, 8, 8, 8, 5, 5, 5, 7, 3, 4, 7, 3, 3, 3, 7, 4, 4, 4, 4, 4,
            4, 4, 4, 4, 3, 3, 3, 3, 3, 7, 6, 6, 6, 6, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 5, 1, 1, 1, 3, 3, 7, 7, 7, 7, 5,
            7, 7, 7, 7, 7, 7, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 0, 0, 0, 4, 5, 0, 2, 8, 0, 0, 0, 0, 0, 7, 0,
            0, 3, 3, 3, 1, 6, 0, 0, 0, 0, 2};

	/**
	 * Constructor with the index already set.
	 * 
	 * @param pv byte array as value
	 */
	public ZhCposGloss(byte [] pv)
	{
		super(pv);
		// A gloss built from a value starts with rtData set to 0, which the no-argument
		// constructor leaves untouched.
		rtData = 0;
	}
  
	/**
	 * Gloss without index.
	 */
	public ZhCposGloss()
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
	 * If another ZhCposGloss has still the same value
	 * 
	 * @param o another ZhCposGloss
	 * @return true/false
	 */
	public final boolean equals (Object o)
	{
		return ((o instanceof ZhCposGloss) &&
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
    // Rotates left by one bit and then XORs in each byte, so byte order affects the hash. For
    // example, bytes {1,2} give ((0<<1)^1)<<1 ^ 2 = 0.
    for (int i = 0; i < len; i++) {
      ret <<= 1;
      // The shift has already dropped the old top bit; a negative result means bit 31 is set and
      // is copied into bit 0. This is only an approximation of a rotate.
      if (ret < 0) {
        ret |= 0x1;
      }
      // Bytes are sign-extended, so a negative byte sets all the high bits before the XOR.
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
		// Fixed type code for this gloss class. It must differ from the codes used by the other
		// gloss classes.
		return 0x51;
	}

	/**
	 * Just as super.toString
	 * 
	 * @return a nice String
	 */
	public String toString()
	{
    StringBuffer sb = new StringBuffer();
    sb.append("ZhCpos(");
    for (int i = 0; i < value.length; i++) {
      if (i > 0) sb.append(',');
      sb.append(Byte.toString(value[i]));
    }
    sb.append(')');
    if (sb.capacity() > sb.length())
      return new String(sb.toString());
    else return sb.toString();
	}

  
  /**
   * Translation from CEC tags to POS tags
   * 
   * @param cPOS CEC tag
   * @return One of 0-8, 0 for tags out of range
   */
  public static int getPOSbyCPOS(int cPOS)
  {
    // Negative or out-of-range tags map to 0 and never throw.
    if (cPOS < 0 || cPOS >= cec_clk_map.length) return 0;
    
    return cec_clk_map[cPOS] ;
  }
  
}
