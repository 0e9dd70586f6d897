package com.ibm.dltj;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * This class represents summary data read from a dictionary header.
 */
public class DictionaryInfo implements Cloneable
{
  static String getCopyright() {
    return "\n\n"
     + "(C) Copyright IBM Corp. 2003, 2005.\n\n";
  }

  /** Dictionary version number. */
  long version;
  /** Copyright statement stored in the dictionary header. */
  String copyrightStatement = "";
  /** Number of different languages for which words are stored in the dictionary. */
  long numberOfLanguages;
  /** Size of the CapMat table. */
  long numberOfCapMatEntries;
  /** Number of different token pools. */
  long numberOfPools;
  /** Number of different glosses. */
  long numberOfGlosses; 
  /** Number of states. */
  long numberOfStates;
  /** Value of the <EM>editable</EM> bit. */
  boolean isEditable = true;
  /** <EM>minimizable</EM> dictionary. */
  boolean isMinimizable = true;
  /** <EM>minimized</EM> dictionary. */
  boolean isMinimized = false;
  /** <EM>deterministic</EM> automaton. */
  boolean isDeterministic = true;
  /** <EM>reversed</EM> write order. */
  boolean isReversed = false;
  
  int last_modified;
  boolean isBigEndian = true; // always big endian
  
  long headerLength;
  long headerSize;
  long contentType;
  
  /**
   * Keys = languages that are defined in the dictionary;
   * values = lists of the type ids (Integer) for each language.
   */
  private TreeMap langToTypesMap = new TreeMap();

  public DictionaryInfo()
  {
    super();
    // set default values
    version = 84082944L;
    isEditable      =  true;
    isMinimizable   = true;
    isMinimized     = false;
    isDeterministic = true;
    isReversed      = false;
  }

  /**
   * Mandatory constructor.
   */
  public DictionaryInfo(long version,
                        boolean isEditable,
                        boolean isMinimizable,
                        boolean isMinimized,
                        boolean isDeterministic,
                        boolean isReversed,
                        String copyrightStatement)
  {
    this.copyrightStatement = copyrightStatement;
    this.version = version;
    this.isEditable = isEditable;
    this.isMinimizable = isMinimizable;
    this.isMinimized = isMinimized;
    this.isDeterministic = isDeterministic;
    this.isReversed = isReversed;
  }

  /**
   * Clear the list of available languages and types.
   */
  public synchronized void clear()
  {
    langToTypesMap.clear();
  } // clear()

  /**
   * Returns the languages defined in the dictionary.
   */
  public synchronized String[] getLanguages()
  {
    Collection c = langToTypesMap.keySet();
    return (String[]) c.toArray(new String[c.size()]) ;
  }

  /**
   * Returns the set of languages defined in the dictionary.
   */
  public synchronized Set getLanguagesSet()
  {
    // Returns the live key view, so removals through it change this object's map.
    return langToTypesMap.keySet();
  }

  /**
   * Specifies the set of languages defined in this dictionary.
   */
  public synchronized Locale[] getLocales()
  {
    Collection setOfLocales = new HashSet();
    String[] setOfStrings = getLanguages();
    // Duplicate locales collapse in the set, so the array can be shorter than getLanguages().
    for (int i=0;i<setOfStrings.length;i++) setOfLocales.add(CapMatrix.parseLocale(setOfStrings[i]));
    return (Locale[]) setOfLocales.toArray(new Locale[setOfLocales.size()]);
  }

  /**
   * Get list of available gloss types (functions) for a language.
   *
   * @param lang Keys formed from the set return by getLanguages() or getLanguagesSet()
   */
  public synchronized Integer[] getFunctions(String lang)
  {
    Collection setOfTypes = (Collection) langToTypesMap.get(lang);
    if (setOfTypes!=null) return (Integer[]) setOfTypes.toArray(new Integer[setOfTypes.size()]);
    return new Integer[0];
  }

  /**
   * Not synchronized, unlike the other accessors; it iterates the map without the lock.
   */
  public boolean hasFunction(int functionType)
  {
    Integer f = new Integer(functionType);
    Iterator i = langToTypesMap.values().iterator() ;
    while (i.hasNext())
    {
      Collection functions = (Collection) i.next();
      if (functions.contains(f)) return true;
    }
    return false;
  }

  public synchronized String getCopyrightStatement()
  {
    return copyrightStatement;
  }
  
