package com.ibm.dltj.trellis;

import com.ibm.dltj.util.ArrayResize;

/** A matrix of states.
 * Each row index is associated with a set of state-weight tuples.
 *
 */
public final class StateMatrix {

    static String getCopyright(){ return "\n\n(C) Copyright IBM Corp. 2003, 2005.\n\n";}

    private StateArray[] matrix;
    private static final int BLOCK_SIZE = 256;

    private int hash = 17;

    public StateMatrix() {
        matrix = new StateArray[BLOCK_SIZE];
        hash = 17;
    }

    /** Builds a matrix from parallel arrays of rows, states and weights.
     *
     * @param rows The row index of each entry.
     * @param years The state of each entry.
     * @param ycounts The weight of each entry.
     */
    public StateMatrix(int[] rows, int[] years, int[] ycounts){
        
        // compute the max index for sizing
        int maxi = 0;
        for(int i=0;i < rows.length;i++)
            if(maxi < rows[i])
                maxi = rows[i];

        maxi++;
        matrix = new StateArray[maxi];
        // Counts entries per row first so each row array is allocated at its exact size and needs
        // no trimming.
        int[] insCount = new int[maxi];
        
        for(int i=0;i < rows.length;i++){
            insCount[rows[i]]++;
        }
        
        for(int i=0;i<matrix.length;i++){
            if(insCount[i] > 0)
                matrix[i] = new StateArray(insCount[i]);
        }
        
        for(int i=0;i < rows.length;i++){
            matrix[rows[i]].add(years[i],ycounts[i]);
        }
        // Rows must be sorted before hashing so equal contents in any input order give equal
        // hashes.
        sort();
        hash();
    }

    /** Adds entries in bulk.
     *
     * @param rows The row index of each entry.
     * @param years The state of each entry.
     * @param ycounts The weight of each entry.
     */
    public void add(int[] rows, int[] years, int[] ycounts){
        
        // compute the max index for sizing
        int maxi = 0;
        for(int i=0;i < rows.length;i++)
            if(maxi < rows[i])
                maxi = rows[i];
        
        maxi++;
        
        int curlen = matrix.length;
        // Grows to the next multiple of 256 above the largest row, e.g. a row index of 300 gives
        // 512 slots before trimming.
        if(curlen <= maxi){
            maxi = (maxi/BLOCK_SIZE + 1) * BLOCK_SIZE;
            matrix = (StateArray[]) ArrayResize.resize(matrix, maxi); 
        }
        
        for(int i=0;i < rows.length;i++){
            if(matrix[rows[i]] == null)
                matrix[rows[i]] = new StateArray();
            matrix[rows[i]].add(years[i],ycounts[i]);
        }
        // Trim, sort, then hash: equality compares array lengths and row contents, so every matrix
        // must be normalised the same way.
        trim();
        sort();
        hash();
    }

    /**
     * Drops trailing null or empty rows; an all-empty matrix keeps its length because maxi starts
     * at matrix.length.
     */
    private void trim(){

        // drop trailing empty rows
        int maxi = matrix.length;
        for(int i=matrix.length-1;i>=0;i--){
            if(matrix[i] != null && matrix[i].size != 0){
                maxi = i + 1;
                break;
            }
        }

        if(maxi < matrix.length)
            matrix = (StateArray[]) ArrayResize.resize(matrix, maxi); 

        // trim the rows
        for(int i=0;i<matrix.length;i++){
            if(matrix[i] != null)
                matrix[i].trim();
        }

    }

    private void sort(){
        for(int i=0;i<matrix.length;i++){
            if(matrix[i] != null)
                matrix[i].sort();
        }
    }

    /**
     * The hash is cached; any change to a row after this leaves it stale.
     */
    private void hash(){
        hash = 17;
        for(int i=0;i<matrix.length;i++){
            if(matrix[i] != null)
                hash = 37 * hash + matrix[i].hashCode();
        }
    }

    public StateArray get(int state){
        // Rows past the end read as null, as do empty rows.
        return state < matrix.length ? matrix[state] : null;
    }

    public StateArray[] getAll(){return matrix;}

    public boolean equals(Object that) {
        if (this == that) return true;
        if (!(that instanceof StateMatrix)) return false;
        StateArray[] thatMatrix = ((StateMatrix) that).matrix;
        if (this.matrix.length != thatMatrix.length) return false;
            for (int i = 0; i < this.matrix.length; i++) {
                if (this.matrix[i] == null) {
                    if (thatMatrix[i] != null) return false;
                } else {
                    if (!this.matrix[i].equals(thatMatrix[i])) return false;
                }
            }
        return true;
    }

    public int hashCode(){
        return hash;
    }

}
