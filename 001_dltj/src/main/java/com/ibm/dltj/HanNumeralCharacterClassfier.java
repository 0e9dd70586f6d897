/*
 * Classifies single characters for numeral parsing: two methods test for separators, and the value
 * lookups return a number or INVALID_NUMBER.
 */
package com.ibm.dltj;

interface HanNumeralCharacterClassfier {

  public static final String COPYRIGHT =
    "\n\n(C) Copyright Example Vendor 2003, 2005.\n\n";

  public static final int INVALID_NUMBER = -1;

  boolean isComma(char theChar);
  boolean isPoint(char theChar);
  int toRadix(char theChar);
  int toSmallMultiplierFactor(char theChar);
  int toBigMultiplierFactor(char theChar);
  int toTensMultiple(char theChar);
}
