package com.ibm.doc.server;

import com.ibm.doc.base.DocBasics;
import com.ibm.doc.util.DocCfgASFServletObject;
import com.ibm.doc.util.DocCfgPreviewObject;
import com.ibm.doc.util.DocCfgPreviewTransform;
import com.ibm.doc.util.DocCfgPreviewTransformPathObject;
import com.ibm.doc.util.DocConfigObject;
import com.ibm.doc.util.DocLogger;
import com.ibm.doc.util.DocNLSBaseObject;
import com.ibm.doc.util.DocNLSObject;
import com.ibm.doc.util.DocTracer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The File servlet that is responsible for delivering a resource file to a HTTP client. 
 * 
 * The servlet provides the following functions:
 * <ul>
 * 	<li> Read a resource file and return it to the client </li>
 * 	<li> Read a resource file from a PDS partition and return it to the client </li>
 * 	<li> Write an error log record in the event of problems</li>
 * 	<li> Write service trace or debug log records </li>
 * 	<li> Process the servlet parameters</li>
 * </ul>
 */
public class DocASFFileServlet extends DocServlet {
	
	private String mFileLocation = null;
	private DocPDSUtil mPDSUtilObj = null;
	private Hashtable mPDSTable = null;
	
	/**
	 * Shut down the servlet.
	 * 
	 * This method is called by the container.
	 */
	public void destroy() {
		// The shared tracer is closed before the parent shuts down.
		DocTracer.getInstance().close();
		super.destroy();
	}

	/**
	 * Splits the "PDS File Search Path parameter" into a hashtable
	 *
	 * @param   pPDSSearchPath  the PDS Search Path paremeter of the servlet
	 * @return	Hashtable		the hash table with the PDS file search path parameters.
	 */
	private Hashtable buildPDSTable(String pPDSSearchPath)
	{
		Hashtable result = new Hashtable();
		String pdsAbbr;
		String pdsName;
		
		DocTracer.getInstance().traceUser(this, "PDS Search Path:");

		// Entries are ':'-separated "abbr=dataset" pairs, so "OVL=A.B.OVL:PSG=A.B.PSG" maps OVL to
		// A.B.OVL and PSG to A.B.PSG. A token without '=' is skipped. A repeated abbreviation
		// keeps the last value. The split is at the first '=', so the value may itself hold '='.
		StringTokenizer st = new StringTokenizer(pPDSSearchPath, ":");
		while (st.hasMoreTokens()) {
			String s = st.nextToken();
			int i = s.indexOf('=');
			if(i > -1) {
				pdsAbbr = s.substring(0, i);
				pdsName = s.substring(i+1);
				result.put(pdsAbbr, pdsName);
				DocTracer.getInstance().traceUser(this, pdsAbbr + " = " + pdsName);
			} // endif
		} // endwhile

		return result;
	}
	
	/**
	 * Process a HTTP servlet GET request.
	 * <p>This method is called by the container.</p>
	 *
   * @param   pHTTPServletRequest  the request object
   * @param   pHTTPServletResponse the response object
	 * @return	void
	 */
	public void doGet(HttpServletRequest pHTTPServletRequest, HttpServletResponse pHTTPServletResponse) throws ServletException, IOException {
    PrintWriter output = null;
    Hashtable parameters = new Hashtable();
		String extrapath = "";
		
		try {
			DocTracer debugTracer = DocTracer.getInstance();
			
			// mFileLocation stays null whenever init failed or found no usable path. It is the
			// sole gate for serving requests, so every init failure path must leave it null.
			if(mFileLocation != null) {
				String qs = pHTTPServletRequest.getQueryString();
				
				// Post data is read first and query data is parsed after it, so with a duplicate key
				// the query value is the one kept.
				if(qs == null) 
					qs = new String("");
				getPostData(extrapath, pHTTPServletRequest, parameters, false);
				
				getQueryData(extrapath, qs, parameters, false);
				String resname = (String)parameters.get("getfile");
				
				if (resname != null && resname.length() != 0) {
					
					debugTracer.traceUser(this, "Resourcename=" + resname);

					((ServletResponse) pHTTPServletResponse).setContentType("image/gif");
					byte buf[] = nextResource(resname);
					if (buf != null)
					{
						debugTracer.traceUser(this, "Buffer array OK, sending data");
						OutputStream out = ((ServletResponse) pHTTPServletResponse).getOutputStream();
						out.write(buf);
						out.close();
					}
					else
					{
						debugTracer.traceUser(this, "Buffer array==null, sending ERROR");
						pHTTPServletResponse.sendError(HttpServletResponse.SC_NOT_FOUND);
					}
				}
				else {
					DocTracer.getInstance().traceError(this, "No resource name specified or request is not valid !!");
					pHTTPServletResponse.sendError(HttpServletResponse.SC_BAD_REQUEST);
				}
			}
			else {
				DocTracer.getInstance().traceError(this, "Request rejected (Server initialization was not successfull) !!");
				pHTTPServletResponse.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			}
		}
		catch(Exception e) {
			// Any exception, including a write failure after output began, ends here; the stack
			// trace goes to the trace, the client gets a short text. getWriter can itself fail if
			// getOutputStream was already used.
			output = ((ServletResponse) pHTTPServletResponse).getWriter();
			output.println("Exception caught");
			DocTracer.getInstance().traceThrowable(this, e);
			output.close();
		} // endtry 
	}

