package com.ibm.dltj.trellis;

/**
 * The interface for dictionary lookup and extracts information of lattice.
 *
 */
public interface WeightExtractor {
	//Signal for copyright
    String COPYRIGHT = Trellis.COPYRIGHT;

    //Initialize lookup
    void open();
    //Extract lattice information
    void extract(int aStartIndex, int anEndIndex, Object anElement, WeightBuffer aWeights);
    //Clear data
    void close();
}
