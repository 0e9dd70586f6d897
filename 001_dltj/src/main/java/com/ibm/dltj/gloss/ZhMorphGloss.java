/*
 * Extends the frequency gloss with full-width fields and two more shorts, user and cpos. write
 * puts the mapper's gloss index, then freq as an int and clrtag, kwetag, user and cpos as shorts;
 * read takes those five fields, 12 bytes, without the index. getPOS maps cpos through this class's
 * own table.
 */
package com.ibm.dltj.gloss;

import com.ibm.dltj.DLTException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * ZhMorphGloss.java, morpho-syntactical Zh features
 */

public class ZhMorphGloss extends ZhFreqGloss
{
	static String copyright() { return "\n\n(C) Copyright Example Corp. 2003, 2005.\n\n"; }
	

  short user;
  
  short cpos;

	public final int getType ()
	{
		return 0x28;
	}

  public final void read(DataInputStream dis, int version)
    throws IOException, DLTException
  {

    freq = dis.readInt();
    // Unlike the parent layout, clrtag precedes kwetag and both are full shorts; write keeps this
    // same order.
    clrtag  = dis.readShort();
    kwetag  = dis.readShort();
    
    user = dis.readShort();

    cpos = dis.readShort();
  }

  public final void write(DataOutputStream dos, GlossMapper m)
    throws IOException, DLTException
  {
    
    dos.writeInt(m.getGlossIndex(this));

    dos.writeInt(freq);
    dos.writeShort(clrtag);
    dos.writeShort(kwetag);
    dos.writeShort(user);
    dos.writeShort(cpos);
  }


  public final boolean equals(Object o)
  {
    if (!(o instanceof ZhMorphGloss)) return false;
    
    ZhMorphGloss g = (ZhMorphGloss) o;
    // user is left out of both equals and hashCode, so glosses differing only in user are equal
    // and hash alike.
    return g.freq == freq &&
           g.clrtag == clrtag &&
           g.kwetag == kwetag &&
           g.cpos == cpos;
  }

  public final int hashCode()
  {
    // Shifts bind before XOR: freq 100, cpos 3, clrtag 1, kwetag 2 gives 100 ^ 3 ^ 4 ^ 32 = 67.
    return freq ^ cpos ^ clrtag << 2 ^ kwetag << 4;
  }
  

  public short getClrtag()
  {
    return clrtag;
  }

  public short getCpos()
  {
    return cpos;
  }

  public int getPOS()
  {
    return getPOSbyCPOS(cpos);
  }



	/**
	 * @see com.ibm.dltj.gloss.ZhCposGloss#getPOSbyCPOS(int)
	 * 
	 */
	static final byte[] cec_clk_map = {0, 4, 4, 3, 8, 8, 8, 8, 8, 8, 8, 5, 5, 5, 7, 3, 4, 7, 3, 3, 3, 7, 4, 4, 4, 4, 4,
            4, 4, 4, 4, 3, 3, 3, 3, 3, 7, 6, 6, 6, 6, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 5, 1, 1, 1, 3, 3, 7, 7, 7, 7, 5,
            7, 7, 7, 7, 7, 7, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 0, 0, 0, 4, 5, 0, 2, 8, 0, 0, 0, 0, 0, 7, 0,
            0, 3, 3, 3, 1, 6, 0, 0, 0, 0, 2};
  /**
   * Translation from CEC tags to POS tags
   * 
   * @param cPOS CEC tag
   * @return One of 0-8, 0 for tags out of range
   */
  public static int getPOSbyCPOS(int cPOS)
  {
    // Negative or too-large tags give 0 instead of throwing, e.g. -1 returns 0.
    if (cPOS < 0 || cPOS >= cec_clk_map.length) return 0;
    
    return cec_clk_map[cPOS] ;
  }

  /**
   * Same lookup as getPOSbyCPOS but returning short; unlike the instance getPOS(), it takes the
   * tag as an argument.
   */
  public static short getPOS(int cPOS)
  {
    if (cPOS < 0 || cPOS >= cec_clk_map.length) return 0;
    
    return cec_clk_map[cPOS] ;
  }

  public int getUser()
  {
  	return this.user;
  }
  
  /**
   * Replaces the parent's byte-narrowing int setter, so 200 stays 200 instead of becoming -56; the
   * parent's byte overloads remain callable.
   */
  public void setClrtag(int clrtag)
  {
    this.clrtag = (short) clrtag;
  }

  public void setCpos(int cpos)
  {
    this.cpos = (short) cpos;
  }

  public void setFreq(int freq)
  {
    this.freq = freq;
  }

  public void setKwetag(int kwetag)
  {
    this.kwetag = (short) kwetag;
  }

  public void setUser(int user)
  {
    this.user = (short) user;
  }
}
