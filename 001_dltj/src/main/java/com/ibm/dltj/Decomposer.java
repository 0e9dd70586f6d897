package com.ibm.dltj;

import com.ibm.dltj.fst.MultiNet;

import java.text.CharacterIterator;

/**
 * Decomposition of a word into its parts.
 * <BR>
 * @see DLT
 */
public interface Decomposer
{
  /** Copyright */
  public static final String COPYRIGHT = "\n\n"
    + "(C) Copyright IBM Corp. 2003, 2005.\n\n";

  /**
   * Inner class that holds components data as a chained list.
   */
  public static final class Component
  {
    /** The position in the input from which the component starts. */
    public int start;
    /** The position in the input from which the component ends. */
    public int end;
    /** The definition. */
    public Object element;
    /** List element. */
    public Component next;
  } // inner class Component

  /**
   * Looks for decompositions of the characters from start_pos to end_pos of text, using the given
   * model.
   */
  public abstract void decompose(int start_pos, int end_pos, CharacterIterator text, MultiNet model);
  public abstract void reset();
  public abstract void close();
  
  /**
   * Records one component spanning pos1 to pos2; how i is used is up to the implementation.
   */
  public abstract void store_sequence (int pos1, int pos2, Component Tmp_component, int i) ;
  /**
   * Result is the count found by the decompose calls since the last reset.
   */
  public abstract int numDecomp () ;  // number of decompositions found
}
