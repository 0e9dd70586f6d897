/*
 * Turns a span of a CharacterIterator into a normalized string in one of three ways, chosen by a
 * type code: a plain numeral, a digit date with separators, or a Han date with era, year, month
 * and day markers. Numerals and Han dates both pass through one shared
 * HanNumeralCharacterNormalizer, built from the classifier given to the constructor. The Han date
 * path then splits that output at marker characters. Both date paths produce year-month-day joined
 * by hyphens. The Han form writes 0 for any part it did not find. The digit date path reads the
 * iterator directly and returns null when the span holds anything it cannot parse.
 */
package com.ibm.dltj;

import java.text.CharacterIterator;

final class HanNormalizer {

  public final static String COPYRIGHT =
    "\n\n(C) Copyright Example Vendor 2003, 2005.\n\n";

  private final static String ZERO = "0";

  private final static String HYPHEN = "-";

  /**
   * Era prefixes tested against the start of the normalized Han date, in array order; the first
   * match wins, and each index lines up with ERA_YEAR.
   */
  private final static String[] ERA =
  {"\u6c11\u56fd", "\u6c11\u570b", "\u660e\u6cbb", "\u5927\u6b63", "\u662d\u548c", "\u5e73\u6210"};

  /**
   * Base year for each era prefix; one less than it is added to the era year, so era year 5 at
   * index 2 gives 1867 + 5 = 1872.
   */
  private final static int[] ERA_YEAR =
  { 1912, 1912, 1868, 1912, 1926, 1989 };
  
  /**
   * Type codes that select the branch taken in normalize.
   */
  public final static int NUMBER = 1;
  public final static int ALNUM_DATE = 2;
  public final static int HAN_DATE = 3;

  private final HanNumeralCharacterNormalizer normalizer;

  public HanNormalizer(HanNumeralCharacterClassfier theClassifier) {
    normalizer =
      new HanNumeralCharacterNormalizer(theClassifier);
  }


  /**
   * theStart and theEnd are iterator indexes with theEnd exclusive, since every branch stops once
   * the index reaches theEnd.
   */
  public final String normalize(
    CharacterIterator theText,
    int theStart,
    int theEnd,
    int theType) {

    String answer;

    switch (theType) {
      case HanNormalizer.NUMBER :
        answer = normalizeNumber(theText, theStart, theEnd);
        break;

      case HanNormalizer.ALNUM_DATE :
        answer = normalizeAlnumDate(theText, theStart, theEnd);
        break;

      case HanNormalizer.HAN_DATE :
        answer = normalizeHanDate(theText, theStart, theEnd);
        break;

      default :
        // unknown type, so default to NUMBER
        answer = normalizeNumber(theText, theStart, theEnd);
    }

    return answer;
  }

  
  final String normalizeNumber(
    final CharacterIterator theText,
    final int theStart,
    final int theEnd) {

    return normalizer.normalize(theText, theStart, theEnd);
  }


