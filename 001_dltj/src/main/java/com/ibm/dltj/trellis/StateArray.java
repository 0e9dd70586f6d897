/*
 * Holds growable parallel arrays of state and weight pairs, where size counts the used slots. add
 * appends and grows the arrays; trim cuts the capacity down to size; sort orders the pairs by
 * state and then by weight. equals and hashCode read only the first size entries, so spare
 * capacity never affects comparisons.
 */
package com.ibm.dltj.trellis;

import com.ibm.dltj.util.ArrayResize;

/** A list of state-weight tuples.
 *
 */
public final class StateArray {

    static String getCopyright(){ return "\n\n(C) Copyright IBM Corp. 2003, 2005.\n\n";}

    int[] states;
    int[] weights;

    int size = 0;

    /**
     * Capacity grows to the next multiple of 16 above the current length, so a full array of 16
     * grows to 32 and a full fixed-size array of 5 grows to 16.
     */
    private static final int BLOCK_SIZE = 16;


    /** Builds an empty array with the default capacity.
     *  
     */
    StateArray(){
        states = new int[BLOCK_SIZE];
        weights = new int[BLOCK_SIZE];
    }

    /**
     * Sized exactly for a known count of entries, and it can still grow past that.
     */
    StateArray(int fixedSize){
        states = new int[fixedSize];
        weights = new int[fixedSize];
    }

    void add (int state, int weight){
        int currentSize = states.length;
        if(size == currentSize){
            currentSize = (currentSize/BLOCK_SIZE + 1) * BLOCK_SIZE; 
            states = (int[]) ArrayResize.resize(states, currentSize);
            weights = (int[]) ArrayResize.resize(weights, currentSize);
        }
        states[size] = state;
        weights[size] = weight;
        size++;
    }

    /**
     * After trimming, the next add always grows the arrays, because length equals size.
     */
    void trim(){
        int currentSize = states.length;
        if(size < currentSize){
            states = (int[]) ArrayResize.resize(states, size);
            weights = (int[]) ArrayResize.resize(weights, size);
        }
    }
    

    /** Selection sort by state, then by weight. */
    void sort(){
        int min,compare;
        int mwgt,cwgt;
        for(int i=0;i<size-1;i++){
            min = i;
            for(int j=i+1;j<size;j++){
                compare = states[j]-states[min];
                if(compare < 0)
                    min = j;
                else if(compare == 0){
                    if(weights[j]-weights[min] < 0)
                        min = j;
                }
            }
            int temps = states[i];
            int tempw = weights[i];
            states[i] = states[min];
            weights[i] = weights[min];
            states[min] = temps;
            weights[min] = tempw;
        }
    }

    public int[] states(){return states;}

    public int[] weights(){return weights;}

    public int size(){return size;}

    public boolean equals(Object that){
        if(this == that) return true;
        if(!(that instanceof StateArray)) return false;
        StateArray other = (StateArray) that;
        if(this.size != other.size) return false;
        for(int i=0;i<this.size;i++)
            if(this.states[i] != other.states[i] || this.weights[i] != other.weights[i])
                return false;
        return true;
    }

    public int hashCode(){
        int hc = 17;
        hc = 37 * hc + size;
        for(int i=0;i<size;i++)
            hc = 37 * (37 * hc + states[i]) + weights[i];
        return hc;
    }

}