	/**
	 * Process a HTTP servlet POST request.
	 * <p>This method is called by the container.</p>
	 *
   * @param   pHTTPServletRequest  the request object
   * @param   pHTTPServletResponse the response object
	 * @return	void
	 */
	public void doPost(HttpServletRequest pHTTPServletRequest, HttpServletResponse pHTTPServletResponse) throws ServletException, IOException {
		// POST is served exactly like GET.
		doGet(pHTTPServletRequest, pHTTPServletResponse);
	}

	/**
	 * Read a resource / file and return it to the caller
	 *
   * @param   pResourceName  the name of the resource to be read
	 * @return	byte[]         the byte array containing the resource data
	 */
	private byte[] nextResource(String pResourceName)
	{
		byte buf[] = null;
		
		// A non-null mPDSUtilObj marks PDS mode. init creates it only when the active transform
		// reports a PDS path.
		if(mPDSUtilObj != null) {  // it is a PDS search path
			
			StringBuffer errorsb = new StringBuffer();
			String resname;

			// A leading '/' is dropped so that "/OVL/MEMBER.gif" and "OVL/MEMBER.gif" resolve
			// alike. An empty name never gets here, because doGet rejects it first.
			if(pResourceName.charAt(0) == '/') 
				resname =  pResourceName.substring(1);
			else 
				resname = pResourceName;

			// The last '/' splits the table key from the member, so "A/B/MEM.gif" gives key "A/B"
			// and member "MEM". The extension is cut at the first '.' after that slash; with no
			// '.', the member runs to the end.
			int delimeter_pos = resname.lastIndexOf('/');
			
			if(delimeter_pos > -1)
			{
				int extension_pos = resname.indexOf('.', delimeter_pos);
				if(extension_pos < 0)
					extension_pos = resname.length();
				
				String pdsabbr = resname.substring(0, delimeter_pos);
				String membername = resname.substring(delimeter_pos+1, extension_pos);
				
				// An abbreviation missing from mPDSTable yields a null pdsname, and that null goes
				// on to readPDSMember and shows as "null" in the trace.
				String pdsname = (String)mPDSTable.get(pdsabbr);
				DocTracer.getInstance().traceUser(this, "PDS Loader: resource = " + pdsname + "(" +  membername +")" );

				buf = mPDSUtilObj.readPDSMember(pdsname, membername, errorsb);

				if(buf == null) 
					DocTracer.getInstance().traceError(this, "PDS Loader: " + errorsb.toString());
			} 
			else
			{
				DocTracer.getInstance().traceError(this, "PDS Loader: Delimiter not found in " + pResourceName);
			} // endif
		}
		else
		{
			// do not allow the resource name to leave the resource file location
			if(pResourceName.indexOf("..") > -1)
			{
				DocTracer.getInstance().traceError(this, "File Loader: Invalid resource name " + pResourceName);
				return null;
			}

			StringBuffer sb = new StringBuffer(mFileLocation);
			sb.append(pResourceName);

			try
			{
				// A read failure is traced and turns into a null buffer, which doGet answers with
				// 404.
				buf = DocBasics.readBinaryFile(sb.toString());
			}
			catch(IOException e)
			{
				DocTracer.getInstance().traceError(this, "File Loader: " + e.toString());
			}
		} // endif

		return buf;
	}

