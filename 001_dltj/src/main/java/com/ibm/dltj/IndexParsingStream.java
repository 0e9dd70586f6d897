package com.ibm.dltj;

import com.ibm.dltj.parser.MWUParsingStream;

/**
 * Parsing stream that records one pooled IndexElement per gloss and ignores every other kind of
 * event.
 */
public class IndexParsingStream
implements MWUParsingStream {

  // ===========================================================================
  // -- Inner classes
  // ===========================================================================

  public static class IndexElement {
    int begin;
    int end;

    StringBuffer lemma = new StringBuffer();
    Gloss gloss;

    IndexElement next;
    /**
     * Links an element into either the free list or the used list; next is a separate link.
     */
    IndexElement nextAlloc;


    IndexElement(){}


    public StringBuffer getLemma(){
      return lemma;
    }


    public IndexElement getNext() {
      return next;
    }


    public int getBegin() {
      return begin;
    }


    public int getEnd() {
      return end;
    }
  }
  
  // ===========================================================================
  // -- Class variables
  // ===========================================================================

  static String getCopyright() {
    return "\n\n(C) Copyright Example Vendor 2003, 2005.\n\n";
  }

  // -- allocation parameters
  private final static int ALLOC_SIZE = 4096;

  // ===========================================================================
  // -- Instance variables
  // ===========================================================================

  private IndexElement available;
  private IndexElement listHead = new IndexElement();

  private IndexElement lastUsed;

  // ===========================================================================
  // -- Private methods
  // ===========================================================================


  private IndexElement produceElement() {
      // When the free list is empty, a new chain of ALLOC_SIZE elements is built and placed in
      // front of it.
      if (available == null) {
          // -- allocate some more elements

          IndexElement root, parent, current;

          root = parent = current = new IndexElement();
          for (int i = 1; i < ALLOC_SIZE; i++) {
              current = new IndexElement();
              parent.nextAlloc = current;
              parent = current;
          }
          parent.nextAlloc = available;
          available = root;
      }

      // available should point to something at this stage
      IndexElement element = available;

      // -- take it off the available list
      available = available.nextAlloc;

      // -- add to the used list
      if (lastUsed == null) {
          // The first element handed out after a reset becomes the head of the used list.
          listHead = element;
          lastUsed = element;
      }
      else {
          lastUsed.nextAlloc = element;
          lastUsed = element;
      }

      // The element is the new tail of the used list, so its link must end the list.
      element.nextAlloc = null;
      
      return element;
  }
  
  
  // ===========================================================================
  // -- MWUParsingStream implementation
  // ===========================================================================


  /**
   * Adds one index element for each gloss of the collection.
   *
   * @param theStart           Starting token position
   * @param theEnd             Ending token position
   * @param theType            Type of the MWU
   * @param theGlossCollection Glosses of the MWU
   */
  public void createStd(int theStart, int theEnd, int theType, GlossCollection theGlossCollection) {
    // Elements are taken from the pool and given the glosses, but they are not linked through
    // next.
    GlossListElement ele = theGlossCollection.getFirst();
    IndexElement lastElement = null;
    while (ele != null) {
      IndexElement newElement;

      newElement = produceElement();

      newElement.gloss = ele.getGloss();  // Since the lemma is nothing, we do not set it !

      ele = ele.getNext();
    }
  }


  /**
   * Groups are not tracked; always returns 0.
   *
   * @param theStart Starting token position
   * @param theEnd   Ending token position
   * @param theType  Type of the MWU
   */
  public int startGroup(int theStart, int theEnd, int theType) {
    return 0;
  }


  /**
   * Groups are not tracked.
   *
   * @param theLevel Opened index
   */
  public void closeGroup(int theLevel) {
    // Used in case of complex structures -- not here
  }


  /**
   * Create an unknown element. This is a word unknown to the dictionary. Default is to ignore.
   *
   * @param theCapRule Rules applied during processing, e.g. fully capitilized etc.
   * @param theType    Type of the MWU
   * @param theEnd     Ending token count
   * @param theStart   Starting token count
   */
  public void createUnknown(int theStart, int theEnd, int theType, int theCapRule) {
  }


  /**
   * Create a breakpoint entry. This is like a white space. Default is to ignore.
   *
   * @param theType  Type of the MWU
   * @param theEnd   Ending token count
   * @param theStart Starting token count
   */
  public void createBreakpoint(int theStart, int theEnd, int theType) {
  }


  /**
   * Punctuation entry. Default is to ignore.
   *
   * @param theType  Type of the MWU
   * @param theEnd   Ending token count
   * @param theStart Starting token count
   * @param theValue Value of the punctuation - what punctuation it is
   */
  public void createPunctuation(int theStart, int theEnd, int theType, int theValue) {
  }


  /**
   * Multi-word units are ignored.
   *
   * @param theGloss Gloss of the MWU
   * @param theType  Type of the MWU
   * @param theEnd   Ending token position
   * @param theStart Starting token position
   */
  public void createMWU(int theStart, int theEnd, int theType, Gloss theGloss) {
  }


  /**
   * Returns every element in use to the free list in one step by joining the used list in front of
   * the free list; elements are not cleared.
   */
  public void reset(UniLexAnalyzer theAnalyzer) {

    // -- reset indexes
    // -- return allocante objects back to AVAILABLE list

    if (lastUsed != null) {
      lastUsed.nextAlloc = available;
    }

    // Before anything has been used, listHead is the element made at construction, which then
    // joins the free list.
    available = listHead;

    lastUsed = null;
    listHead = null;
  }


  /**
   * Close the stream
   */
  public void close() {
  }


  /**
   * Forks are not tracked.
   */
  public void fork() {
  }


  /**
     * Forks are not tracked.
     */
    public void addToFork() {
    }
    
  
    /**
     * Forks are not tracked.
     */
    public void mergeRoutes(int theMWUShift) {
    }
}
