/*
 * Direct-indexed transition table of type 3. outNode is addressed by the char value itself, so a
 * lookup is one array read, and size counts the non-null slots. The default constructor allocates
 * all 65536 slots, and NodeHashIndex writes this type as 65536 targets.
 */
package com.ibm.dltj.fst;

import com.ibm.dltj.DLTException;
import com.ibm.dltj.GlossProcessor;
import com.ibm.dltj.Messages;

public class NodeTable implements Node {
  public Node[] outNode;
  int size;
  
        static String getCopyright() {
                return "\n\n(C) Copyright Example Holdings 2003, 2005.\n\n";
        }

  final public Node next(java.text.CharacterIterator s) {
    char c = s.current();
    // A character past the array end, possible with the sized constructor, counts as no match; the
    // iterator advances only on a hit.
    Node dummy = (c < outNode.length ? outNode[c] : null);
    if (dummy != null) s.next();
    return dummy;
  }

  public final Node next(char c){
          return outNode[c];
  }

  public final void process_glosses(GlossProcessor p){
  }

  public final int num_entries(){
          return size;
  }

  public final int num_trans(){
          // Always reports 65536, even for a smaller array, while num_entries reports how many
          // slots are filled.
          return 65536;
  }

        public int num_chars(){return 1;}

        public char get_char(int i){
                return (char) i;
        }

        public String get_chars(int i){
                return new String(""+ get_char(i));
        }

  public final Node get_trans(int i){
          return outNode[i];
  }

  public final void set_trans(int i, Node n){
          outNode[i] = n;
  }

  public NodeTable(){
    outNode = new Node[65536];
    size = 0;     
  }
   
  NodeTable(int s){
    outNode = new Node[s];
    size = 0;
  }

  /**
   * An empty slot can be filled only when position is not 1073741824, the reverse of NodeLSearch.
   * Filling an empty slot increments size, while overwriting a filled one does not, so adding 'a'
   * twice leaves size at 1.
   */
  public int addChar(char c, int position, Node t) throws DLTException {
    if (outNode[c] == null) {
      if (position == 1073741824) {
        throw new IllegalArgumentException(Messages.getString("cannot.replaceentry"));
      }
      size ++;
    }
    outNode[c] = t;
    return 0;
  }

  /**
   * Clearing an empty slot leaves size as it is; the return value is always the char's code, such
   * as 97 for 'a'.
   */
  public int removeChar(char c, int position) throws DLTException {
    if (outNode[c] != null){
      outNode[c] = null;
      size --;
    }
    return c;
  }

        public Node dupRemoveChar(char c) throws DLTException {
      throw new DLTException(Messages.getString("cannot.dupremove"));
        }

  public final boolean isFinal() {
    return false;
  }
  
        public void copy(Node n) { }
        public int add(java.text.CharacterIterator s, int i, int p, Node t) throws DLTException {
                return 0;
        }
        public Object getGloss(){ return null;}
      public void setGloss(Object c){
            throw new IllegalArgumentException(Messages.getString("cannot.setgloss"));
          }

        /**
         * Delegates to next(s), so a hit advances the iterator; a non-positive token_class returns
         * null without looking.
         */
        public Node nextRestricted(java.text.CharacterIterator s, int token_class) {
                return ((token_class > 0) ? next(s) : null);
        }

  public int getType() {
          return 3;
  }

  public void deallocate() {
  }
}
