/*
 * A node whose transitions carry no character: outNode holds targets, and set_trans grows the
 * array on demand. The calls that name a character (get_char, get_chars, addChar, add, removeChar,
 * nextRestricted) throw, as do setGloss and dupRemoveChar. A fork can therefore be filled only
 * through set_trans or copy and read only through num_trans and get_trans. NodeHashIndex writes
 * type 8 as one target per outNode entry.
 */
package com.ibm.dltj.fst;

import com.ibm.dltj.DLTException;
import com.ibm.dltj.GlossProcessor;
import com.ibm.dltj.Messages;

public class NodeFork implements Node {
  public Node[] outNode;

  static String getCopyright() {
    return "\n\n(C) Copyright Example Holdings 2003, 2005.\n\n";
  }

  public Node next(char c) {
    return null;
  }

  /**
   * Returns the first branch without advancing the iterator; it throws
   * ArrayIndexOutOfBoundsException while the fork is still empty from the no-argument constructor.
   */
  public Node next(java.text.CharacterIterator s) {
    return outNode[0];
  }

  public final int num_entries() {
    return outNode.length;
  }

  public final int num_trans() {
    return outNode.length;
  }

  public int num_chars() {
    return 0;
  }

  public final Node get_trans(int i) {
    return outNode[i];
  }

  public char get_char(int i) {
    throw new IllegalStateException(Messages.getString("wrong.call"));
  }

  public String get_chars(int i) {
    throw new IllegalStateException(Messages.getString("wrong.call"));
  }

  /**
   * Writing past the end grows the array to exactly i + 1 slots and keeps the earlier branches;
   * the slots in between stay null. Example: with length 2, set_trans(4, n) gives length 5 with
   * slots 2 and 3 null.
   */
  public void set_trans(int i, Node n) {
    if (i >= outNode.length) {
      Node[] o = new Node[i + 1];
      System.arraycopy(outNode, 0, o, 0, outNode.length);
      outNode = o;
    }
    outNode[i] = n;
  }

  public void process_glosses(GlossProcessor p) throws DLTException {
  }

  /**
   * Starts with zero branches, so the first set_trans call allocates.
   */
  public NodeFork() {
    outNode = new Node[0];
  }

  public NodeFork(int i) {
    outNode = new Node[i];
  }

  public int addChar(char c, int position, Node t) throws DLTException {
    throw new DLTException(Messages.getString("wrong.call"));
  }

  public int add(java.text.CharacterIterator s, int i, int p, Node t) throws DLTException {
    throw new DLTException(Messages.getString("wrong.call"));
  }

  public int removeChar(char c, int position) throws DLTException {
    throw new DLTException(Messages.getString("wrong.call"));
  }

  public Node dupRemoveChar(char c) throws DLTException {
    throw new DLTException(Messages.getString("cannot.dupremove"));
  }

  public boolean isFinal() {
    return false;
  }

  /**
   * Takes a new array that holds the same Node references as the source, so later set_trans calls
   * on either fork do not affect the other.
   */
  public void copy(Node n) {
    if (n instanceof NodeFork) {
      Node[] outNodeIn = ((NodeFork) n).outNode;
      outNode = new Node[outNodeIn.length];
      System.arraycopy(outNodeIn, 0, outNode, 0, outNode.length);
    }
    else {
      throw new IllegalArgumentException(Messages.getString("node.source"));
    }
  }


  public Object getGloss() {
    return null;
  }

  public void setGloss(Object c) {
    throw new IllegalArgumentException(Messages.getString("node.carry"));
  }

  public Node nextRestricted(java.text.CharacterIterator s, int token_class) {
    throw new IllegalStateException(Messages.getString("wrong.call"));
  }

  public final int getType() {
    return 8;
  }

  public void deallocate() {
  }
}
