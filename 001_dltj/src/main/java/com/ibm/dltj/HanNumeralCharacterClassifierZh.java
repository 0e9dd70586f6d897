/*
 * Answers the numeral normalizer's per-character lookups from fixed switch tables and keeps no
 * state. Each value method returns INVALID_NUMBER (-1) for a character missing from its table, and
 * the normalizer reads that as a cue to try the next category.
 */
package com.ibm.dltj;

final class HanNumeralCharacterClassifierZh
implements HanNumeralCharacterClassfier {

  public static final String COPYRIGHT =
    "\n\n(C) Copyright Example Vendor 2003, 2005.\n\n";


  public HanNumeralCharacterClassifierZh(
  ) {}


  /**
   * Accepts ASCII ',' and one other code point; the normalizer skips these without touching its
   * totals.
   */
  public boolean isComma(char theChar){
    switch (theChar){
      case ',':
        return true;
      case '\uFF0C':
        return true;
      default:
        return false;
    }
  }

  /**
   * Accepts ASCII '.' and four other code points; a match switches the normalizer to reading
   * fractional digits.
   */
  public boolean isPoint(char theChar){
    switch (theChar){
      case '.':
        return true;
      case '\u30fb':
        return true;
      case '\u00b7':
        return true;
      case '\u0589':
        return true;
      case '\uFF0E':
        return true;
      default: break;
    }

    return false;
  }


  /**
   * Maps ASCII digits, the code points U+FF10..U+FF19 and several Han code points per value onto 0
   * through 9.
   */
  public int toRadix(char theChar){
    switch (theChar){
      case '0':
        return 0;
      case '\u96f6':
        return 0;
      case '\u25ef':
        return 0;
      case '\u3007':
        return 0;
      case '\uFF10':
        return 0;
      case '\u25cb':
        return 0;

      case '1':
        return 1;
      case '\u4e00':
        return 1;
      case '\uFF11':
        return 1;
      case '\u58F9':
        return 1;
      case '\u5F0C':
        return 1;
      case '\u58F1':
        return 1;
      case '2':
        return 2;
      case '\uFF12':
        return 2;
      case '\u4e8c':
        return 2;
      case '\u4e24':
        return 2;
      case '\u5169':
        return 2;
      case '\u8cb3':
        return 2;
      case '\u8cae':
        return 2;
      case '\u5f10':
        return 2;
      case '\u8d30':
        return 2;
      case '\u5f0d':
        return 2;
      case '3':
        return 3;
      case '\uFF13':
        return 3;
      case '\u4e09':
        return 3;
      case '\u53c3':
        return 3;
      case '\u53c2':
        return 3;
      case '\u53c1':
        return 3;
      case '\u5f0e':
        return 3;
      case '4':
        return 4;
      case '\uFF14':
        return 4;
      case '\u56db':
        return 4;
      case '\u8086':
        return 4;
      case '5':
        return 5;
      case '\uFF15':
        return 5;
      case '\u4e94':
        return 5;
      case '\u4f0d':
        return 5;
      case '6':
        return 6;
      case '\uFF16':
        return 6;
      case '\u516d':
        return 6;
      case '\u9646':
        return 6;
      case '\u9678':
        return 6;
      case '7':
        return 7;
      case '\uFF17':
        return 7;
      case '\u4e03':
        return 7;
      case '\u67d2':
        return 7;
      case '8':
        return 8;
      case '\uFF18':
        return 8;
      case '\u516b':
        return 8;
      case '\u634c':
        return 8;
      case '9':
        return 9;
      case '\uFF19':
        return 9;
      case '\u4e5d':
        return 9;
      case '\u7396':
        return 9;
      default: break;
    }

    return HanNumeralCharacterClassfier.INVALID_NUMBER;
  }

  /**
   * Factors 10, 100 and 1000, two code points each; the normalizer multiplies the pending digit by
   * the factor, or counts the factor once when no digit comes before it.
   */
  public int toSmallMultiplierFactor(char theChar){
    switch (theChar){
      case '\u5341':
        return 10;
      case '\u62fe':
        return 10;
      case '\u767e':
        return 100;
      case '\u4f70':
        return 100;
      case '\u5343':
        return 1000;
      case '\u4edf':
        return 1000;
      default: break;
    }

    return HanNumeralCharacterClassfier.INVALID_NUMBER;
  }


  /**
   * Factors 10^4, 10^6 and 10^8, which scale the whole group read so far rather than one digit;
   * their results reach at least 10000, the level at which the normalizer closes a group.
   */
  public int toBigMultiplierFactor(char theChar){
    switch (theChar){
      case '\u4e07':
        return 10000;
      case '\u842c':
        return 10000;
      case '\u5146':
        return 1000000;
      case '\u4ebf':
        return 100000000;
      case '\u5104':
        return 100000000;
      default: break;
    }

    return HanNumeralCharacterClassfier.INVALID_NUMBER;
  }


  /**
   * Single code points worth 20, 30 and 40, which the normalizer adds straight to the group total
   * without a pending digit.
   */
  public int toTensMultiple(char theChar){
    switch (theChar){
      case '\u5345':
        return 30;
      case '\u5eff':
        return 20;
      case '\u534c':
        return 40;
      default: break;
    }

    return HanNumeralCharacterClassfier.INVALID_NUMBER;
  }

}
