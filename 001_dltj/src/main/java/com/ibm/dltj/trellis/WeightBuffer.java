/*
 * Stores lattice candidates in parallel arrays: the same index holds a start offset, end offset,
 * element, gloss and weight, and size counts the used slots. The arrays grow in blocks of eight,
 * and clear only resets size, so the storage is reused.
 */
package com.ibm.dltj.trellis;

import com.ibm.dltj.util.ArrayResize;

/**
 * The class represents a buffer of lattice information data.
 */

public final class WeightBuffer {
    //Signal for copyright
   public static final String COPYRIGHT = Trellis.COPYRIGHT;

   static String getCopyright() {
      return COPYRIGHT;
   }

int[] startIndices; //start offsets
int[] endIndices; //end offsets
Object[] elements; //gloss of candidate elements
Object[] glosses; //additional information for gloss related to the {elements}
int[] weights; //weight of the candidate element for Trellis
/**
 * Arrays grow to multiples of this size, and size is the number of used slots.
 */
private static final int BLOCK_SIZE = 8;
int size = 0;

WeightBuffer() {
   super();
   startIndices = new int[BLOCK_SIZE];
   endIndices = new int[BLOCK_SIZE];
   elements = new Object[BLOCK_SIZE];
   glosses = new Object[BLOCK_SIZE];
   weights = new int[BLOCK_SIZE];
}

/**
 * All arrays get anInitialSize slots; with 0, the first add grows them to BLOCK_SIZE.
 */
WeightBuffer(int anInitialSize) {
   //limited package private constructor
	
   super();
   startIndices = new int[anInitialSize];
   endIndices = new int[anInitialSize];
   elements = new Object[anInitialSize];
   glosses = new Object[anInitialSize];
   weights = new int[anInitialSize];
}

void clear() {
   size = 0;
}

public void add(int aStartIndex, int anEndIndex, Object anElement, Object aGloss, int aWeight) {
   // When the arrays are full they grow to the next multiple of BLOCK_SIZE above size, so at size
   // 8 they become 16 long.
   if ( elements.length == size ) {
      final int newLength = (size / BLOCK_SIZE + 1) * BLOCK_SIZE;
      startIndices = (int[])ArrayResize.resize(startIndices, newLength);
      endIndices = (int[])ArrayResize.resize(endIndices, newLength);
      elements = (Object[])ArrayResize.resize(elements, newLength);
      glosses = (Object[])ArrayResize.resize(glosses, newLength); 
      weights = (int[])ArrayResize.resize(weights, newLength);
   }
   startIndices[size] = aStartIndex;
   endIndices[size] = anEndIndex;
   elements[size] = anElement;
   glosses[size] = aGloss;
   weights[size] = aWeight;
   size++;
}

/**
 * Appends the other buffer's entries after this one's. The arrays grow once the combined size
 * reaches their length: length 8, size 5 and 3 more give rem 8 and a new length of 16.
 */
void append(WeightBuffer buffer) {
    int len = elements.length;
    int rem = size + buffer.size;
    if (len <= rem) {
        int newLen = (rem / BLOCK_SIZE + 1) * BLOCK_SIZE;
        startIndices = (int[])ArrayResize.resize(startIndices, newLen);
        endIndices = (int[])ArrayResize.resize(endIndices, newLen);
        elements = (Object[])ArrayResize.resize(elements, newLen);
        glosses = (Object[])ArrayResize.resize(glosses, newLen);
        weights = (int[])ArrayResize.resize(weights, newLen);
    }
    // The copies start at slot size, so the existing entries stay in place.
    System.arraycopy(buffer.startIndices, 0, startIndices, size, buffer.size);
    System.arraycopy(buffer.endIndices, 0, endIndices, size, buffer.size);
    System.arraycopy(buffer.elements, 0, elements, size, buffer.size);
    System.arraycopy(buffer.glosses, 0, glosses, size, buffer.size);
    System.arraycopy(buffer.weights, 0, weights, size, buffer.size);
    size += buffer.size;
}

}
