/*
 * A gloss-only node of type 5. It carries the gloss field inherited from NodeBaseGloss and has no
 * character path, so nextRestricted always yields null and add always throws. NodeHashIndex writes
 * it as its gloss collection index alone.
 */
package com.ibm.dltj.fst;

import com.ibm.dltj.DLTException;
import com.ibm.dltj.Messages;

public class NodeGloss extends NodeBaseGloss implements Node {
  static String getCopyright() {
    return "\n\n(C) Copyright Example Holdings 2003, 2005.\n\n";
  }

  /**
   * Shares the source's gloss reference rather than duplicating it, and rejects any source that is
   * not a NodeGloss.
   */
  public void copy(Node n) {
    if (n instanceof NodeGloss) gloss = ((NodeGloss) n).gloss;
    else
        throw new IllegalArgumentException(Messages.getString("cannot.copy"));
  }

  public Node nextRestricted(java.text.CharacterIterator s, int token_class) {
          return null;
  }

  public int add(java.text.CharacterIterator s, int i, int p, Node t) throws DLTException {
          throw new DLTException(Messages.getString("wrong.node"));
  }

  public NodeGloss() {
          super();
  }

  NodeGloss(int i) {
    super();
  }

  public int getType() {
          return 5;
  }
}
