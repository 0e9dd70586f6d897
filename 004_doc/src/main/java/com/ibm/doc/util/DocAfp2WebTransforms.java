package com.ibm.doc.util;

import com.ibm.afp2pdf.AFP2Pdf;
import com.ibm.afp2pdf.AFP2PdfException;

import java.io.FileOutputStream;

/**
 *
 * This class implements DocPrintPreviewTransform to run:
 * * an external transform command
 * * the IBM AFP to PDF transform
 *
 */
public class DocAfp2WebTransforms implements DocPrintPreviewTransform  {

  private String mProcessCommand = null ;
  /**
   * mRuntimeEnv stays null and mProcessCommand is never assigned here, so transformData(String,
   * String) returns 2 from its else branch.
   */
  private Runtime mRuntimeEnv = null ;

	/**
	 *
	 * Constructor of the transform
	 *
	 */
  public DocAfp2WebTransforms() {
    mRuntimeEnv = null ;
  }

  /**
   * Not used
   *
   * @param aUnused A String
   * @param aCommandAndPath A String
   * @param aTypeOfTransform A String
   */
  public void init(String aUnused, String aCommandAndPath ,String aTypeOfTransform) {
    return;
  }

  /**
   *
   * Not used
   *
   */
  public void cleanUp() {
    return;
  }

  /**
   *
   * Not used
   *
   */
  public int getStatus() {
    return 0 ;
  }

  public boolean useFileAsInput() {
    return false;
  }

  /**
   * This method runs the transform command on the input file to produce the output file.
   *
   * @param aInputFullPath Represents the input with its path.
   * @param aOutputFullPath Represents the output with its path.
   * @return int A success or failure.
   *
   * Returns the exit code of the command, or 2 when the command is missing
   * or could not be run.
   */
  public int transformData(String aInputFullPath, String aOutputFullPath) {

    int lReturnCode = 0 ;
    Process lProcess = null ;


	  // Instantiate a tracer
  	DocTracer lTracer = DocTracer.getInstance() ;

    String[] lCommand = new String[3] ; ;

    //
    // Now Setup the Command Line
    //
    if (mProcessCommand != null) {
      
      // assemble command line
      lCommand[0]  = mProcessCommand ;
      lCommand[1]  = aInputFullPath ;
      lCommand[2]  = aOutputFullPath ;
      // Trace command line for debug purpose
      StringBuffer lSBCommandConcat =  new StringBuffer(mProcessCommand);
      lSBCommandConcat.append(" ");
      lSBCommandConcat.append( aInputFullPath);
      lSBCommandConcat.append(" ");
      lSBCommandConcat.append(aOutputFullPath);
      String lCommandConcat = lSBCommandConcat.toString(); ;;
      lTracer.traceUser(this,
                        "Transforming Print Preview file "
                       +aInputFullPath
                       +" with command \""
                       +lCommandConcat
                       +"\".");
      try {
        // Passing the command as an array keeps paths with spaces as single arguments.
        lProcess = mRuntimeEnv.exec( lCommand, null);

        // We wait for completion
        int lReturnCode2 = lProcess.waitFor();
        lTracer.traceUser(this,
                          "External process ended with return code "
                          +Integer.toString(lReturnCode2)
                          +"."
                          );
        if (lReturnCode2 != 0)
        {
          lTracer.traceError(this,
                             "Error executing the command: "
                             +lCommandConcat
                             +" - rc = "
                             +Integer.toString(lReturnCode2)
                            ) ;
          lReturnCode = lReturnCode2;
        }
      }
      catch (java.lang.Exception ex) {
      lTracer.traceError(this,
                         "An error occured while converting the print preview data stream to PDF. "
                         +ex.toString()) ;
      // Any exception or error, including a null runtime, is reported as return code 2, which
      // cannot be told apart from a command that itself exits with 2.
      lReturnCode = 2;
      }
      catch (java.lang.Error aerr) {
        lTracer.traceError(this,
                           "An error occured while converting the print preview data stream to PDF. "
                           +aerr.toString());
        lReturnCode = 2;
      }
    } // End of processing
    else {
      lReturnCode = 2;
      lTracer.traceError(this,"Transform command is invalid !!") ;
    }
    return lReturnCode;
  }

  /**
   * AFP2PDF transform
   * 
   * This method transforms an AFP datastream into a PDF file by using the 
   * API provided by the IBM AFP2PDF Converter.
   * 
   * @param aInputByteArray Represents the input byte AFP datastream.
   * @param aOutputFullPath Represents the output PDF file with its path.
   * @return int A success or failure.
   *
   * When successful, this method returns 0
   * When unsuccessful, the method returns 2
   */
  public int transformData(byte[] aInputByteArray, String aOutputFullPath) {
    int status = 0;
    // Instantiate the AFP2PDF
    AFP2Pdf afp2pdf = new AFP2Pdf();
    byte[] file = null;

		// Instantiate the configuration object
		DocConfigObject.getInstance();

    DocConfigObject lConfig = DocConfigObject.getInstance() ;

	  // Instantiate a tracer
  	DocTracer.getInstance() ;

    // The formdef path is read from the active preview transform in the configuration; any missing
    // object in this chain throws before the try block.
    String lFormdefPath = lConfig.getASFServletConfigObject().getPreviewObject().getActiveTransform().getPath() ; 

    // Generate AFP2PDF messages
    boolean lMessageOn = true;

    try
    {
      // Load AFP data stream
      afp2pdf.A2PDocStart2( aInputByteArray,
                    lFormdefPath );

      // Set trace
      afp2pdf.A2PGenerateMessages(lMessageOn);

      // Launch Transform
      afp2pdf.A2PXFormDoc();

      // The PDF is held in memory as a byte array before being written to the output path.
      file = afp2pdf.getPDFOutBuf();
    }
    catch (AFP2PdfException e) {
      status = 2;
      e.printStackTrace();
    }
    // The file is written only when the conversion succeeded, so a failed conversion never creates
    // or truncates the output file.
    if (status== 0) {
      // Save PDF file
      try
      {
          FileOutputStream fos = new FileOutputStream(aOutputFullPath);
          fos.write(file);

          fos.close();
          // A2PDocEnd() is only reached after a successful write; if conversion or writing fails
          // it is skipped, and the stream stays open when write() throws.
          afp2pdf.A2PDocEnd(); // release AFP2PDF object
      } catch (Exception e) {
        status = 2;
        e.printStackTrace();
      }
    }
    return status;
  }
}
