/*
 * Replaces entity references written as "&name;" in the string given to setOrg with their mapped
 * text, and getTranslated returns the result. Each name is looked up in a map, which by default
 * holds amp, lt, gt, apos and quot. setOrg must be called before getTranslated; a null string
 * yields an empty result.
 */
package com.ibm.doc.util;

import java.util.Hashtable;

public class ContentsLine {

  /**
   * Keys are entity names without the "&" and ";" delimiters. The second constructor replaces this
   * map entirely, so the five defaults are then absent.
   */
  private Hashtable mMap 		= new Hashtable()	;

  private static final String SYM_AMP			= "amp" ;
  private static final String SYM_LT			= "lt" 	;
  private static final String SYM_GT			= "gt" 	;
  private static final String SYM_APOS   	= "apos";
  private static final String SYM_QUOT		= "quot";

  private static final String VAL_AMP			= "&" 	;
  private static final String VAL_LT			= "<" 	;
  private static final String VAL_GT			= ">" 	;
  private static final String VAL_APOS   	= "'" 	;
  private static final String VAL_QUOT		= "\"" 	;

  private static final char DELIM_START		= '&' 	;
  private static final char DELIM_END			= ';' 	;

  private String mOrg 									=	null			;
  private StringBuffer msbResult        =	new StringBuffer()	;

  public ContentsLine()
  {
    super();
    mMap.put(SYM_AMP,   VAL_AMP);
    mMap.put(SYM_LT,    VAL_LT);
    mMap.put(SYM_GT,    VAL_GT);
    mMap.put(SYM_APOS,  VAL_APOS);
    mMap.put(SYM_QUOT,  VAL_QUOT);
  } // end constructor

  public ContentsLine(Hashtable map)
  {
    super();
    mMap = map;
  } // end constructor

  public void setOrg(String org)
  {
    mOrg = org;
  } // setOrg

  public String getTranslated()
  {
    // deescape only appends, so without this reset a second call would also return the previous
    // result.
    msbResult.setLength(0);
    deescape(mOrg);
    return msbResult.toString();
  } // end getTranslated

  private void deescape(String string) 
  {

    int iref_start = 0  ;
    int iref_end   = 0  ;
    String symstr 	=	null  ;
    String valstr 	=	null	;

   	if (string == null)
   	{
   		return ;
			}
    iref_start = string.indexOf(DELIM_START);


    if (iref_start > -1)
    {
      // An "&" with no following ";" is copied as plain text together with the rest.
      iref_end      = string.indexOf(DELIM_END, (iref_start+1));
      if (iref_end < 0)
      {
        msbResult.append(string);
        return;
      }
      // For "x&lt;y", iref_start is 1 and iref_end is 4, so symstr is "lt".
      symstr        = string.substring(iref_start + 1, iref_end);
      if (iref_start > 0)
      {
		    msbResult.append(string.substring(0, iref_start));
      }
      valstr        = (String) mMap.get(symstr);
      msbResult.append(valstr);
      if (string.length() > (iref_end + 1))
      {
        // Recurses on the remainder, one level per entity, so "a&lt;b&gt;" yields "a<b>".
        deescape(string.substring(iref_end + 1));
      }
    }
    else
    {
      msbResult.append(string);
    }
  } // end deescape

} // end ContentsLine
