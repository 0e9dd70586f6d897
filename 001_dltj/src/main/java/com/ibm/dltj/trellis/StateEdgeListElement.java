/*
 * Forms a linked list node that holds a span of text, its source and target states, a weight and a
 * gloss. Instances are meant for reuse: set overwrites every field, and reverse flips a chain in
 * place.
 */
package com.ibm.dltj.trellis;

/** Convenience class for chaining matched elements as they are being harvested.
 *
 */
final class StateEdgeListElement implements EdgeListElement {

    static String getCopyright(){ return "\n\n(C) Copyright IBM Corp. 2003, 2005.\n\n";}

    int startIndex;
    int endIndex;
    int startState;
    int endState;
    int weight;
    Object gloss;
    StateEdgeListElement next;

    /** {@inheritDoc} */
    public int getStartIndex() {
        return startIndex;
    }

    /** {@inheritDoc} */
    public int getEndIndex() {
        return endIndex;
    }

    /** {@inheritDoc} */
    public Object getGloss(){
        return gloss;
    }


    /** {@inheritDoc} */
    public EdgeListElement getNext() {
        return next;
    }

    /**
     * Every field, next included, is overwritten, so no data from an earlier use of the instance
     * survives.
     */
    void set(int start, int end, int srcState, int tgtState, int weight, Object gloss, StateEdgeListElement next){
        this.startIndex = start;
        this.endIndex = end;
        this.startState = srcState;
        this.endState = tgtState;
        this.weight = weight;
        this.gloss = gloss;
        this.next = next;
    }

    /**
     * Reverses the chain that starts at this node without allocating, and returns the new head. A,
     * B, C becomes C, B, A, with this node ending up as the tail, its next set to null.
     */
    StateEdgeListElement reverse(){
        StateEdgeListElement current = this;
        StateEdgeListElement prev = null;
        StateEdgeListElement tmp = current.next;
        current.next = null;
        while(tmp != null){
            prev = tmp.next;
            tmp.next = current;
            current = tmp;
            tmp = prev;
        }
        return current;
    }

}
