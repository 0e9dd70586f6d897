/*
 * Builds an HTML page that, once loaded, posts a form named swtpostform to the action URL, with
 * one text input per Hashtable entry. The page is built once in the constructor and only read
 * through getForm.
 */
package com.ibm.doc.clientapi;

import java.util.Enumeration;
import java.util.Hashtable;

public class DocSubmitForm
{
   private String mForm ;
   private String mAction ;
   private StringBuffer msbForm ;
   
   private Hashtable mFormdata ;

   public DocSubmitForm(String psAction, Hashtable pFormdata)
   {
       mAction = psAction ;
       mFormdata = pFormdata ;
       msbForm = new StringBuffer() ;
       buildForm() ;
   }

   public String getForm()
   {
       return mForm ;
   }

   // builds a self-submitting HTML post form from the form data
   private void buildForm()
   {
       msbForm.append("<HTML>") ;
       msbForm.append("<BODY onload=\"document.forms['swtpostform'].submit()\">") ;
       msbForm.append("<h1>This PAGE is Java created</h1>") ;
       msbForm.append("<FORM name=\"swtpostform\" method=\"post\" action=\"") ;
       msbForm.append(escapeAttr(mAction)) ;
       msbForm.append("\">") ;
       addFields() ;
       msbForm.append("</FORM>") ;
       msbForm.append("</BODY>") ;
       msbForm.append("</HTML>") ;
       mForm = msbForm.toString() ;

       System.out.println(mForm) ;
   }

   private void addFields()
   {
       String lkey ;
       Enumeration parmskeys = mFormdata.keys() ;
       // Inputs follow Hashtable enumeration order, so the field order is not fixed.
       while (parmskeys.hasMoreElements())
       {
	   lkey = (String) parmskeys.nextElement() ;
	   addInput(lkey, (String) mFormdata.get(lkey)) ;
       }
   }

   private void addInput(String pkey, String pvalue)
   {
       msbForm.append("<INPUT type=\"text\" name=\"") ;
       msbForm.append(escapeAttr(pkey)) ;
       msbForm.append("\" value=\"") ;
       msbForm.append(escapeAttr(pvalue)) ;
       msbForm.append("\">") ;
   }

   // escapes a value for use inside a double-quoted HTML attribute
   private static String escapeAttr(String pvalue)
   {
       // Null stays null, and StringBuffer.append then writes it as the text "null".
       if (pvalue == null) return null ;
       // The ampersand is replaced first so that the entities added afterwards are not escaped
       // again. For example, a"b becomes a&quot;b.
       return pvalue.replace("&", "&amp;").replace("\"", "&quot;")
	   .replace("<", "&lt;").replace(">", "&gt;") ;
   }
}
