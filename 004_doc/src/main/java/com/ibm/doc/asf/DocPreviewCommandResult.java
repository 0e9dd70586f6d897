package com.ibm.doc.asf;

import com.ibm.doc.util.DocTracer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Hashtable;

import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Describes the output of a Preview operation.
 * 
 * The preview file is read and streamed to the client.
 * 
 */

public class DocPreviewCommandResult extends DocSessionCommandResult
{
	/**
	 * Looked up through CTYPES and ETYPES by stream type, not used directly.
	 */
	public static final String ANY_CONTENTTYPE = "text/plain";
	public static final String AFP_CONTENTTYPE = "text/plain";
	public static final String PDF_CONTENTTYPE = "application/pdf";
	public static final String ANY_ENCODING = "gzip, deflate";
	public static final String AFP_ENCODING = "gzip, deflate";
	public static final String PDF_ENCODING = "gzip, deflate";
	
	/** 
	 * Instance fields
	 */
	private String mPreviewPath = null;
	/**
	 * Static and null, so a new result starts with a null result string until one is set.
	 */
	private static String mResponse = null;
	private int mStreamtype = DocPreviewCommand.STREAMTYPE_ANY;
	/**
	 * Index order must match DocPreviewCommand: 0 ANY, 1 AFP, 2 PDF. A type outside 0 to 2 throws
	 * ArrayIndexOutOfBoundsException at the lookup below.
	 */
	public static final String []  CTYPES = {ANY_CONTENTTYPE, AFP_CONTENTTYPE, PDF_CONTENTTYPE};
	public static final String [] ETYPES = {ANY_ENCODING, AFP_ENCODING, PDF_ENCODING};
	
	
	/**
	 * Constructor
	 * @visual.constructor
	 */
	public DocPreviewCommandResult()
	{
		mResultString = mResponse;
	}

	/**
	 * Constructor
	 * @visual.constructor
	 */
	public DocPreviewCommandResult(HttpServletRequest req,
									HttpServletResponse res,
									Hashtable data)
	{
		DocTracer tracer = DocTracer.getInstance();
		tracer.traceConstructor(this);
		mResultString = mResponse;
	}

	
	/**
	 * Modify the stream type we are looking at
	 * 
	 * @param type - integer constant indicating one of the 
	 *   allowed types
	 */
	public void setStreamType(int type)
	{
		mStreamtype = type;
	}
	
	
	/**
	 * Set the String describing the file we want to retrieve
	 */
	public void setPreviewPath(String s)
	{
		mPreviewPath = s;
	}
	
	/**
	 * Used internally; may not be used externally
	 * Reads data from the file we need to access and 
	 * returns that in a stream to the client.
	 * 
	 * @visual.method
	 */
	public void returnStreamdata(HttpServletResponse response)
		throws java.io.IOException
	{
		int readCount = 0;
		int totalCount = 0;
		DocTracer dtr = DocTracer.getInstance();
		byte [] collector = new byte[4096];
		FileInputStream previewFile = null;

		//-- Open the preview file;
		//   catch IO exceptions here by default to relay the request 
		//   about the file not being found.
		try
		{
			dtr.traceUser(this, "About to open preview file: " + mPreviewPath);
			// A null path throws FileNotFoundException here and leads to the 404 branch.
			previewFile = openPreviewFile(mPreviewPath);
			dtr.traceUser(this, (mPreviewPath + " successfully opened"));
			
			dtr.traceUser(this, "About to copy data to client");
			
			OutputStream str = ((ServletResponse)response).getOutputStream();
			String ctype = CTYPES[mStreamtype];
			String etype = ETYPES[mStreamtype];
			
			//-- Try setting Content-Type here
			dtr.traceUser(this, "About to set contentType to \"" +
					ctype +
					'\"');
			((ServletResponse)response).setContentType(ctype);
			
			dtr.traceUser(this, "About to set encodingType to \"" +
					etype +
					'\"');
			((ServletResponse)response).setCharacterEncoding(etype);
			
			try
			{
				// Runs until readPreviewFile reports -1. Zero-length reads are skipped without
				// ending the loop.
				while (readCount > -1)
				{
					readCount = readPreviewFile(
								previewFile,
								collector);
					if (readCount > 0) 
					{
						totalCount += readCount;
						str.write(collector,
								  0,
								  readCount);
						dtr.traceUser(this, "So many bytes copied: " + totalCount);
					}
				}
				
				// Nulled after closing so the finally block does not close it a second time.
				closePreviewFile(previewFile);
				previewFile = null;

				dtr.traceUser(this, "About to flush and close the ServletOutputStream");
				str.flush();
				str.close();
				dtr.traceUser(this, "ServletOutputStream flushed and closed");
			} catch (Exception subE)
			{
				dtr.traceUser(this, "Copy Failed");
				dtr.traceThrowable(this, subE);
			}
		} catch (IOException e)
		{
			dtr.traceUser(this, "Open Failed");
			dtr.traceThrowable(this, e);
			
			//-- At this point, we might not want to 
			//   attempt to invalidate session cookies any more
			//   if we never managed to find a file.
			//-- Send a not-found or File-not-found response
			mbInvalidateCookies = false;
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
		} finally
		{
			// Reached with an open file only when the copy failed before its own close.
			if (previewFile != null)
			{
				closePreviewFile(previewFile);
			}
		}

	}

	/**
	 * No writer data is produced.
	 * 
	 * @visual.method
	 */
	public void returnWriterdata(HttpServletResponse response)
		throws java.io.IOException
	{
	}
	


	
	/****************************************************************
	 * Read the next block of data from the preview file.
	 * 
	 * @param previewFile the opened preview file
	 * @param collector buffer receiving the data
	 * @return the number of bytes read, -1 at end of file
	 */
	private int readPreviewFile(FileInputStream previewFile,
								 byte[] collector)
	{
	  int iRead = 0;
	  DocTracer dtr = DocTracer.getInstance();
	  StringBuffer msg = new StringBuffer();
	  
	  try {
	  // Returns -1 at end of file. Exceptions are also turned into -1, so the copy loop ends as if
	  // the file were complete.
	  iRead = previewFile.read(collector);
	  }
	  catch (Exception e)
	  {
		dtr.traceUser(this, "**Exception**");
		dtr.traceThrowable(this, e);
		iRead = -1;
	  }
	  
	  return iRead;
	}

	/**
	 * Open the file to retrieve
	 */
	public FileInputStream openPreviewFile(String prevDir)
	  throws IOException
	{
		if (prevDir == null)
		{
			// A path refused by makePreviewPath arrives as null. FileNotFoundException is an
			// IOException, so the caller answers 404.
			throw new FileNotFoundException();
		}
		File f = new File(prevDir);
		
		return new FileInputStream(f);
	} 
	
	
	/**
	 * Helper to close the entities we use for the preview file
	 */
	public void closePreviewFile(FileInputStream previewFile)
	{
		DocTracer dtr = DocTracer.getInstance();
		
		dtr.traceUser(this, ("About to close " + 
				previewFile.toString()));
		
		try {
			// A failed close is only traced; the caller continues either way.
			previewFile.close();
			dtr.traceUser(this, ((previewFile.toString()) + 
					" successfully closed"));
		} catch (IOException e)
		{
			dtr.traceUser(this, "Close failed");
			dtr.traceThrowable(this, e);
		}
	}

	
}