  /**
   * Returns the header length read from the dictionary.
   */
  public synchronized long getHeaderLength()
  {
    return headerLength;
  }
  
  public synchronized long getHeaderSize()
  {
    return headerSize;
  }

  public synchronized boolean isBigEndian() { return this.isBigEndian; }

  /** Gets the value of the <EM>deterministic</EM> bit. */
  public synchronized boolean isDeterministic()
  {
    return isDeterministic;
  }

  /** Gets the value of the <EM>editable</EM> bit. */
  public synchronized boolean isEditable()
  {
    return isEditable;
  }

  /** Gets the value of the <EM>minimizable</EM> bit. */
  public synchronized boolean isMinimizable()
  {
    return isMinimizable;
  }

  /** Gets the value of the <EM>minimized</EM> bit. */
  public synchronized boolean isMinimized()
  {
    return isMinimized;
  }

  /**
   * Gets the value of the <EM>reversed</EM> bit.
   */
  public synchronized boolean isReversed()
  {
    return isReversed;
  }

  /**
   * Returns the map from languages to the lists of type ids (Integer).
   */
  public synchronized TreeMap getLangToTypesMap()
  {    
    // Returns the live map, so callers can change the header data without the lock.
    return langToTypesMap;
  }

  /**
   * Get the dictionary time-stamp.
   */
  public synchronized int getLast_modified()
  {
    return last_modified;
  }

  public synchronized long getNumberOfCapMatEntries()
  {
    return numberOfCapMatEntries;
  }

  /** Returns the number of languages. */
  public synchronized long getNumberOfLanguages()
  {
    return numberOfLanguages;
  }

  /**
   * Same as {@link #getNumberOfGlosses getNumberOfGlosses()}.
   */
  public synchronized long getNumberOfLinks()
  {
    return numberOfGlosses;
  }
  
  public synchronized long getNumberOfGlosses()
  {
    return numberOfGlosses;
  }

  public synchronized long getNumberOfPools()
  {
    return numberOfPools;
  }

  /** Returns the number of states. */
  public synchronized long getNumberOfStates()
  {
    return numberOfStates;
  }

  /** Returns the dictionary's version number. */
  public synchronized long getVersion()
  {
    return version;
  }
  
  public synchronized String getVersionStr() {
    // The long version is narrowed to int before formatting.
    return DLT.buildVersionString((int)version);
  }
  
  /**
   * Inserts the type id into the language's sorted list unless it is already present.
   */
  public synchronized void addType(String language, int typeId)
  {
    List types = (List) langToTypesMap.get(language);
    if (types==null) {
      langToTypesMap.put(language,(types=new ArrayList()));
    }
    ListIterator iter = types.listIterator();
    Integer type = null;
    while (iter.hasNext() && null != (type = (Integer)iter.next()) && (type.intValue() < typeId)) ;
    if (type!=null) {
      if (type.intValue()!=typeId) {
        // Step back so the new id goes before the larger one found; when every id is smaller, the
        // cursor is already at the end.
        if (type.intValue()>typeId) iter.previous();
        iter.add(new Integer(typeId));
      }
    }
    else {
      // Only reached when the list is empty, because a fresh list has no elements.
      types.add(new Integer(typeId));
    }
  }
  
  /**
   * Appends without sorting or duplicate checks, so the list keeps the order ids are read from the
   * file.
   */
  synchronized void appendType(String language, int typeId)
  {
    List types = (List) langToTypesMap.get(language);
    if (types==null) {
      langToTypesMap.put(language,(types=new ArrayList()));
    }
    types.add(new Integer(typeId));
  }
  
