package com.ibm.doc.util;

import java.util.StringTokenizer;

/////////////////////////////////////////////////////////////////////////////
//
// Class:      DocQuickStringSort
//
// Purpose:    Sort the entries of a delimited string list (quick sort),
//             for the applet's sortString, which page JavaScript calls.
//
/////////////////////////////////////////////////////////////////////////////

public class DocQuickStringSort
{
  ///////////////////////////////////////////////////////////////////////////
  // public static String sort(String aInputList, String aDelimiterList)
  //
  // Preconditions:  aInputList      the list, e.g. "pear,apple,fig"
  //                 aDelimiterList  the chars that may delimit the entries,
  //                                 e.g. "*&,"
  //
  // Postconditions: The list delimiter is the first char of aInputList that
  //                 is in aDelimiterList. The entries are sorted and joined
  //                 again with it ("apple,fig,pear"); empty entries drop out.
  //                 A list without any of the delimiters is returned as is.
  ///////////////////////////////////////////////////////////////////////////
  public static String sort(String aInputList, String aDelimiterList)
  {
    // Only the first delimiter found counts; other delimiter chars stay inside the entries.
    // Example: "b*c,a" with "*&," gives delimiter ',' and the entries "b*c" and "a".
    char delimiter = 0;
    boolean found = false;

    for (int i = 0; (i < aInputList.length()) && !found; i++)
    {
      if (aDelimiterList.indexOf(aInputList.charAt(i)) > -1)
      {
        delimiter = aInputList.charAt(i);
        found = true;
      }
    }

    // The list is also returned as is when it is empty.
    if (!found)
    {
      return aInputList;
    }

    // StringTokenizer skips empty tokens, so "b,,a" gives two entries and the result "a,b".
    StringTokenizer tokenizer = new StringTokenizer(aInputList, String.valueOf(delimiter));
    String[] entries = new String[tokenizer.countTokens()];
    for (int i = 0; i < entries.length; i++)
    {
      entries[i] = tokenizer.nextToken();
    }

    // A list of delimiters only (",,") has no entries; high is -1, nothing is sorted, and the
    // result is "".
    quickSort(entries, 0, entries.length - 1);

    StringBuffer buffer = new StringBuffer();
    for (int i = 0; i < entries.length; i++)
    {
      if (i > 0)
      {
        buffer.append(delimiter);
      }
      buffer.append(entries[i]);
    }
    return buffer.toString();
  }

  // Sorts aEntries[aLow..aHigh] in place.
  private static void quickSort(String[] aEntries, int aLow, int aHigh)
  {
    while (aLow < aHigh)
    {
      // Middle element as pivot. The unsigned shift keeps the index right even if aLow + aHigh
      // overflows int.
      String pivot = aEntries[(aLow + aHigh) >>> 1];
      int i = aLow;
      int j = aHigh;

      while (i <= j)
      {
        // compareTo orders by char value, so upper case sorts before lower case: "Zoo" before
        // "apple". The pivot lies in the range, so both scans stop within it.
        while (aEntries[i].compareTo(pivot) < 0)
        {
          i++;
        }
        while (aEntries[j].compareTo(pivot) > 0)
        {
          j--;
        }
        if (i <= j)
        {
          String swap = aEntries[i];
          aEntries[i] = aEntries[j];
          aEntries[j] = swap;
          i++;
          j--;
        }
      }

      // Recurse into the smaller part, loop over the larger one.
      if ((j - aLow) < (aHigh - i))
      {
        quickSort(aEntries, aLow, j);
        aLow = i;
      }
      else
      {
        quickSort(aEntries, i, aHigh);
        aHigh = j;
      }
    }
  }
}
