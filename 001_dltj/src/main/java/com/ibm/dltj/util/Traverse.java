package com.ibm.dltj.util;

import com.ibm.dltj.fst.Node;

/**
 * A class that traverses a DLT in order.
 *
 * To use this class, create a subclass and implement the 'process' routine.  The
 * 'process' routine is a callback from the traverser, that will get each node
 * that is final.
 *
 * <P>For example, to print out all of the words in the automaton in order, use:
 * <PRE>
 * public void process(Node node)
 * {
 *   System.out.println(so_far_str);
 * }
 * </PRE>
 */

public abstract class Traverse
{
  /** The copyright statement. Static to avoid creating instance variables in objects of this class. */
  public static String getCopyright()
  {
    return "\n\n(C) Copyright IBM Corp. 2003, 2005.\n\n";
  }

  /**
   * When the traverser heads off on a branch, it appends to this StringBuffer.
   * So, after the traverser starts, the value in this buffer is the path into
   * the automaton.  A path into the automaton is a word when the traverser is
   * calling the 'process' routine.
   */
  public StringBuffer so_far_str;

  /**
   * Creates a new traverser
   */
  public Traverse()
  {
    so_far_str = new StringBuffer();
  }

  /**
   * The traverser calls this method when it reaches a final node.
   * This means that the 'so_far_str' variable contains that path
   * to the node.
   * @param node the final node
   */
  public abstract void process(Node node);

  /**
   * Kicks off the traversal, starting at the passed node.
   * @param initialNode the starting point for the traversal.  Traversal operates
   * like a preorder traversal of a tree.  If you wish to traverse a portion of
   * the automaton, this routine can be called with that node.
   */
  public final int doTraverse(Node initialNode)
  {
    return visit(initialNode);
  }
  /**
   * Performs the traversal
   * @param node the initial node
   */
  public int visit(Node node)
  {
    if (node == null) {
      return 0;
    }
    // A final node does not add its own characters. Its single transition is followed with the
    // path unchanged, so words that extend this one are still reached.
    if (node.isFinal()) {
      process(node);
      // Take the transition pointer for this node.
      visit(node.get_trans(0));
      return 0;
    }
    int so_far_len = so_far_str.length();
    // if this node holds a chain of characters...
    if (node.num_chars() > 1) {
      // A chain node stores several characters on one transition; all are appended before
      // descending, then the buffer is cut back.
      int latin_chars = node.num_chars();
      for(int j=0 ; j<latin_chars ; j++)
        so_far_str.append(node.get_char(j));
      // Take the transition pointer for this node.
      visit(node.get_trans(0));
      // Restoring the length undoes this branch's characters, so sibling branches see the same
      // prefix.
      so_far_str.setLength(so_far_len);
    } else {
      int num_tran = node.num_trans();
      // Null transitions are skipped; transition t is labelled by character t.
      for (int t=0; t<num_tran; t++) {
        Node nextNode = node.get_trans(t);
        if (nextNode != null) {
          so_far_str.append(node.get_char(t));
          visit(nextNode);
          so_far_str.setLength(so_far_len);
        }
      }
    }
    return 0;
  }
}
