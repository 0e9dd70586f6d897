package com.ibm.doc.asf;

import com.ibm.doc.util.DocTracer;

import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.http.HttpServletResponse;

/**
 * Command Result for the AFP Resource Command.
 * Keeps the found resource as file or nil.
 */
public class DocAFPResourceCommandResult extends DocSessionCommandResult
{

  /** The MIME type for the requested resource */
  public static final String RES_CONTENTTYPE = "image/gif";
  
  /** Hold on to the resource name */
  private String                     m_membername   = null;
  /** The requested resource as byte array*/
  private byte[]                     m_file         = null;
  /** Length of the amount of data to stream back * */
  private int                        m_filelen      = 0;

  public DocAFPResourceCommandResult()
  {
    // stream return type
    mReturnType = 3;
  }

  public DocAFPResourceCommandResult(String    a_commandname,
                                DocASFSession a_session,
                                String        a_tag  )
  {
    mCommandname = a_commandname;
    mSession     = a_session;
    mReturnType = 3;
  }


  public void returnStreamdata(HttpServletResponse aResponse) throws IOException
  {
    OutputStream        l_OutStream = null;
    DocTracer            l_trc       = DocTracer.getInstance();
    //------------------------------------------------------------

    if(( m_file == null ) || ( m_filelen == 0))
    {
      l_trc.traceUser(this, "Resource not found !");
      aResponse.sendError(HttpServletResponse.SC_NOT_FOUND);
      return;
    }

    try
    {
      l_trc.traceUser(this, "About to write the file content");
      l_OutStream = aResponse.getOutputStream();
      // The content type is set after getOutputStream, but it still applies as long as nothing has
      // been written yet.
      aResponse.setContentType(RES_CONTENTTYPE);
            
      // Only the first m_filelen bytes are sent, so the length must not exceed the array size.
      l_OutStream.write(m_file, 0, m_filelen);
      l_trc.traceUser(this, "About to flush and close the ServletOutputStream");
      l_OutStream.flush();
      l_OutStream.close();
      l_trc.traceUser(this, "ServletOutputStream flushed and closed");
    }
    catch (Exception exc)
    {
      // If the response has already been committed, sendError itself throws IOException, which
      // propagates out of this method.
      aResponse.sendError(HttpServletResponse.SC_NOT_FOUND);
      l_trc.traceUser(this, "Resource not written !");
      l_trc.traceThrowable(this, exc);
    }
  }
  // end returnStreamdata

  public void returnWriterdata(HttpServletResponse aResponse) throws IOException
  {
    // Not needed !
  }

  /** Sets the found resource location in the dataset */
  public void setMembername(String aMembername)
  {
    m_membername = aMembername;
  }
  
  /** Sets the found resource content in the dataset. Can be NULL */
  public void setFile(byte[] aFile)
  {
    m_file = aFile;
  }
  
  /** Set the data length of the returned data in the byte array m_file */
  public void setFileLen(int aFilelen)
  {
    m_filelen = aFilelen;
  }
  
}
// end DocAFPResourceCommandResult