	/**
	 *   
	 *  Init method for this servlet.
	 *
	 * @param   pServletConfig the controlling servlet config object
	 * @return  void
	 * @throws  ServletException  in the event of problems
	 */
	public void init(ServletConfig pServletConfig) throws ServletException
	{
		DocTracer tracer;
		DocConfigObject configObj;
		ByteArrayOutputStream boStream;
		DocCfgASFServletObject storeServletConfigObject;
		DocCfgPreviewObject previewObj;
		DocCfgPreviewTransform activePreviewTransform;
		DocCfgPreviewTransformPathObject previewTransformPathObj;
		
		String vPDSAttribute;
        String vOverlaysDatasetArray[];
        String vPsegsDatasetArray[];
		
        
		// The parent init must run first, because it sets mInitError and mInitErrorDetails, which
		// are tested just below.
		super.init(pServletConfig);
		// Display AUDIT Record 
		DocTracer.getInstance().traceAlways(this, "DocASFFileServlet init() started");

		if(mInitError){
			handleInitError("DOC1000E",
							"An error occurred during the initialization of the servlet parent class.", 
							mInitErrorDetails);
		} 
		else {
			
			configObj        = DocConfigObject.getInstance();
			tracer           = DocTracer.getInstance();
			activePreviewTransform=null;
			
			previewTransformPathObj =null;
			
			vPDSAttribute=null;
            vOverlaysDatasetArray=null;
            vPsegsDatasetArray=null;
			
			try {
				DocNLSObject.createInstance();
			}
			catch(Exception e) {
				// The NLS message object could not be created.
				handleInitError("DOC1012E",
								"The instance of the global configuration class could not be created", 
								e.toString());			
				return;
			}
			
			try {
				storeServletConfigObject = configObj.getASFServletConfigObject();
			}
			catch(Exception e) {
				// The instance of servlet configuration object could not
				// be retrieved from the global configuration object.
				handleInitError("DOC1014E",
								"The instance of the servlet configuration object could not be retrieved from the global configuration object", 
								e.toString());			
				return;
			}

			if(storeServletConfigObject != null) {
				previewObj = storeServletConfigObject.getPreviewObject();
				if(previewObj != null) {
					// Preview Transformation Path
					activePreviewTransform = previewObj.getActiveTransform();
					if (activePreviewTransform == null) {
						handleInitError("DOC1204E","Print Preview: Initialization error (Configuration !!).",""); 
						traceError("",new String[] {"No active Transform was found in the Configuration object !!"});
						return;
					}
					else
					{
						//  use active transformation
						previewTransformPathObj = activePreviewTransform.getPreviewTransformPathObject();
						// When the transform has a path object, the PDS dataset lists are only
						// traced, and mFileLocation is never set. In that branch the servlet
						// rejects every request with 500.
						if(previewTransformPathObj != null) {
							// get PDS Attribute 
							vPDSAttribute = previewTransformPathObj.getPDSAttribute();
							DocTracer.getInstance().traceUser(this, "vPDSAttribute = " + vPDSAttribute);
							
                            //  Check "usage of PDS files" = Y ?
							if(vPDSAttribute.equalsIgnoreCase("Y")) {
								vOverlaysDatasetArray = previewTransformPathObj.getOverlaysDatasetList();
								if(vOverlaysDatasetArray != null  &&  vOverlaysDatasetArray.length > 0) {
									for(int i=0; i<vOverlaysDatasetArray.length; i++) {
									    DocTracer.getInstance().traceUser(this, "Overlays datasets vOverlayDatasetArray[ " + i + " ]= "  + vOverlaysDatasetArray[i]);
									
                                    }
								}
								else {
								    traceError("",new String[] {"Unable to find overlaysdatasets"});
								}
								

								vPsegsDatasetArray = previewTransformPathObj.getPsegsDatasetList();
								if(vPsegsDatasetArray != null  &&  vPsegsDatasetArray.length > 0) {
                                    for(int i=0; i<vPsegsDatasetArray.length; i++) {
                					    DocTracer.getInstance().traceUser(this, "Psegs datasets vPsegsDatasetArray[ " + i + " ]= "  + vPsegsDatasetArray[i]);
                					
                                    } // end for
								}
								else {
				                    traceError("",new String[] {"Unable to find psegs datasets from DocNetworkConfiguration.xml"});					                    
								} // end if
							}
						}
						else {
							mFileLocation = activePreviewTransform.getPath();
							tracer.traceUser(this, "Used (active) Preview Transform = " + activePreviewTransform.getName());
							if(mFileLocation != null) {
								// An empty path leaves mFileLocation as "" instead of null, so
								// requests are accepted and files resolve against the bare
								// resource name.
								if(mFileLocation.length() > 0) {
									if(activePreviewTransform.isPDSPath()) {
										// In PDS mode the path string is a search path, not a
										// directory, so it is parsed into the abbreviation table
										// rather than checked on disk.
										mPDSTable = buildPDSTable(mFileLocation);
										try {
											// try to load the PDS Util class
											mPDSUtilObj = new DocPDSUtil();
										}
										catch(Exception ex) {
											// the PDS Util object could not be created
											mFileLocation = null;
											handleInitError("DOC1204E","Print Preview: Initialization error (Configuration !!).",ex.toString());
										}
										catch(Error e) {
											// the DocPDSUtil class could not be loaded
											boStream = new ByteArrayOutputStream();
											PrintStream ps = new PrintStream(boStream);				
											e.printStackTrace(ps);
											DocTracer.getInstance().traceError(this, "An error occurred when loading the DocPDSUtil class.\nStack Trace:\n" + boStream.toString());
											mFileLocation = null;
											handleInitError("DOC1204E","Print Preview: Initialization error (Configuration !!).",e.toString());
										}
									}
									else {
										// Trim one trailing separator so mFileLocation always
										// lacks it. nextResource appends the request name
										// directly, so "/res/" plus "/a.gif" would give
										// "/res//a.gif"; with the trim it gives "/res/a.gif".
										if(mFileLocation.charAt(mFileLocation.length() - 1) == File.separatorChar)
										{
											mFileLocation = mFileLocation.substring(0,mFileLocation.length() - 1);
										} // endif (path end with separator)
	
										File tmpFile = new File(mFileLocation);
	
										// A missing directory is not treated as an init error. The
										// servlet starts but rejects every request.
										if(tmpFile.exists())
										{
											tracer.traceUser(this, "Resource File Location: " + mFileLocation );
										}
										else
										{
											tracer.traceError(this, "Resource File Location '" + mFileLocation + "' doesn't exist. Servlet will reject in coming requests !!");
											mFileLocation = null;
										} // endif
									} // endif (isPDSPath)
								} // endif (path length > 0)
							} // endif (path != null)
						}
					}
				}
				else {
					// The preview object is missing in the servlet configuration object.
					handleInitError("DOC1027E",
							"The preview directory could not be retrieved from the servlet configuration object",
							"The Preview Object was not found in the Servelt Configuration Object.");
					return;
				}
			}
			else{
				// The instance of servlet configuration object could not
				// be retrieved from the global configuration object.
				handleInitError("DOC1014E",
						"The instance of the servlet configuration object could not be retrieved from the global configuration object", 
						"The method \"getInstance()\" returned a null pointer.");				
				return;
			}
			// Display AUDIT Record 
			DocTracer.getInstance().traceAlways(this, "DocASFFileServlet init() ended");

		}
	}