  /**
   * The order of the fields fed in is part of the checksum; reordering them changes the result for
   * the same header.
   */
  int getCheckSum() {
    int h = DLTDICT_HASHFUN(version,0);
    h = DLTDICT_HASHFUN(last_modified,h);
    h = DLTDICT_HASHFUN(isEditable,h);
    h = DLTDICT_HASHFUN(isMinimizable,h);
    h = DLTDICT_HASHFUN(isMinimized,h);
    h = DLTDICT_HASHFUN(isDeterministic,h);
    h = DLTDICT_HASHFUN(numberOfStates,h);
    h = DLTDICT_HASHFUN(headerLength,h);
    h = DLTDICT_HASHFUN(numberOfGlosses,h);
    h = DLTDICT_HASHFUN(numberOfPools,h);
    h = DLTDICT_HASHFUN(contentType,h);
    Iterator mapItemIter = langToTypesMap.entrySet().iterator();
    while (mapItemIter.hasNext()) {
      Map.Entry entry = (Map.Entry)mapItemIter.next();
      Collection typeIdsCol = (Collection)entry.getValue();
      String lang = (String)entry.getKey();
      Iterator typeIdsIter = typeIdsCol.iterator();
      while (typeIdsIter.hasNext()) {
        h = DLTDICT_HASHFUN(((Integer)typeIdsIter.next()).intValue(),h);
      }
      int len=lang.length();
      for (int i=0;i<len;i++)  h = DLTDICT_HASHFUN(lang.charAt(i),h);
    }
    // A null statement is not handled: length() throws before the else branch is reached.
    if (copyrightStatement.length()>0) {
      for (int i=0,len=copyrightStatement.length();i<len;i++)
        h = DLTDICT_HASHFUN(copyrightStatement.charAt(i),h);
    }
    else {
      copyrightStatement = "";
    }
    return h;
  }

  synchronized int readHeader(DataInputStream in) throws IOException,DLTException
  {
    int totalSize=0;
    DictionaryInfo h =this;
    // Every readInt() adds 4 to totalSize, readShort() adds 2 and readByte() adds 1, so totalSize
    // tracks the bytes consumed for the headerLength test below.
    int headerAreaSize = in.readInt();
    totalSize += 4;
    int magicNum = in.readInt();
    totalSize += 4;
    // The same magic number is checked again after the flag bytes, catching a header that is
    // misaligned partway through.
    if(magicNum!=1229081924) // magic number
      throw new DLTException(Messages.getString("wrong.dictformat"));
    // Next is spare word
    in.readShort();
    totalSize += 2;
    h.contentType =  in.readInt();
    totalSize += 4;
    h.version = in.readInt();
    totalSize += 4;
    h.last_modified = in.readInt();
    totalSize += 4;
    h.numberOfStates = in.readInt();
    totalSize += 4;    
    h.headerLength = in.readInt();
    totalSize += 4;
    h.numberOfGlosses = in.readInt();
    totalSize += 4;
    
    // A single signed byte, so stored pool counts above 127 read back as negative.
    h.numberOfPools = in.readByte();
    totalSize++;
    h.isEditable = (in.readByte()!=0);
    totalSize++;
    h.isMinimizable = (in.readByte()!=0);
    totalSize++;
    h.isMinimized = (in.readByte()!=0);
    totalSize++;
    byte bits = in.readByte();
    totalSize++;
    // Bit 0 of this byte is the deterministic flag and bit 1 the reversed flag.
    h.isDeterministic = ((bits & 1)!=0);
    h.isReversed = ((bits & 2)!=0);
    magicNum = in.readInt();
    totalSize+=4;
    if (magicNum!=1229081924)
      throw new DLTException(Messages.getString("wrong.dictformat"));
    int nbLanguages = in.readInt();
    totalSize+=4;
    for (int langNum=0; langNum<nbLanguages; langNum++) {
      // A signed short, so a length above 32767 becomes negative and the array allocation throws.
      int nb = in.readShort();
      totalSize+=2;
      byte[] cArray = new byte[nb];
      // read() may return fewer bytes than requested, yet totalSize still advances by nb.
      in.read(cArray);
      totalSize+=nb;
      String lang = new String(cArray);
      int sz = in.readShort();
      totalSize+=2;
      for (int typeNum=0; typeNum<sz; typeNum++) {
        // The mask makes type ids 0 to 255 rather than -128 to 127.
        int type = in.readByte()&0xFF;
        totalSize++;
        h.appendType(lang,type);
      }
    }
    if ((int)h.headerLength>totalSize) {
      int sz = in.readInt();
      totalSize +=4;
      // Lengths outside 0 to 10000 are rejected before allocating the buffer.
      if (sz<0 || sz>10000) throw new DLTException(Messages.getString("error.dict.format"));
      byte[] buf = new byte[sz];
      in.read(buf);
      totalSize+=sz;
      h.copyrightStatement = new String(buf,"Latin1");
    }
    // Returns the leading size field, not totalSize.
    return headerAreaSize;
  }

