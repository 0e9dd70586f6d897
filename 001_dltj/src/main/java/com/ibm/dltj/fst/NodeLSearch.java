/*
 * Transition list searched linearly, with type code 1. The parallel arrays inChar and outNode,
 * inherited from TransitionList, hold size pairs, and each lookup scans them front to back.
 */
package com.ibm.dltj.fst;

import com.ibm.dltj.DLTException;
import com.ibm.dltj.GlossProcessor;
import com.ibm.dltj.Messages;

public class NodeLSearch extends TransitionList {
  static String getCopyright() {
        return "\n\n(C) Copyright Example Holdings 2003, 2005.\n\n";
  }

  private final Node matchInChar(char match) {
    for (int i=0; i < size; i++) {
      if (inChar[i] == match) return outNode[i];
    }
    return null;
  }

  /**
   * Advances the iterator only when a transition matches, so after a miss the iterator still
   * points at the unmatched character.
   */
  public final Node next(java.text.CharacterIterator s) {
    Node n = matchInChar(s.current());
    if (n != null) s.next();
    return n;
  }

  public final Node next(char c) {
    return matchInChar(c);
  }

  public final void process_glosses(GlossProcessor p) {
  }


  public NodeLSearch() {
    super(2);
  }
  NodeLSearch(int s) {
    super(s);
  }

  /**
   * An existing character is overwritten only when position is 1073741824; any other position
   * throws. A new character goes in at index size after addOne(i) is called. The return value is
   * size after the call.
   */
  public int addChar(char c, int position, Node t) throws DLTException {
    int i;

    for (i=0; i < size; i++) {
      if (inChar[i] == c) {
        if (position != 1073741824) {
          throw new DLTException(Messages.getString("cannot.replacetransition"));
        }
        break;
      }
    }

    if (i == size) { // new entry
      addOne(i);
    }
    inChar[i] = c;
    outNode[i] = t;

    return size;
  }

  /**
   * Ignores position and returns the index the character occupied; throws if no transition carries
   * that character.
   */
  public int removeChar(char c, int position) throws DLTException {
    for (int i=0; i < size; i++) {
      if (inChar[i] == c) {
        removeOne(i);
        return i;
      }
    }
    throw new DLTException(Messages.getString("cannot.removetransition"));
  }

  public final boolean isFinal() {
    return false;
  }

  public Object getGloss() {
          return null;
  }

  public void setGloss(Object c) {
      throw new IllegalArgumentException(Messages.getString("cannot.setgloss"));
  }

  public int getType() {
          return 1;
  }

}
