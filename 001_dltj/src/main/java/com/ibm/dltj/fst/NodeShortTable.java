/*
 * Abstract base that answers every call it defines with an empty result: no transitions, no
 * characters, no gloss, false for isFinal, and 0 for counts and getType. Mutators such as addChar,
 * add, set_trans, setGloss and copy discard their input and report 0 where they return a value. A
 * subclass must override any call it actually supports.
 */
package com.ibm.dltj.fst;

import com.ibm.dltj.DLTException;
import com.ibm.dltj.GlossProcessor;

abstract public class NodeShortTable implements Node {
    static String getCopyright() {
        return "\n\n(C) Copyright Example Holdings 2003, 2005.\n\n";
    }

        public Node next(char c){return null;}
        public Node next(java.text.CharacterIterator s){return null;}
        public int num_trans(){return 0;}
        /**
         * Reports 0 characters, while NodeEmpty reports 1.
         */
        public int num_chars(){return 0;}
        public Node get_trans(int i){return null ;}
        public char get_char(int i){return (char) 0 ;}
        public void set_trans(int i, Node n){}

        public void process_glosses(GlossProcessor p) throws DLTException {}

        public int addChar(char c, int p, Node t) throws DLTException {
                return 0;
        }

        public int removeChar(char c, int p) throws DLTException {
                return 0;
        }

        public int add(java.text.CharacterIterator s, int i, int p, Node t) throws DLTException {
                return 0;
        }

        public boolean isFinal() {
          return false;
        }

        public void copy(Node n) {
        }

        public Object getGloss() {
          return null;
        }

        public void setGloss(Object c) {
        }

        public Node nextRestricted(java.text.CharacterIterator s, int token_class) {
                return null;
        }

        public int getType() {
                return 0;
        }

}
