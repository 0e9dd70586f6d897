/*
 * Holds a word's frequency and two small tags and moves them through a binary stream: write puts
 * the mapper's gloss index first, then freq as two bytes and each tag as one byte, while read
 * takes back only those four field bytes. equals and hashCode use all three fields.
 */
package com.ibm.dltj.gloss;

import com.ibm.dltj.DLTException;
import com.ibm.dltj.Gloss;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 *  Zh Frequency GLOSS.
 *
 */
public class ZhFreqGloss extends Gloss
{
  static String copyright() { return "\n\n(C) Copyright Example Corp. 2003, 2005.\n\n"; }
  
	int  freq;

	short kwetag;
	short clrtag;

	public int getType ()
	{
		return 0x50;
	}

  public void read(DataInputStream dis, int version)
    throws IOException, DLTException
  {
    // readUnsignedShort gives 0 to 65535; each tag byte is read signed, so stored tags lie in -128
    // to 127.
    freq = dis.readUnsignedShort();
    kwetag = (short) dis.readByte();
    clrtag = (short) dis.readByte();
  }

  public void write(DataOutputStream dos, GlossMapper m)
    throws IOException, DLTException
  {
    dos.writeInt(m.getGlossIndex(this));
    
    // writeChar keeps only the low 16 bits of freq, so 70000 would be read back as 4464.
    dos.writeChar(freq);
    dos.writeByte(kwetag);
    dos.writeByte(clrtag);
  }

  public boolean equals(Object o)
  {
    if (!(o instanceof ZhFreqGloss)) return false;
    
    ZhFreqGloss g = (ZhFreqGloss) o;
    return g.freq == freq &&
    g.clrtag == clrtag &&
    g.kwetag == kwetag;
  }

  public int hashCode()
  {
    // Shifts bind before OR: freq 3, kwetag 2, clrtag 1 gives 768 | 2 | 128 = 898; a negative tag
    // sign-extends and sets every high bit.
    return freq << 8 | kwetag | clrtag << 7;
  }
  
  
  public short getClrtag()
  {
    return clrtag;
  }

  public int getFreq()
  {
    return freq;
  }

  public short getKwetag()
  {
    return kwetag;
  }

  public void setClrtag(byte clrtag)
  {
    this.clrtag = clrtag;
  }

  public void setFreq(char freq)
  {
    this.freq = freq;
  }

  public void setKwetag(byte kwetag)
  {
    this.kwetag = kwetag;
  }

  /**
   * The cast keeps the low byte, so 200 is stored as -56.
   */
  public void setClrtag(int clrtag)
  {
    this.clrtag = (byte) clrtag;
  }

  public void setFreq(int freq)
  {
    this.freq = freq;
  }

  public void setKwetag(int kwetag)
  {
    this.kwetag = (byte) kwetag;
  }

  public String toString()
  {
    StringBuffer sb  = new StringBuffer();
    
    sb.append("ZhFreq(")
      .append(freq)
      .append(',').append(kwetag)
      .append(',').append(clrtag)
      .append(')');

    if (sb.capacity() > sb.length())
      return new String(sb.toString());
    else return sb.toString();
  }
}
