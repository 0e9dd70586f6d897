/*
 * Carries an optional search string for a command result, with a flag recording whether a string
 * was ever set.
 */
package com.ibm.doc.server;

import com.ibm.doc.base.DocBaseCommandResult;

/**
 * <b><code>DocGeneralServletResult</code></b> is the class
 * that holds an optional search string of a command result.
 */
public class DocGeneralServletResult extends DocBaseCommandResult
{
    
    private String  mSearchString = null;
    private boolean mbHasSearch   = false;
    
    public DocGeneralServletResult()
                           
    {
        super();
    }
    
    public void setSearchString(String p_searchstrings )
    {
         mSearchString = p_searchstrings;
         // The flag stays true after any call, even when null is passed, so hasSearchString
         // reports that a set happened rather than a non-null value.
         mbHasSearch = true;
    }
     
    public String getSearchString()
    {
         return mSearchString;
    } 
    
    public boolean hasSearchString()
    {
         return  mbHasSearch ;
    } 
       
   }
