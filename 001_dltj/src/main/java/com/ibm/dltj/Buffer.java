package com.ibm.dltj;

interface Buffer {
    String COPYRIGHT = "\n\n(C) Copyright Example Holdings 2003, 2005.\n\n";
   
    /**
     * Empty the buffer
     */
    void clear();

    /**
     * Return the limit within the array
     */
    int limit();

    /**
     * Return the remaining space
     */
    int remaining();

    /**
     * Return the position just behind the buffer
     */
    int position();

    /**
     * Make the buffer larger
     */
    int grow();

    /**
     * Absorb the data from another buffer of the same type.
     */
    void addAll(Buffer more);
}
