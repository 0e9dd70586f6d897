package com.ibm.doc.asf;

import com.ibm.doc.base.DocBaseCommandException;
import com.ibm.doc.base.DocBaseCommandResult;
import com.ibm.doc.util.DocTracer;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Retrieves a data stream from the application server's
 * preview document directory.
 * 
 */
public class DocPreviewCommand extends DocSessionCommand {

		public static final String EXT_AFP = "afp";
		public static final String EXT_PDF = "pdf";
		
		/**
		 * These values index CTYPES and ETYPES in DocPreviewCommandResult, so they must stay 0 to
		 * 2 in this order.
		 */
		public static final int STREAMTYPE_ANY = 0;
		public static final int STREAMTYPE_AFP = 1;
		public static final int STREAMTYPE_PDF = 2;
	

	/** 
	 * Instance fields
	 */

	private String mPreviewPath = null;
	private ServletOutputStream mStream = null;
	/**
	 * Stays STREAMTYPE_ANY when the extension is neither afp nor pdf.
	 */
	private int mStreamtype = STREAMTYPE_ANY;
	
		
		
	/**
	 * Constructor
	 * 
	 */
	public DocPreviewCommand(HttpServletRequest req,
									HttpServletResponse res,
									Hashtable data,
									boolean verify)
	{
		super(req, res, data, verify);
		DocTracer tracer = DocTracer.getInstance();
		tracer.traceConstructor(this);
	}
	
	
	public void setPreviewPath(String s)
	{
		mPreviewPath = s;
	}
	
	
	public void setOutputStream(ServletOutputStream str)
	{
		mStream = str;
	}

	/**
	 * Set up the preview result based on the request we received
	 */
	public DocBaseCommandResult executeCommand()
		throws DocBaseCommandException
	{
		DocPreviewCommandResult result = null;
		

		//-- Establish the stream type we will transmit
		determineStreamType();
		
		//-- Create a new result object
		result = new DocPreviewCommandResult();
		// determineStreamType must run first, or the result always uses the ANY content type.
		result.setStreamType(mStreamtype);
		result.setResultString("Preview Path: " + mPreviewPath);

		//-- The primary responsibility for this command is to supply the preview file path
		result.setPreviewPath(makePreviewPath());
		
		//-- Indicate that we return data with the StreamWriter
		result.setReturnType(3);
		
		//-- Mark session cookies for invalidation
		result.setInvalidateCookies();
		
		return result;
	}
	
	
	/**
	 * Return a path for the file we are looking for.
	 * 
	 * @return an invariable string pointing to the preview location,
	 *         or null if the requested file lies outside the preview directory
	 */
	private String makePreviewPath()
	{
		DocTracer dtr = DocTracer.getInstance();
		String filename = null;
		StringBuffer collect = new StringBuffer();
		
		collect.append(mPreviewPath);
		String baseDir = collect.toString();
		// Path info is appended directly, e.g. "/data/prev" plus "/a.pdf" gives
		// "/data/prev/a.pdf". "/../x" is caught by the check below.
		collect.append(mReq.getPathInfo());
		filename = collect.toString();
		
		dtr.traceUser(this, "Filename=" + filename);
		if (!isInsideDirectory(baseDir, filename))
		{
			dtr.traceUser(this, "Filename outside preview directory: " + filename);
			return null;
		}
		return filename;
	}
	
	
	/**
	 * Check that the given file name resolves to a location
	 * below the given directory.
	 */
	private static boolean isInsideDirectory(String baseDir, String filename)
	{
		try
		{
			// Canonical paths resolve ".." and symbolic links before comparing. The appended
			// separator keeps "/data/prev2/x" from passing for base "/data/prev".
			String base = new File(baseDir).getCanonicalPath();
			String target = new File(filename).getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			// A target equal to the base directory itself fails, since it lacks the trailing
			// separator.
			return target.startsWith(prefix);
		}
		catch (IOException e)
		{
			// Any failure to canonicalize counts as outside, so the file is refused.
			return false;
		}
	}
	
	
	/**
	 * Examine the request and derive the kind of data a stream 
	 * will provide to the receiving end; the result is stored
	 * as one of the streamed types we support
	 */
	private void determineStreamType()
	{
		// Lower-cased so that e.g. "REPORT.PDF" is recognized as well.
		String filename = mReq.getPathInfo().toLowerCase();

		//-- Recognize the PDF extension but don't really do anything else yet
		if (filename.endsWith(EXT_AFP))
		{
			mStreamtype = STREAMTYPE_AFP;
		}
		if (filename.endsWith(EXT_PDF))
		{
			mStreamtype = STREAMTYPE_PDF;
		}
	}
	
	
	
}
