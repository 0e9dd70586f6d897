package com.ibm.doc.asf;

import com.ibm.doc.base.DocBaseCommandException;
import com.ibm.doc.base.DocBaseCommandResult;
import com.ibm.doc.base.DocBasics;
import com.ibm.doc.util.DocNLSBaseObject;
import com.ibm.doc.util.DocNLSObject;
import com.ibm.doc.util.DocTracer;
import com.ibm.doc.util.DocTrcLogLister;

import java.io.PrintWriter;
import java.io.StringReader;
import java.util.Hashtable;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Command that lists the available trace and log files for download.
 */
public class DocDiagCommand extends DocSessionCommand
{


	private String mDefaultLanguage = null;
	private String mGenericTrcFileName = null;
	private String mGenericTrcFileExtension = null;
	private String mGenericLogFileName = null;
	private String mGenericLogFileExtension = null;

	private String mXSLPath = null;

	private ServletOutputStream mStream = null;
	private PrintWriter         mPrintWriter = null;


    /**
     * @param theRequest HTTP request associated with this command.
     * @param theResponse HTTP response associated with this command.
     * @param theErrorTable HTTP error detail for this command.
     */
    public DocDiagCommand(HttpServletRequest theRequest, 
                          HttpServletResponse theResponse,
                          Hashtable theErrorTable,
                          boolean noOperationExpected)
    {
    	 super(theRequest, theResponse, theErrorTable, noOperationExpected);

    	DocTracer.getInstance().traceConstructor(this);
    }

    /**
     * Sets the default installation language.
     */
    public void setDefaultLanguage(String theString) 
    {
       mDefaultLanguage = theString;
    }

    /**
     * Sets the XSL document path to be used.
     */
    public void setXSLPath(String theString) 
    {
       mXSLPath = theString;
    }

    /**
     * Sets the generic trace file name.
     */
    public void setGenericTrcFileName(String theString) 
    {
       mGenericTrcFileName = theString;
    }

    /**
     * Sets the generic trace file extension.
     */
    public void setGenericTrcFileExtension(String theString) 
    {
       mGenericTrcFileExtension = theString;
    }

    /**
     * Sets the generic log file name.
     */
    public void setGenericLogFileName(String theString) 
    {
       mGenericLogFileName = theString;
    }

    /**
     * Sets the generic log file extension.
     */
    public void setGenericLogFileExtension(String theString) 
    {
       mGenericLogFileExtension = theString;
    }

    /**
     * Sets the print writer used to capture the servlet output.
     */
    public void setPrintWriter(PrintWriter thePrintWriter) 
    {
       mPrintWriter = thePrintWriter;
    }

    /**
     * Sets the output stream used to capture the servlet output.
     */
    public void setOutputStream(ServletOutputStream theStream) 
    {
       mStream = theStream;
    }


    /**
     * Execute this command when this servlet is asked to execute it.
     * @return vCommandResult Result of the Command's execution.
     */
    public DocBaseCommandResult executeCommand()
        throws DocBaseCommandException
    {
        // vHtmlMode is always 0, so only the XSL branch runs and the return type is always 4.
        int vHtmlMode = 0;
        StreamResult vFrameResponse = null;

        StringReader vXMLStringReader = null;
        StreamSource vXSLStreamSource = null;
        String vTrcLogDownloadString = null;
        
        //create the command result to send back as the result of executing
        //this command.
        DocDiagCommandResult vCommandResult = new DocDiagCommandResult();

        // The plain HTML download page is never selected; the XSL listing is always used.
        if (vHtmlMode > 0) {
           vCommandResult.setDiagHtmlString(getTrcLogDownloadHtmlString());
           vCommandResult.setReturnType(1);
        } else {
	       // Get Translated Filentries from vTrcLogLister
	       vTrcLogDownloadString = getTrcLogDownloadContent();
	    
	       //Construct java.io.StringReader obj from the XML doc string
	       vXMLStringReader = new StringReader(vTrcLogDownloadString);
	       DocTracer.getInstance().traceUser(this, "executeCommand() mXSLPath = " + mXSLPath);
	       DocTracer.getInstance().traceUser(this, "executeCommand() vTrcLogDownloadString = " + vTrcLogDownloadString);
        
	       // A freshly constructed StringReader is never null, so only the "not null" trace can
	       // appear.
	       if (vXMLStringReader == null)
	       {
	   	      DocTracer.getInstance().traceError(this,"executeCommand()   vXMLStringReader was null");
	       }
	       else
	       {
		      DocTracer.getInstance().traceUser(this,"executeCommand()   vXMLStringReader was not null");
	       }

	       // Now perform the XSL transformation in order to generate a Frame-Set
	       vXSLStreamSource = new StreamSource(new StringBuffer(mXSLPath).append("doctrcloglist.xsl").toString());
	       vFrameResponse = transform(new StreamSource(vXMLStringReader),vXSLStreamSource);
	       DocTracer.getInstance().traceUser(this,"executeCommand()   After transform()");

          // Set the result in the command Result.
	      vCommandResult.setStreamResult(vFrameResponse);

          // Set the return type in the command result.
          vCommandResult.setReturnType(4);
        }

        return vCommandResult;
    }
    
	/**
	 * Gets the XML listing of the trace and log files.
	 * @return String containing the listing.
	 */
	private String getTrcLogDownloadContent()
	{
		DocTracer.getInstance().traceUser(this, "Before constructor of DocTrcLogLister");
		DocTrcLogLister vDocTrcLogLister = new DocTrcLogLister(mGenericTrcFileName,
		                                                     mGenericTrcFileExtension,
		                                                     mGenericLogFileName,
		                                                     mGenericLogFileExtension);
		DocTracer.getInstance().traceUser(this, "After constructor of DocTrcLogLister");
		String vTrcLogXMLString = vDocTrcLogLister.getTrcLogXMLString();
		DocTracer.getInstance().traceUser(this, " vDocTrcLogLister.getTrcLogXMLString() = " + vTrcLogXMLString);
		return vTrcLogXMLString;
	}
	