  // Hash step used to compute the header checksum.
  static final int DLTDICT_HASHFUN(long val, int hashvalue)
  {
    return DLTDICT_HASHFUN((int)val,hashvalue);
  }

  // Hash step used to compute the header checksum.
  static final int DLTDICT_HASHFUN(boolean bit, int hashvalue)
  {
    return DLTDICT_HASHFUN(bit?1:0,hashvalue);
  }

  // Hash step used to compute the header checksum.
  static final int DLTDICT_HASHFUN(int data, int hashvalue)
  {
    // This computes hashvalue*32 + data, with overflow wrapping; the subtraction and the addition
    // of hashvalue cancel out. For example, hash 1 and data 2 give 34.
    return ((hashvalue<<5)-hashvalue+data)+hashvalue;
  }

  /**
   * This function will create a new DictionaryInfo with the same data than the current DictionaryInfo.
   */
  public Object clone() throws CloneNotSupportedException
  {
    DictionaryInfo clonedObject = new DictionaryInfo();
    clonedObject.version = version;
    clonedObject.contentType = contentType;
    clonedObject.copyrightStatement = copyrightStatement;
    clonedObject.headerLength = headerLength;
    clonedObject.headerSize = headerSize;
    clonedObject.isBigEndian = isBigEndian;
    clonedObject.isDeterministic = isDeterministic;
    clonedObject.isEditable = isEditable;
    clonedObject.isMinimizable = isMinimizable;
    clonedObject.isMinimized = isMinimized;
    clonedObject.isReversed = isReversed;
    clonedObject.last_modified = last_modified;
    // The clone's map gets its own copies of the per-language lists.
    clonedObject.langToTypesMap = (TreeMap) (this.langToTypesMap.clone());
    for (Iterator it = clonedObject.langToTypesMap.entrySet().iterator(); it.hasNext();) {
      Map.Entry e = (Map.Entry) it.next();
      e.setValue(new ArrayList((Collection) e.getValue()));
    }
    clonedObject.numberOfCapMatEntries = numberOfCapMatEntries;
    clonedObject.numberOfLanguages = numberOfLanguages;
    clonedObject.numberOfGlosses = numberOfGlosses;
    clonedObject.numberOfPools = numberOfPools;
    clonedObject.numberOfStates = numberOfStates;
    return clonedObject;
  }

  public boolean equals(Object other)
  {
    if (other == this) return true;
    if (!(other instanceof DictionaryInfo)) {
      return false;
    }
    DictionaryInfo inf2 = (DictionaryInfo) other;
    if (inf2.numberOfStates!=numberOfStates || inf2.headerLength!=headerLength
      || inf2.version!=version || inf2.contentType!=contentType
      || inf2.numberOfLanguages!=numberOfLanguages || inf2.numberOfPools!=numberOfPools || inf2.numberOfGlosses!=numberOfGlosses
      || inf2.isBigEndian!=isBigEndian || inf2.isEditable!=isEditable || inf2.isMinimizable!=isMinimizable
      || inf2.isMinimized!=isMinimized || inf2.isDeterministic!=isDeterministic || inf2.isReversed!=isReversed
      || !inf2.langToTypesMap.equals(langToTypesMap)) return false;
    return true;
  }

  int getCopyrightSize()
  {
    int copyrLen = copyrightStatement.length();
    // The prefix is a 4-byte length written ahead of one byte per Latin-1 character; "abc" gives
    // 7, and an empty statement gives 0 because no block is written.
    return (copyrLen > 0 ? 4 + copyrLen : 0) ; // 4-byte length prefix plus the characters
  }
  
  public String toString() {
    StringBuffer buf = new StringBuffer();
    Iterator iter;
    
    buf.append("v.").append(DLT.buildVersionString((int)getVersion()));
    buf.append(" {");
    iter = langToTypesMap.entrySet().iterator();
    while (iter.hasNext()) {
      buf.append('[');
      Map.Entry entry = (Map.Entry)iter.next();
      String lang = (String)entry.getKey();
      buf.append('\"').append(lang).append("\" ");
      Iterator typeIdsIter = ((Collection)entry.getValue()).iterator();
      while (typeIdsIter.hasNext()) {
        Object id = typeIdsIter.next();
        buf.append(id);
        if (typeIdsIter.hasNext()) buf.append(',');
      }
      buf.append(']');
      if (iter.hasNext()) buf.append(',');
    }
    buf.append('}');
    return buf.toString();
  }

}
