package com.ibm.dltj.trellis;

/**
 * Container of lattice data for {@link WeightTrellis} implementation. The judgement and 
 * propagation of minimum cost is basically performed in this class.
 */

final class WeightEdgeListElement implements EdgeListElement {
	//Signal for copyright
   public static final String COPYRIGHT = Trellis.COPYRIGHT;

   static String getCopyright() {
      return COPYRIGHT;
   }

int startIndex;
int endIndex;
int weight;
Object gloss;
WeightEdgeListElement next;

public int getStartIndex() {
   return startIndex;
}

public int getEndIndex() {
   return endIndex;
}

public Object getGloss() {
   return gloss;
}

public EdgeListElement getNext() {
   return next;
}

/**
 * next points back toward the start of the text until reverse is called.
 */
void set(int aStartIndex, int anEndIndex, int aWeight, Object aGloss, WeightEdgeListElement aNext) {
   startIndex = aStartIndex;
   endIndex = anEndIndex;
   weight = aWeight;
   gloss = aGloss;
   next = aNext;
}

/**
 * Reverses the chain in place and returns the new head. The old head becomes the tail, with next
 * set to null.
 */
WeightEdgeListElement reverse() {
   WeightEdgeListElement here = this;
   WeightEdgeListElement there = here.next;
   here.next = null;
   while ( null != there ) {
      WeightEdgeListElement temp = there.next;
      there.next = here;
      here = there;
      there = temp;
   }
   return here;
}
   
}
