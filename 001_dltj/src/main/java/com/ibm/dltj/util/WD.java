package com.ibm.dltj.util;

/**
 * This class implements a Weighted Distance algorithm that given two input strings
 * computes the distance. 
 * There are no 'transpositions' - consecutive place reversals
 * Therefore deletions, insertions, and replacements are reported to have
 * the same distance equal to 1.
 * Naive implementations end up in exponent, so we
 * optimize the algorithm by using a threshold.
 * As soon the distance gets bigger than the threshold stop the recursion.
 */

class WD {
   /** The copyright statement. Static to avoid creating instance variables in objects of this class. */
   static String getCopyright()
   {
     return "\n\n(C) Copyright IBM Corp. 2003, 2005.\n\n";
   }

  /**
   * If the distance between two Strings exceeds this threshold,
   * it is given up, as we consider such strings preset significant difference
   */
  public static final int DISTANCE_THRESHOLD = 2;

  /**
   * Computes the distance between two strings; Integer.MAX_VALUE if either is null.
   */
  public static int GetDist(String str1, String str2) {
    if(str1 == null || str2 == null) {
      return Integer.MAX_VALUE;
    }
    return CalcDist(str1.toCharArray(), 0, str2.toCharArray(), 0, 0);
  }

  private static int CalcDist(char a1[],int i1, char a2[], int i2, int result) {
    // greedy - as soon the distance gets big, give up - not interested. high presision
    // is better than large amount of suggestions
    if(result > DISTANCE_THRESHOLD) return result;
    if(i1 < a1.length && i2 < a2.length) {
      if(a1[i1] == a2[i2]) {
        return CalcDist(a1,i1+1, a2, i2+1, result);
      } else {
        // Deletion, insertion and substitution each cost 1 and the cheapest branch wins; without
        // the threshold the branching is exponential.
        int distance1 = CalcDist(a1,i1+1, a2, i2, result + 1);
        int distance2 = CalcDist(a1, i1, a2, i2+1, result + 1);
        int distance3 = CalcDist(a1, i1+1, a2, i2+1, result + 1);

        if(distance1 < distance2) distance2 = distance1;
        if(distance2 < distance3) distance3 = distance2;
        // The child calls already count result, so the cheapest branch is the total distance.
        result = distance3;
        return result;
      }
    } else if(i1 == a1.length) {
      // add remaining chars deleted
      result += a2.length - i2;
      return result;
    } else if(i2 == a2.length) {
      // replace remaining chars
      result += a1.length - i1;
    }
      return result;
  }
}
