package com.ibm.doc.base;

import com.ibm.doc.util.DocTracer;

/**
 * DocInvalidXMLDocException<br>
 * This exception is thrown if a XML document, for example a TagConfig
 * document is not valid.
 */
public class DocInvalidXMLDocException extends DocBaseException
{
  /**
   * Message used by the no-argument constructor.
   */
  private static final String ERR_INVALID_XML_DOC="XML Document is invalid or not complete";
  private String   mErrorText;

  public DocInvalidXMLDocException()
  {
    super( ERR_INVALID_XML_DOC );

    DocTracer tracer = DocTracer.getInstance();
    // Tracing is skipped when no tracer instance is available.
    if( tracer != null ) tracer.traceConstructor(this);
  }

   /**
    * Uses the caller's text as the message in place of the default.
    */
   public DocInvalidXMLDocException(String lS )
   {
     super( lS );

     DocTracer traceThis = DocTracer.getInstance();
     if( traceThis!=null ) traceThis.traceConstructor( this );
   }

}