  /**
   * Normalizes the span as numerals first, so digit characters become decimal text while marker
   * characters pass through unchanged. It then scans that string once, cutting off a part at each
   * year, month or day marker, with partStart holding where the current part begins.
   */
  final String normalizeHanDate(
    final CharacterIterator theText,
    final int theStart,
    final int theEnd) {


    final int oldIndex = theText.getIndex();

    theText.setIndex(theStart);

    final StringBuffer buffer = new StringBuffer();

    String normalized =
      normalizer.normalize(theText, theStart, theEnd);

    try {
      String era = null;
      int eraYear = 0;
      int eraIdx = 0;
      for (; eraIdx < ERA.length; eraIdx += 1) {
        era = ERA[eraIdx];
        if (normalized.startsWith(era)) {
          // Storing one less than the base makes era year 1 map to the base year itself.
          eraYear = ERA_YEAR[eraIdx] - 1;
          break;
        }
      }
      
      String year = ZERO;
      String month = ZERO;
      String day = ZERO;
  
      // With no era prefix the loop ends with eraIdx equal to ERA.length, so the scan starts at 0
      // and eraYear stays 0, which leaves a plain year unchanged, e.g. 2005 stays 2005.
      int partStart = (eraIdx == ERA.length) ? 0 : era.length();
      for (int idx = partStart; idx < normalized.length();idx += 1){
        switch(normalized.charAt(idx)){
          case '\uC77C':
          case '\u65E5':
          case '\u53F7':
            // -- day --
            day =
              normalized.substring(partStart, idx);
            partStart = idx + 1;
            break;
          case '\uC6D4':
          case '\u6708':
            // -- month --
            month =
              normalized.substring(partStart, idx);
            partStart = idx + 1;
            break;
          case '\uB144':
          case '\u5E74':
            // -- year --
            String rawYear = normalized.substring(partStart, idx);
            // -- convert the era year
            if ("\u5143".equals(rawYear)){
              // A year part equal to this single character counts as year 1 of the era.
              year = Integer.toString(eraYear + 1);
            } else {
              // parseInt throws NumberFormatException for an empty or non-digit year part, and the
              // catch below then returns the normalized text as it is.
              year = Integer.toString(eraYear + Integer.parseInt(rawYear));
            }
            partStart = idx + 1;
            break;
          // Each of these code points gives a month number by itself, with no digits before it;
          // any text since partStart is dropped.
          case '\u32C0':
            month = "1";
            partStart = idx + 1;
            break;
          case '\u32C1':
            month = "2";
            partStart = idx + 1;
            break;
          case '\u32C2':
            month = "3";
            partStart = idx + 1;
            break;
          case '\u32C3':
            month = "4";
            partStart = idx + 1;
            break;
          case '\u32C4':
            month = "5";
            partStart = idx + 1;
            break;
          case '\u32C5':
            month = "6";
            partStart = idx + 1;
            break;
          case '\u32C6':
            month = "7";
            partStart = idx + 1;
            break;
          case '\u32C7':
            month = "8";
            partStart = idx + 1;
            break;
          case '\u32C8':
            month = "9";
            partStart = idx + 1;
            break;
          case '\u32C9':
            month = "10";
            partStart = idx + 1;
            break;
          case '\u32CA':
            month = "11";
            partStart = idx + 1;
            break;
          case '\u32CB':
            month = "12";
            partStart = idx + 1;
            break;
        }
      }
      // Puts the caller's iterator position back before the date string is built.
      theText.setIndex(oldIndex);
      
      // Parts never matched stay "0", so a text with only a year and a month yields e.g. 2005-3-0.
      return
        buffer.append(year).append(HYPHEN).append(month)
              .append(HYPHEN).append(day).toString();
    } catch (NumberFormatException e){
      // -- the year is not a number: return the plain normalized text
      return normalized;
    }
  }
  
  
  /**
   * Reads digits in '0'..'9' or U+FF10..U+FF19, split by '/', '.' or '-', into up to three
   * numbers. It picks which is year, month and day from their values, the widths of the parts and
   * any apostrophe. It returns null unless every character up to theEnd was consumed.
   */
  final String normalizeAlnumDate(
    final CharacterIterator theText,
    final int theStart,
    final int theEnd) {

    int tokenIdx = theStart;
    
    int partAttached = -1; // can be: -1 (unattached), 0 (before), 1 (middle), 2 (after)
    
    // part1 and part2 hold the finished first and second numbers, while part3 collects the digits
    // of the part being read, so after the loop it holds the last part.
    int part1 = 0; // before part
    int part2 = 0;
    int part3 = 0;
    // sep1 and sep2 are absolute iterator indexes, so sep1 - theStart is the first part's width
    // and sep2 - sep1 is one more than the second part's width.
    int sep1 = 0;
    int sep2 = 0;
    int partIdx = 0;
    
    theText.setIndex(theStart);
    for (; tokenIdx < theEnd; tokenIdx += 1){
      
      // A fourth part stops the loop early, leaving tokenIdx below theEnd so the method returns
      // null.
      if (partIdx >= 3){
        break;
      }
      
      final char theChar = theText.current();
      if (('\'' == theChar) || ('\u2019' == theChar) || ('\u02BC' == theChar)){
        partAttached = partIdx;  // apostrophe marks the abbreviated year part
      } else if ('0' <= theChar && theChar <= '9'){
        part3 = part3 * 10 + (theChar - '0');
      } else if ('\uFF10' <= theChar && theChar <= '\uFF19'){
        part3 = part3 * 10 + (theChar - '\uFF10');
      
      } else if (('/' == theChar) || ('.' == theChar) || ('-' == theChar)){
        // Only the first two separators are recorded; a third one raises partIdx to 3, and the
        // check above then ends the parse at the next character.
        if (partIdx == 0){
          part1 = part3;
          sep1 = tokenIdx;
        } else if (partIdx == 1){
          part2 = part3;
          sep2 = tokenIdx;
        }
        partIdx += 1;
        part3 = 0;
        
        char sep = theChar;
      } else {
        // Any other character ends the loop, and the tokenIdx check below then returns null.
        break;
      }
      
      theText.next();
    }
    
    if (tokenIdx == theEnd){
      
      int year;
      int month;
      int day;
      
      // -- work out which part holds the year
      if (partAttached == 0){  // abbreviated year first
        // Two-digit years are expanded around 29, so '05 gives 2005 and '98 gives 1998.
        year = part1 + ((part1 <= 29) ? 2000 : 1900);
      } else if (partAttached == 2){  // abbreviated year last
        year = part3 + ((part3 <= 29) ? 2000 : 1900);
      } else if ((part1 <= 31) &&
            ((sep1 - theStart < 2) ||
             (sep2 - sep1 != 1) || 
             (theEnd - sep2 != 1)
            )
        ){
        // Reached when part1 is at most 31 and the part widths do not point to a leading year;
        // here the year is part3, e.g. "4/3/2005" with theStart 0 has sep1 - theStart = 1 and
        // takes year 2005.
        if ((part3 <= 31) &&
            ((sep1 - theStart != 1) ||
             (sep2 - sep1 != 1) ||
             (theEnd - sep2 > 2)
            )
          ){
          year = part3;
        } else {
          year = part3;
        }
      } else {
        // year month day
        year = part1;
        // Setting partAttached to 0 makes the next step take the month from part2 and the day from
        // part3, so "2005/3/4" gives 2005-3-4.
        partAttached = 0;
      }

      // -- now work out which order the month and day should be in.
      if (partAttached == 0){
        month = part2;
        day = part3;
      } else if ((part2 <= 12) &&
            ((sep1 - theStart != 1) ||
             (sep2 - sep1 != 2)
            )
        ){
        // day month year
        day = part1;
        // Taken when part2 can be a month and the first or second part is wider than one
        // character, e.g. "14/3/2005" gives 2005-3-14.
        month = part2;
      } else {
        // month day year
        month = part1;
        // Otherwise the first number is the month, e.g. "4/3/2005" gives 2005-4-3 and "4/13/2005"
        // gives 2005-4-13.
        day = part2;
      }
  
      
      return
        new StringBuffer()
          .append(year)
          .append(HYPHEN)
          .append(month)
          .append(HYPHEN)
          .append(day)
          .toString();
    } else {
      // The span held a character that is not a digit, separator or apostrophe, or it held more
      // than three parts.
      return null;
    }
  } // normalizeAlnumDate

} // HanNormalizer
