/*
 * Exception type for the spell-check code that keeps its message text and reports each
 * construction to the tracer whenever a tracer instance exists.
 */
package com.ibm.doc.spellcheck;

import com.ibm.dltj.DLTException;
import com.ibm.doc.util.DocTracer;

public class DocDLTException extends DLTException {

   private static final boolean DEBUG            = false;

   private static final String  DLT_EXCEPTION_DOC = "DLT Exception raised";
   
   private String mErrorText;
   
   public DocDLTException(){
          
          // The no-argument form uses a fixed message so the exception always carries some text.
          super(DLT_EXCEPTION_DOC);
          mErrorText = DLT_EXCEPTION_DOC;
          
          DocTracer vTracer = DocTracer.getInstance();

          if(vTracer!=null){
              vTracer.traceConstructor(this);
          }          
   }

   public DocDLTException(String aString){
          
          super(aString);

          mErrorText = aString;
          
          DocTracer vTracer = DocTracer.getInstance();
                 
          if(vTracer!=null){
             vTracer.traceConstructor(this);
          }        
   }
}
