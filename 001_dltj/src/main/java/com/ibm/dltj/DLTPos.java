/*
 * Defines a closed set of part-of-speech constants, each pairing a display name with a numeric id.
 * A static initializer finds the constants by reflection and indexes them by id, so parseId can
 * turn a stored id back into its constant, while toId gives the reverse mapping.
 */
package com.ibm.dltj;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * POS constants that define a scheme (<i>tags set</i>) for tagging
 * words with POS (<i>part of speech</i>) data.
 */
public final class DLTPos {
  private final String name;
  private final int id;
  
  public static final DLTPos UNKNOWN = new DLTPos("Unknown",0);
  public static final DLTPos PRONOUN = new DLTPos("Pronoun",1);
  public static final DLTPos VERB = new DLTPos("Verb",2);
  public static final DLTPos NOUN = new DLTPos("Noun",3);
  public static final DLTPos ADJECTIVE = new DLTPos("Adjective",4);
  public static final DLTPos ADVERB = new DLTPos("Adverb",5);
  public static final DLTPos ADPOSITION = new DLTPos("Adposition",6);
  public static final DLTPos INTERJECTION = new DLTPos("Interjection",7);
  public static final DLTPos CONJUNCTION = new DLTPos("Conjunction",8);

  /**
   * Declared after the constants and before the static block, so the map exists and the constants
   * are already set when the block fills it.
   */
  private static final Map id2pos = new HashMap(); 
  
  static Class dltjPosClass;
  
  // Registers every public DLTPos constant under its id.
  static {
    try {
      Class c = (dltjPosClass!=null?dltjPosClass:(dltjPosClass=loadClass("com.ibm.dltj.DLTPos")));
      Field fields[] = c.getFields();
      for (int i = 0; i < fields.length; i++) {
        Field field = fields[i];
        // getFields returns only public fields, so the private name and id are skipped and just
        // the DLTPos constants are kept.
        if (field.getType()==c) {
          DLTPos pos = (DLTPos)(field.get(null));
          if (pos!=null) {
            id2pos.put(new Integer(pos.id),pos);
          }
        }
      }
    }
    catch (IllegalAccessException iae) {
      iae.printStackTrace();
    }
  }
  
  /** Copyright statement. */
  static String getCopyright() {
    return "\n\n"
     + "(C) Copyright IBM Corp. 2003, 2005.\n\n";
  }

  private DLTPos(String name,int id) {
    this.name = name;
    this.id = id;
  }
  
  public String toString() {
    return name.toString();
  }
  
  public int toId() {
    return id;
  }
  
  public static final DLTPos parseId(int i) {
    Object o = id2pos.get(new Integer(i));
    // Unregistered ids fall back to UNKNOWN; for example, parseId(42) returns UNKNOWN.
    return (o!=null?(DLTPos)o:UNKNOWN);
  }
  
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
}
