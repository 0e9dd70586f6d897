/*
 * A node of type 6 that holds a gloss from NodeBaseGloss plus exactly one outgoing target in next.
 * Each lookup returns that target whatever character is asked for. NodeHashIndex writes it as the
 * target's index followed by the gloss index.
 */
package com.ibm.dltj.fst;

import com.ibm.dltj.DLTException;
import com.ibm.dltj.Messages;

public class NodePtrGloss extends NodeBaseGloss implements Node {
  Node next ;

  static String getCopyright() {
    return "\n\n(C) Copyright Example Holdings 2003, 2005.\n\n";
  }

        /**
         * Ignores the character and does not advance the iterator; always returns the single
         * target, which may be null.
         */
        public Node next(char c){ return next ;}
        public Node next(java.text.CharacterIterator s){return next ;}
        public int num_entries(){return 1;}
        public int num_trans(){return 1;}
        /**
         * Only index 0 is live: other indices read as null, and set_trans ignores them.
         */
        public Node get_trans(int i){return (i==0) ? next : null ;}
        public char get_char(int i){return 0 ;}
        public void set_trans(int i, Node n){ if (i ==0) next = n;}

        public NodePtrGloss() {
          super();
        }
        NodePtrGloss(int i) {
                super();
        }

        /**
         * addChar and removeChar both ignore the character and position: addChar replaces the
         * target and removeChar clears it.
         */
        public int addChar(char c, int position, Node t) throws DLTException {
                next = t;
                return 0;
        }

        public int removeChar(char c, int position) throws DLTException {
                next = null;
                return 0;
        }

        public void copy(Node n) {
          if (n instanceof NodePtrGloss) {
            NodePtrGloss n_pg = (NodePtrGloss) n ;
                gloss = n_pg.gloss;
                next = n_pg.next;
          } else throw new IllegalArgumentException(Messages.getString("cannot.copy"));
        }

        /**
         * Passes the target through only for a positive token_class; zero or negative yields null,
         * and the iterator never moves.
         */
        public Node nextRestricted(java.text.CharacterIterator s, int token_class) {
                return ((token_class > 0) ? next : null);
        }

        /**
         * Accepts only position 1073741824, which replaces next with t; any other position throws.
         */
        public int add(java.text.CharacterIterator s, int i, int p, Node t) throws DLTException {
                if (p == 1073741824) {
                        next = t;
                        return 0;
                }
                else throw new DLTException(Messages.getString("wrong.node"));
        }

        public int getType(){return 6;}
}
