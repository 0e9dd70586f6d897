/*
 * Converts numerals in a span of a CharacterIterator into decimal text and copies every other
 * character through unchanged. Each character is tried against the classifier in a fixed order:
 * digit, tens multiple, small multiplier, big multiplier, comma, point. Digits build a pending
 * value, multipliers fold it into a group total, and groups of 10000 or more roll into a grand
 * total. That total is written out when a non-numeral character or the end of the span is reached,
 * and the iterator position is restored before returning.
 */
package com.ibm.dltj;

import java.text.CharacterIterator;

final class HanNumeralCharacterNormalizer {

  public final static String COPYRIGHT =
    "\n\n(C) Copyright Example Vendor 2003, 2005.\n\n";

  private final HanNumeralCharacterClassfier classifier;

  public HanNumeralCharacterNormalizer(
    final HanNumeralCharacterClassfier theClassifier) {

    classifier = theClassifier;
  }


  /**
   * Example with classifier values: digit 3, factor 1000, digit 5, factor 100, digit 2 gives
   * smallTotal 3000, then 3500, and at the end 3500 + 2 = 3502.
   */
  public final String normalize(
    final CharacterIterator theText,
    final int theStart,
    final int theEnd) {

    final int oldIndex = theText.getIndex();
    theText.setIndex(theStart);
    final StringBuffer buffer = new StringBuffer();

    long grandTotal = 0;

    long smallTotal = 0;

    long quantifier = 0; // digits after the decimal point
    long radix = 0;      // digits before the decimal point
    long digit;
    long tensMultiple;

    long smallMultiplyRead = -1;
    long smallMultiple;

    long bigMultiple;

    boolean isDecimal = false;

    // Lets a lone zero be written as "0", since a zero grandTotal on its own prints nothing.
    boolean seenDigit = false;

    theText.setIndex(theStart);
    while (theText.getIndex() < theEnd) {
      char theChar = theText.current();

      // -- check radix
      digit = classifier.toRadix(theChar);
      if (digit != HanNumeralCharacterClassfier.INVALID_NUMBER) {
        seenDigit = true;

        // A group of 10000 or more can only come from a big multiplier; moving it into grandTotal
        // starts a new group, so 230000 followed by digit 5 ends as 230005.
        if (smallTotal >= 10000) {
          grandTotal += smallTotal;
          smallTotal = 0;
        }

        if (isDecimal) {
          quantifier = quantifier * 10 + digit;
        }
        else {
          radix = radix * 10 + digit;
        }
      }

      else if ((tensMultiple = classifier.toTensMultiple(theChar)) !=
        HanNumeralCharacterClassfier.INVALID_NUMBER) {

        if (smallTotal >= 10000) {
          grandTotal += smallTotal;
          smallTotal = 0;
        }
        smallTotal += tensMultiple;
      }

      else if ((smallMultiple = classifier.toSmallMultiplierFactor(theChar)) !=
        HanNumeralCharacterClassfier.INVALID_NUMBER) {

        if (smallTotal >= 10000) {
          grandTotal += smallTotal;
          smallTotal = 0;
        }

        // A fraction before a small multiplier scales the whole value, e.g. 1, point, 5, factor 10
        // gives 1.5 * 10 = 15, and the compound assignment truncates the double to long.
        if (quantifier > 0) {
          radix = (radix == 0) ? 1 : radix;
          smallTotal +=
            concat(radix, quantifier) *
            smallMultiple;

          radix = 0;
          quantifier = 0;
          isDecimal = false;
        }
        else {
          // With no pending digit the factor counts once, so factor 10 followed by digit 2 gives
          // 12.
          radix = (radix == 0) ? 1 : radix;
          smallTotal += radix * smallMultiple;
          radix = 0;
        }
      }

      else if ((bigMultiple = classifier.toBigMultiplierFactor(theChar)) !=
        HanNumeralCharacterClassfier.INVALID_NUMBER) {

        if (quantifier > 0) {
          smallTotal += radix;
          smallTotal = (smallTotal == 0) ? 1 : smallTotal;

          smallTotal =
            (long) (concat(smallTotal, quantifier) *
            bigMultiple);

          radix = 0;
          quantifier = 0;
          isDecimal = false;
        }
        else {
          smallTotal += radix;
          smallTotal = (smallTotal == 0) ? 1 : smallTotal;
          // A big multiplier scales the group plus any pending digits, e.g. 20 + 3 with factor
          // 10000 gives 230000.
          smallTotal *= bigMultiple;
          radix = 0;
        }
      }

      else if (classifier.isComma(theChar)) {
        // comma - ignore
      }

      else if (classifier.isPoint(theChar)) {
        // Only sets the flag; later digits go into quantifier until a multiplier or an unknown
        // character clears it.
        isDecimal = true;
      }

      else {
        // unknown character - reset the world and continue

        smallTotal += radix;
        grandTotal += smallTotal;

        if (quantifier > 0) {
          buffer.append(concat(grandTotal, quantifier));
        }
        else if (grandTotal > 0 || seenDigit) {
          // -- if we never saw a multplying factor, we must have just
          // got a single digit
          buffer.append(grandTotal);
        }

        // The non-numeral character is kept in place, so markers between numbers survive in the
        // output.
        buffer.append(theChar);

        radix = 0;
        smallTotal = 0;
        grandTotal = 0;
        quantifier = 0;

        isDecimal = false;
        seenDigit = false;
      }

      theText.next();
    }

    smallTotal += radix;
    grandTotal += smallTotal;

    if (quantifier > 0) {
      buffer.append(concat(grandTotal, quantifier));
    }
    else if (grandTotal > 0 || seenDigit) {
      // -- if we never saw a multplying factor, we must have just
      // got a single digit
      buffer.append(grandTotal);
    }

    theText.setIndex(oldIndex);

    return buffer.toString();
  }


  /**
   * Concatenates an integral part and fractional part of a double number
   * into a single <code>double</code>.
   */
  private final static double concat(final long theIntegral, final long theFractional) {
    // Divides the fractional digits by 10 until they fall below 1, so 14 becomes 0.14 and
    // concat(3, 14) is 3.14; a fractional part of 0 returns the integral part unchanged.
    double ratio= theFractional;
    while (ratio >= 1) {
      ratio /= 10;
    }
    return ratio + theIntegral;
  }


} // class HanNumeralCharacterNormalizer
