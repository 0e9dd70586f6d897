package com.ibm.dltj.gloss;

import com.ibm.dltj.DLTException;
import com.ibm.dltj.Messages;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 *  User defined default gloss.
 */
public class UserDefinedDefaultGloss extends AbstractByteVectorGloss
{
  static String copyright () { return "\n\n(C) Copyright Example Corp. 2003, 2005.\n\n"; }

  /**
   * Default type code for glosses created without an explicit type; the checked constructor never
   * assigns this value.
   */
  private int type = 0x80;
  
  public UserDefinedDefaultGloss()
  {
    super();
  }
  
  public UserDefinedDefaultGloss(byte[] value)
  {
    super(value);
  }
  
  public UserDefinedDefaultGloss(int type, byte[] value)
    throws DLTException
  {
    this(value);
    
    // Only 0x81 through 0xFE are accepted; 0x80 is reserved for glosses built without an explicit
    // type, and anything at or above 0xFF is rejected.
    if(0xFF <= type || type <= 0x80)
    {
      throw new DLTException(Messages.getString("error.typecode"));
    }
    
    this.type = type;
  }

  /**
   * Just as super.read_ 
   * 
   * @param dis
   * @param version
   */
  public void read(DataInputStream dis, int version)
    throws IOException, DLTException
  {
    super.read_(dis, version);
  }

  /**
   * Just as super.write_
   * 
   * @param dos
   * @param mapper
   * @throws IOException
   * @throws DLTException
   */
  public void write(DataOutputStream dos, GlossMapper mapper)
    throws IOException, DLTException
  {
    super.write_(dos, mapper);
  }

  /**
   * If another UserDefinedDefaultGloss with same type code has still the same value
   * 
   * @param o another UserDefinedDefaultGloss
   * @return true/false
   */
  public boolean equals(Object o)
  {
    if(! (o instanceof UserDefinedDefaultGloss))
    {
      return false;
    }
    
    UserDefinedDefaultGloss other = (UserDefinedDefaultGloss) o;
    // The type code has to match as well as the byte vector, yet hashCode ignores it, so equal
    // values with different types share a hash.
    return type == other.getType() && super.equals(o);
  }

  /**
   * Just as super.hashCode
   * 
   * @return hash
   */
  public int hashCode()
  {
    // Consistent with equals because equal objects always have equal byte vectors, even though the
    // type code is left out.
    return super.hashCode();
  }

  /**
   * Return the type of it
   * 
   * @return an int
   */
  public int getType()
  {
    return type;
  }
}
