/*
 * Pools edge objects: add fills the next preallocated element in place through set, and clear
 * makes the whole pool reusable. After a clear, later adds overwrite edges that earlier callers
 * may still hold references to.
 */
package com.ibm.dltj.trellis;

import com.ibm.dltj.util.ArrayResize;

/** A pool of preallocated edges, reused between operations
 * to avoid allocating many edge objects.
 * 
 */
final class StateEdgeListElementArray {
    
    static String getCopyright(){
      return "\n\n(C) Copyright IBM Corp. 2003, 2005.\n\n";
    }
    StateEdgeListElement[] array;
    int size=0;
    private static final int BLOCK_SIZE = 32;

    /** Builds an empty pool with preallocated edges.
     */
    StateEdgeListElementArray() {
       array = new StateEdgeListElement[BLOCK_SIZE];
       for(int i=0;i<array.length;i++)
           array[i] = new StateEdgeListElement();
    }

    void clear(){
        size = 0;
    }
    
    /**
     * After the call, the filled edge is array[size-1], and next lets it chain to a previous edge.
     */
    void add(int startIndex, int endIndex, int startState, int endState, int weight, Object gloss, StateEdgeListElement next){
        int currSize = array.length;
        if(currSize == size){
            // Grows by 32 slots at a time and fills the new slots with fresh objects, because set
            // needs an existing instance in each slot.
            int newSize = currSize + BLOCK_SIZE;
            array = (StateEdgeListElement[]) ArrayResize.resize(array, newSize);
            for(int i=currSize;i<newSize;i++)
                array[i] = new StateEdgeListElement();
        }
        array[size++].set(startIndex,endIndex,startState,endState,weight,gloss,next);
    };
    
}