	/**
	 * Performs transformation using the XSL sheet provided.
	 */
    private StreamResult transform(StreamSource theSource, 
                                   StreamSource theTemplateSource)
    {
		// Output goes to mPrintWriter, which must be set before executeCommand runs; the same
		// result is returned even when the transform fails.
		StreamResult vFrameResult = new StreamResult(mPrintWriter);
		Transformer vTranformer = null;
		TransformerFactory vTFactory = null;
		DocNLSBaseObject vNLSBaseObject = null;

          try {
              vTFactory = TransformerFactory.newInstance();
              vTranformer = vTFactory.newTransformer(theTemplateSource);
              

			  try
			  {
				// If the NLS lookup throws, vNLSBaseObject stays null and the getMessage call
				// below then fails with a NullPointerException, which the catch blocks do not
				// handle.
				vNLSBaseObject = DocNLSObject.getInstance(mDefaultLanguage);
			  }
			  catch (Exception e)
			  {
			  	DocTracer.getInstance().traceError(this, "An Exception occured in DocDiagCommand transform() when creating a DocNLSBaseObject");
			  }

			  String vKeyCopyrightInternational = vNLSBaseObject.getMessage("DOC1071I", new String[] {" ", " "});

			  // set some parameters (to access from the style sheet)
			  vTranformer.setParameter("apathsarelative", "N");
			  vTranformer.setParameter("adc4asfversion", "1.2.2.1.1601 ");
			  vTranformer.setParameter("alangelement", mDefaultLanguage);
			  // The stylesheet receives directories derived from the configured file names, not
			  // the file names themselves.
			  vTranformer.setParameter("atrcdirectory", getTrcLogDirectory(mGenericTrcFileName));
			  vTranformer.setParameter("alogdirectory", getTrcLogDirectory(mGenericLogFileName));
			  vTranformer.setParameter("zcopyright", vKeyCopyrightInternational);


			  vTranformer.setParameter("ztxtlabdownloadtitle", vNLSBaseObject.getString("TXT_LAB_DOWNLOADTITLE"));
			  vTranformer.setParameter("ztxtlabdownloadlisttrcdirectory", vNLSBaseObject.getString("TXT_LAB_DOWNLOADLISTTRCDIRECTORY"));
			  vTranformer.setParameter("ztxtlabdownloadlistlogdirectory", vNLSBaseObject.getString("TXT_LAB_DOWNLOADLISTLOGDIRECTORY"));
			  vTranformer.setParameter("ztxtlabdownloadlisttrcfiles", vNLSBaseObject.getString("TXT_LAB_DOWNLOADLISTTRCFILES"));
			  vTranformer.setParameter("ztxtlabdownloadlistlogfiles", vNLSBaseObject.getString("TXT_LAB_DOWNLOADLISTLOGFILES"));
			  vTranformer.setParameter("zDOC0561E", vNLSBaseObject.getMessage("DOC0561E"));

			  vTranformer.setParameter("ztxtbutdownload", vNLSBaseObject.getString("TXT_BUT_DOWNLOAD"));
			  vTranformer.setParameter("ztxtbutreset", vNLSBaseObject.getString("TXT_BUT_RESET"));
			  vTranformer.setParameter("ztxtbuthelp", vNLSBaseObject.getString("TXT_BUT_HELP"));


              vTranformer.transform(theSource, vFrameResult);
          }
          catch (TransformerConfigurationException e)
          {
			  DocTracer.getInstance().traceError(this,
                                                  "transform() Exception occurred: "
                                                  + e.toString());
          }
          catch (TransformerException e)
          {
			  DocTracer.getInstance().traceError(this,
                                                  "transform() Exception occurred: "
                                                  + e.toString());
          }

          return vFrameResult;
	}

	/**
	 * Builds a simple HTML download page.
	 * @return String containing the HTML page.
	 */
	private String getTrcLogDownloadHtmlString()
	{
		StringBuffer vSBuffer = new StringBuffer();
		vSBuffer.append("<html>");
		vSBuffer.append("<head>");
		vSBuffer.append("</head>");
		vSBuffer.append("<body>");
		vSBuffer.append("<h1>Sample donwload page</h1>");
		vSBuffer.append("</body>");
		vSBuffer.append("</html>");
		return vSBuffer.toString();
	}

	/**
	 * gets trace or log directory
	 * @param theGenericFileName containing trace or log file name
	 * @return String containing the directory.
	 */
	private String getTrcLogDirectory(String theGenericFileName)
	{
		String vDocTrcLogDirectory = null;
        int vLastSeparatorIndex = -1;

        if (theGenericFileName != null && theGenericFileName.length() > 0)
        {
        	// Only the platform file separator is searched for, so a name containing only '/' on
        	// Windows is returned whole.
        	vLastSeparatorIndex = theGenericFileName.lastIndexOf(DocBasics.SYSTEMPROPERTY_FILESEPARATOR);
	        if (vLastSeparatorIndex < 0)
	        {
	        	// A name with no separator is returned unchanged as the directory. For example,
	        	// "trace.log" gives "trace.log", while "/var/doc/trc" gives "/var/doc".
	        	vDocTrcLogDirectory = theGenericFileName;
	        }
	        else
	        {
	        	vDocTrcLogDirectory = theGenericFileName.substring(0, vLastSeparatorIndex);
	        }
        }
		// Null or empty input yields null, which is passed as is to setParameter.
		return vDocTrcLogDirectory;
	}

}
