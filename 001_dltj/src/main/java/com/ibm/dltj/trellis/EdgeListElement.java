package com.ibm.dltj.trellis;

/** One element of an edge list, effectively providing a linked list.
 *
 */
public interface EdgeListElement {

    /**
     * Edges are linked through getNext; a null next ends the list.
     */
    static String COPYRIGHT = "\n\n(C) Copyright IBM Corp. 2003, 2005.\n\n";

    /** Get the start index, inclusive, for the edge.
     *
     * @return The start index for the edge.
     */
    public int getStartIndex();

    /** Get the end index, exclusive, for the edge.
     *
     * @return The end index for the edge.
     */
    public int getEndIndex();

    /** Get the gloss for the element.
     *
     * @return The gloss.
     */
    public Object getGloss();

    /** Get the next element in the list.
     *
     * @return The next element in the list.
     */
    public EdgeListElement getNext();

}
