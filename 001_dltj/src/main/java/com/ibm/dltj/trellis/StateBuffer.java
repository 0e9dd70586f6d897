/*
 * Collects matches as rows across five parallel arrays (start, end, element, gloss and state
 * matrix), where size counts the rows in use. add appends one row, append copies all of another
 * buffer's rows, and clear only resets the count. The three object arrays hold references, so
 * appended rows share their objects with the source buffer.
 */
package com.ibm.dltj.trellis;

import com.ibm.dltj.util.ArrayResize;

/** A buffer for glosses associated with state information.
 * Used by extractors when doing their job. The information
 * has the form start, end, element, gloss, state matrix.
 *
 */
public final class StateBuffer {

    static String getCopyright(){ return "\n\n(C) Copyright IBM Corp. 2003, 2005.\n\n";}

    int[] startIndices;
    int[] endIndices;
    /** the value of the match */
    Object[] elements;
    /** the gloss to which this match rule is attached */
    Object[] glosses;
    StateMatrix[] matrices;

    /**
     * Capacity grows to the next multiple of 48 above the needed size: a full buffer of 48 grows
     * to 96, and a full fixed-size buffer of 10 grows to 48.
     */
    private static final int BLOCK_SIZE = 48;

    int size = 0;

    /** Builds an empty buffer with the default capacity.
     *  
     */
    StateBuffer(){
        startIndices = new int[BLOCK_SIZE];
        endIndices = new int[BLOCK_SIZE];
        elements = new Object[BLOCK_SIZE];
        glosses = new Object[BLOCK_SIZE];
        matrices = new StateMatrix[BLOCK_SIZE];
    }

    StateBuffer(int fixedSize){
        startIndices = new int[fixedSize];
        endIndices = new int[fixedSize];
        elements = new Object[fixedSize];
        glosses = new Object[fixedSize];
        matrices = new StateMatrix[fixedSize];
    }

    /**
     * Only the count is reset; the arrays keep their old references until later adds overwrite
     * them.
     */
    void clear(){
        size = 0;
    }

    public void add (int startIdx, int endIdx, Object el, Object gloss, StateMatrix matrix){
        int currentSize = elements.length;
        if(currentSize == size){
            currentSize = (size/BLOCK_SIZE + 1) * BLOCK_SIZE;
            startIndices = (int[]) ArrayResize.resize(startIndices, currentSize); 
            endIndices = (int[]) ArrayResize.resize(endIndices, currentSize); 
            elements = (Object[]) ArrayResize.resize(elements, currentSize);
            glosses = (Object[]) ArrayResize.resize(glosses, currentSize);
            matrices = (StateMatrix[]) ArrayResize.resize(matrices, currentSize);
        }
        startIndices[size] = startIdx;
        endIndices[size] = endIdx;
        elements[size] = el;
        glosses[size] = gloss;
        matrices[size] = matrix;
        size++;
    }

    /**
     * Grows when the combined count would reach or exceed the capacity: 40 rows plus 8 need 48,
     * and a capacity of 48 therefore grows to 96. The rows are then copied in after the existing
     * ones.
     */
    void append(StateBuffer buffer){
        int currentSize = elements.length;
        int neededSize = size + buffer.size;
        if(currentSize <= neededSize){
            currentSize = (neededSize/BLOCK_SIZE + 1) * BLOCK_SIZE;
            startIndices = (int[]) ArrayResize.resize(startIndices, currentSize); 
            endIndices = (int[]) ArrayResize.resize(endIndices, currentSize); 
            elements = (Object[]) ArrayResize.resize(elements, currentSize);
            glosses = (Object[]) ArrayResize.resize(glosses, currentSize);
            matrices = (StateMatrix[]) ArrayResize.resize(matrices, currentSize);
        }
        System.arraycopy(buffer.startIndices, 0, startIndices, size, buffer.size);
        System.arraycopy(buffer.endIndices, 0, endIndices, size, buffer.size);
        System.arraycopy(buffer.elements, 0, elements, size, buffer.size);
        System.arraycopy(buffer.glosses, 0, glosses, size, buffer.size);
        System.arraycopy(buffer.matrices, 0, matrices, size, buffer.size);
        size += buffer.size;
    }


}
