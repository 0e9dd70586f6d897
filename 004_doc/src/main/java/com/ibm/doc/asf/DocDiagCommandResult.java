/*
 * Extends the session command result with a diagnostics HTML string and a StreamResult prepared
 * for output, both set and read by callers through their accessors. Both constructors fill the
 * inherited result string with the same fixed HTML page.
 */
package com.ibm.doc.asf;

import com.ibm.doc.util.DocTracer;

import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.transform.stream.StreamResult;

/**
 * Diag-specific extension to the Result object.
 * 
 * In addition to the normal object, it also contains a 
 * StreamResult prepared for the output.
 */
public class DocDiagCommandResult extends DocSessionCommandResult 
{
   private StreamResult mStreamResult = null;
   private String     mDiagHtmlString = null;
   /**
    * Shared by every instance. Loading this page in a browser runs fnShowResult from the body's
    * onload handler, which shows an alert before the placeholder body text.
    */
   private static String mResponse =  "<html>" +
                     "<head>" +
                   "<script>" + 
		            "function fnShowResult()" + 
		            "{" + 
		            "alert(\"DiagCommandResult: \");" + 
		            "}" + 
                   "</script>" + 
                     "<body onload=\"fnShowResult()\">" + 
                           "DiagCommandResult Body" + 
                     "</body>" + 
                   "</html>";
   
   /**
    * Keeps the parent's default state, then replaces the inherited result string with the fixed
    * diagnostics page.
    */
   public DocDiagCommandResult ()
   { 
      super();
      mResultString = mResponse;
   }

   /**
    * Gives the same result string as the no-argument constructor, but first records the
    * construction with the DocTracer singleton.
    */
   public DocDiagCommandResult (
      HttpServletRequest  oRequest, 
      HttpServletResponse oResponse, 
      Hashtable           oConfig)
   { 
      super(); 
      DocTracer lTracer; lTracer = DocTracer.getInstance();
      lTracer.traceConstructor (this);
      
      mResultString = mResponse;
   }
   
   public void setDiagHtmlString( String aStr){
      mDiagHtmlString = aStr ;  
   }
   public String getDiagHtmlString(  ){
      return  mDiagHtmlString;  
   }   
   public void setStreamResult(StreamResult oStreamResult) 
   { 
      mStreamResult = oStreamResult;
   }
   public StreamResult getStreamResult( ) 
   { 
      return mStreamResult;
   }
   public void returnStreamdata (HttpServletResponse pResponse)  throws IOException{
      
   }
   public void returnWriterdata (HttpServletResponse pResponse)  throws IOException{
      
   }

} // DocDiagCommandResult
