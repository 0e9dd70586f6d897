/*
 * Abstract base whose Node methods all answer as if the node had no transitions and no gloss.
 * Lookups return null, counts return zero, mutators do nothing and report 0, and getType returns
 * 9. Concrete subclasses override only what they need.
 */
package com.ibm.dltj.fst;

import com.ibm.dltj.DLTException;
import com.ibm.dltj.GlossProcessor;

abstract public class NodeEmpty implements Node {
  static String getCopyright() {
    return "\n\n(C) Copyright Example Holdings 2003, 2005.\n\n";
  }

  public Node next(char c) {
    return null;
  }

  public Node next(java.text.CharacterIterator s) {
    return null;
  }

  public char get_char(int i) {
    return (char) 0;
  }

  public String get_chars(int i) {
    return "";
  }

  public int num_trans() {
    return 0;
  }


  public int num_entries() {
    return 0;
  }


  /**
   * Reports one character per entry even though num_trans is 0, unlike NodeShortTable, which
   * returns 0 here.
   */
  public int num_chars() {
    return 1;
  }

  public Node get_trans(int i) {
    return null;
  }

  public void set_trans(int i, Node n) {
  }

  public void process_glosses(GlossProcessor p) throws DLTException {
  }

  /**
   * addChar and add accept any input and return 0 without storing the target, so a caller writing
   * into this node sees no error.
   */
  public int addChar(char c, int position, Node t) throws DLTException {
    return 0;
  }

  public int removeChar(char c, int position) throws DLTException {
    return 0;
  }

  public void copy(Node n) {
  }

  public int add(java.text.CharacterIterator s, int i, int p, Node t) throws DLTException {
    return 0;
  }


  public Object getGloss() {
    return null;
  }

  public void setGloss(Object c) {
  }

  public boolean isFinal() {
    return false;
  }

  public Node nextRestricted(java.text.CharacterIterator s, int token_class) {
    return null;
  }

  public int getType() {
    return 9;
  }

  public Node dupRemoveChar(char c) {
    return null;
  }

  public void deallocate() {
  }
}