	/**
	 * Handle an initialization error.
	 *
	 * @param   pInitErrorNumber      the error code
	 * @param   pInitErrorMessage     the message text
	 * @param   pInitErrorDetails     error details (message text)
	 * @return  void
	 */
	private void handleInitError(String pInitErrorNumber, String pInitErrorMessage, String pInitErrorDetails)
	{
		DocLogger logger = DocLogger.getInstance();
		DocTracer tracer = DocTracer.getInstance();
		StringBuffer sb  = new StringBuffer();
		String       traceDetails = "";
		DocNLSBaseObject nlsBaseObject = DocNLSObject.getInstance("en");

		// This marks the servlet as failed without clearing mFileLocation; callers that set it
		// earlier null it themselves.
		mInitError = true;
		this.mInitErrorNumber = pInitErrorNumber;

		// A null code is replaced by "null" so the message lookup and the concatenation below
		// never get null.
		if(this.mInitErrorNumber == null)
			this.mInitErrorNumber = new String("null");

		if(nlsBaseObject != null)
			mInitErrorText = nlsBaseObject.getMessage("DOC1010E");
		else
			mInitErrorText = "An error occurred during the initialization of the servlet.";
		
		if(nlsBaseObject != null)
		{
			// When the message catalog is available, its text for the code replaces the caller's
			// English message. The English text is used only as the fallback.
			sb.append(nlsBaseObject.getMessage(this.mInitErrorNumber));
			sb.append(" (");
			sb.append(this.mInitErrorNumber);
			sb.append(") ");
		}
		else
		{
			sb.append(pInitErrorMessage);
			sb.append(" ");
		}
		
		if(pInitErrorDetails != null)
			sb.append(pInitErrorDetails);
		
		mInitErrorDetails = sb.toString();
		
		// delete the string buffer
		sb.setLength(0);
		
		sb.append(this.mInitErrorNumber);
		sb.append(": ");
		sb.append(mInitErrorText);
		sb.append(" (");
		sb.append(mInitErrorDetails);
		sb.append(")");

		if(logger != null)
		{
			// log the servlet initialization error
			logger.log("DOC1010E", null, this);
			
			// log the specific error message
			logger.log(this.mInitErrorNumber, null, this);
		} // endif

		if(tracer != null)
		{
			// trace the error message
			tracer.traceError(this, sb.toString());
		} // endif

		if(mServletContext != null)
		{
			// log the error message
			mServletContext.log(sb.toString());
		} // endif
	}
}
