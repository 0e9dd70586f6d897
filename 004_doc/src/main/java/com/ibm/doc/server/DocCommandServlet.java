/*
 * Routes HTTP requests for diagnostic and document commands to command objects, based on which
 * command path occurs in the servlet path. doGet merges query-string and post parameters into one
 * table and maps the servlet path to a request code through determineRequest. It then builds and
 * configures the matching command from the context's init data and writes the command's result as
 * text, a redirect or a stream. doPost first serves a trace or log file download when an action
 * parameter is present, then always hands the same request to doGet. init must run first, because
 * it builds the PDS table and stores the servlet context that the status and AFP resource branches
 * read.
 */
package com.ibm.doc.server;

import com.ibm.doc.asf.DocAFPResourceCommand;
import com.ibm.doc.asf.DocASFSessionControl;
import com.ibm.doc.asf.DocDiagCommand;
import com.ibm.doc.asf.DocPeekCommand;
import com.ibm.doc.asf.DocPreviewCommand;
import com.ibm.doc.asf.DocSessionCommand;
import com.ibm.doc.asf.DocSessionCommandResult;
import com.ibm.doc.asf.DocStatusCommand;
import com.ibm.doc.asf.DocTryCookieCommand;
import com.ibm.doc.base.DocBaseServlet;
import com.ibm.doc.base.DocBasics;
import com.ibm.doc.samples.DocCommandException;
import com.ibm.doc.spellcheck.DocSpellcheckCommand;
import com.ibm.doc.util.DocTracer;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.SocketException;
import java.util.Hashtable;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * <b><code>DocCommandServlet</code></b> is a Servlet instance
 * that handles doGet and doPost requests.  It parses out various
 * parameters and passes them to the requesting command.
 */
public class DocCommandServlet extends DocBaseServlet
{    
	//The servlet context
     protected ServletContext mServletContext = null;

    //The servlet config
     protected ServletConfig mServletConfig = null;

    //Control of the request type
    public static final int REQ_UNKNOWN = -1;
    /**
     * Codes 0 to 8 are the positions of the matching paths in COMMAND_TABLE, and determineRequest
     * returns that position as the code, so the constants and the table must keep the same order.
     */
    public static final int REQ_GETSTATUS = 0;
    public static final int REQ_DESTROY = 1;
    public static final int REQ_SESSLIST = 2;
    public static final int REQ_TRYCOOKIE = 3;
    public static final int REQ_PEEK = 4;
    public static final int REQ_PREVIEW = 5;
    public static final int REQ_DIAG = 6;
    public static final int REQ_AFPR = 7;    
    
  
  /**
   * Spellcheck takes code 8 because its path is the ninth and last entry in COMMAND_TABLE.
   */
  public static final int REQ_SPELLCHK = 8;
    
    
    /**
     * The paths are tested as substrings of the servlet path, not as exact matches, so any servlet
     * path containing one of them selects that command.
     */
    public static final String PATH_GETSTATUS = "/getstatus.dc4asfcommand";
    public static final String PATH_DESTROY = "/destroy.dc4asfcommand";
    public static final String PATH_SESSLIST = "/sessionlist.dc4asfcommand";
    public static final String PATH_TRYCOOKIE = "/trycookie.dc4asfcommand";
    public static final String PATH_PEEK = "/peek.dc4asfcommand";
    public static final String PATH_PREVIEW = "/preview/*";
    public static final String PATH_DIAG = "/diag.dc4asfcommand";
    public static final String PATH_GETAFPR = "/getafpres.dc4asfcommand";
    
    //Spellcheck path
    public static final String PATH_SPELLCHK = "/spellc.dc4asfcommand";
   
    // Control available commands
    private final String[] COMMAND_TABLE = {
        PATH_GETSTATUS, 
        PATH_DESTROY, 
        PATH_SESSLIST, 
        PATH_TRYCOOKIE, 
        PATH_PEEK, 
        PATH_PREVIEW, 
        PATH_DIAG, 
        PATH_GETAFPR,
        PATH_SPELLCHK
    };    
    
    
    /**
     * Built once in init and shared by every AFP resource command created in doGet; it stays null
     * until init has run.
     */
    private Hashtable mPDSTable = null;


    /**
     * Handles HTTP GET requests
     */
    protected void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException
    {
        
         ServletContext sc = getServletContext();
         
         // The encoding is set before any parameters are read, so the query and post data below
         // are decoded as UTF-8.
         req.setCharacterEncoding("UTF-8");
         
         // Init values kept as a context attribute; only the DIAG, PREVIEW and SPELLCHK branches
         // read from it.
         Hashtable contextData = (Hashtable)sc.getAttribute("CONTEXT_INITDATA");

         String szParams = null;
         
         DocSessionCommand cmd = null;
         
         DocASFSessionControl SessionControlObject = null;
         
         DocSessionCommandResult result = null;

         // The query string is parsed into this table first, then the post data is added to it;
         // the merged table is passed to every command built below.
         Hashtable paramtable = new Hashtable();  
        
        DocTracer tracer = DocTracer.getInstance();
        tracer.traceUser(this,"Entering CommandServlet.doGet()");
               
        szParams = req.getQueryString();
        getQueryData("CommandServlet", szParams, paramtable, true);
        
        getPostData("CommandServlet", req, paramtable, true);
        
       traceHttpRequest(req, res, paramtable);
        
       
         int iThisRequest = -1;
         // Check out why are we here !!!
         iThisRequest = determineRequest(req.getServletPath());
        // To print out on the screen
         String szPageNameForErros = null;
        
         // Each branch builds its command and sets the label printed on failure; DESTROY, SESSLIST
         // and unknown paths set only the label, so for them the catch block below prints that
         // label.
         switch ( iThisRequest )
        {
        
			case REQ_GETSTATUS:
            {
                // Build it
                cmd = new DocStatusCommand(req, res, paramtable, true);
                // The shared session control is read from the context stored by init, not from sc,
                // so init must have completed before status requests arrive.
                SessionControlObject = 
                (DocASFSessionControl) mServletContext.getAttribute("GLOBALOBJ");
                cmd.setSessionControlObject(SessionControlObject);
                // Print this to user if error screen
                szPageNameForErros = "Doing GETSTATUS";
                break;
            }
			case REQ_DESTROY:
            {
                szPageNameForErros = "Doing DESTROY";
                break;
            }
            
			case REQ_SESSLIST:
            {
                szPageNameForErros = "Doing SESSIONLIST";
                break;
            }
            
			case REQ_TRYCOOKIE:
            {                      
                cmd = new DocTryCookieCommand(req, res, paramtable, true);

                // Print this to user if error screen
                szPageNameForErros = "Doing TRYCOOKIE";
                break;
            }
			case REQ_PEEK:
            {
                cmd = new DocPeekCommand(req,res,paramtable,true);

                szPageNameForErros = "Doing PEEK";
                break;
            }
			case REQ_DIAG:
            {  
                String szGenericTrcFileName = null;
                String szGenericTrcFileExtension = null;
                String szGenericLogFileName = null;
                String szGenericLogFileExtension = null;
                String szXSLPath = null;
                String szDefaultLanguage = null;

                PrintWriter out = null;
                
                tracer = DocTracer.getInstance();
                tracer.traceUser(this,contextData);
                
               // Each diagnostic setting comes from the init data as a string and is applied
               // through setters after the command is constructed.
               szGenericTrcFileName      = (String)contextData.get("generictrcfilename");
               szGenericTrcFileExtension = (String)contextData.get("generictrcfileextension");
               szGenericLogFileName      = (String)contextData.get("genericlogfilename");
               szGenericLogFileExtension = (String)contextData.get("genericlogfileextension");
               szXSLPath          = (String)contextData.get("xslpath");
               szDefaultLanguage  = (String)contextData.get("defaultlanguage");

               tracer.traceUser(this,"Before constructor of DocDiagCommand ");
                // build the diag command   
                cmd = new DocDiagCommand(req, res, paramtable, true);
               tracer.traceUser(this,"After  constructor of DocDiagCommand ");

                ( (DocDiagCommand) cmd).setDefaultLanguage(szDefaultLanguage);
                ( (DocDiagCommand) cmd).setXSLPath(szXSLPath);
                ( (DocDiagCommand) cmd).setGenericTrcFileName(szGenericTrcFileName);
                ( (DocDiagCommand) cmd).setGenericTrcFileExtension(szGenericTrcFileExtension);
                ( (DocDiagCommand) cmd).setGenericLogFileName(szGenericLogFileName);
                ( (DocDiagCommand) cmd).setGenericLogFileExtension(szGenericLogFileExtension);

                // The writer is fetched before execution and given to the command, so the
                // diagnostic command can write its output straight to the response.
                out = res.getWriter();

                ( (DocDiagCommand) cmd).setPrintWriter(out);  

                szPageNameForErros = "Doing DIAG";
                break;
            }
        
			case REQ_PREVIEW:
            {
                // get the root of the preview path
                
                String szPreviewPath = null;
                // The preview root comes from the "previewdirectory" init value and is set on the
                // command before execution.
                szPreviewPath = (String) (contextData.get("previewdirectory"));
                
                
                cmd = new DocPreviewCommand(req, res, paramtable, true);
                ( (DocPreviewCommand) cmd).setPreviewPath(szPreviewPath);
                
               szPageNameForErros = "Doing PREVIEW";
                break;
            }
            case REQ_AFPR:
            {
                // Every AFP resource command gets the same PDS table that init built.
                cmd = new DocAFPResourceCommand(req, res, paramtable, true);
                ( (DocAFPResourceCommand) cmd).setPDSTable(mPDSTable);
                szPageNameForErros = "Getting an AFP Resource";
                break;
            }
            case REQ_SPELLCHK :{
                String szSpellcheckEnabled = null;
                String szDictionaryPath = null;
                String szEnabledDictionaries = null;
                String szAddendaDictionary =null;
                String szMaxNumberOfCorrectSuggestions = null;
                String szIgnoreTokenListArrayString = null;
                String szDefaultLanguage = null;
                PrintWriter out = null;
                
                tracer = DocTracer.getInstance();
                tracer.traceUser(this,contextData);
                
               // All spellcheck settings, including the suggestion count, are passed as raw
               // strings to the constructor, so any parsing happens inside the command.
               szSpellcheckEnabled      	= (String)contextData.get("spellcheckenabled");
               szDictionaryPath = (String)contextData.get("dictionarypath");
               szEnabledDictionaries           = (String)contextData.get("enableddictionaries");
               szAddendaDictionary            = (String)contextData.get("addendadictionary");
               szMaxNumberOfCorrectSuggestions          = (String)contextData.get("maxnumberofcorrectsuggestions");
               szIgnoreTokenListArrayString = (String)contextData.get("ignoretokenlistarraystring");
               szDefaultLanguage  = (String)contextData.get("defaultlanguage");

               tracer.traceUser(this,"Before constructor of DocSpellcheckCommand ");
                // build the spellcheck command   
                cmd = new DocSpellcheckCommand(req, res, szSpellcheckEnabled, 
                		szDictionaryPath, szEnabledDictionaries,
                		szAddendaDictionary, szMaxNumberOfCorrectSuggestions, 
                		szIgnoreTokenListArrayString, paramtable, true);
                
                
                out = res.getWriter();

                ( (DocSpellcheckCommand) cmd).setPrintWriter(out);  

                szPageNameForErros = "Doing Spellcheck";
                break;
            }
            case REQ_UNKNOWN:
            default:
            {
                szPageNameForErros = "**INVALID REQUEST**";
                break;
            }
        }
        
        //execute the command; requests without a command end up in the error output
        try
        {
            // The command's result decides below how the response is written: 1 text, 2 redirect,
            // 3 stream, 4 nothing.
            result = (DocSessionCommandResult) cmd.executeCommand();
  
            switch (result.getReturnType())
            {
                // redirect
                case 2:
                {
                    // The result string is used as the redirect target.
                    res.sendRedirect(result.getResultString());
                    break;
                }
                // stream
                case 3:
                {
                    try
                    {
                        // A failure while streaming is only traced, so no error label is printed
                        // and the cookie check below still runs.
                        result.returnStreamdata(res);
                    }
                    catch (Exception e)
                    {
                        tracer.traceThrowable(this,e); 
                    }
                    break;
                }
                // nothing to return
                case 4:
                {
                    break;
                }
                // text
                case 1:
                {
                    PrintWriter out = res.getWriter();
                    
                    // The result string is written as one line, and the writer is closed once it
                    // has been written.
                    out.println(result.getResultString());
                    out.close();
                    break;
                }
                default:
                {
                    // Thrown inside the try, so an unknown return type ends in the same catch as a
                    // failed execution and prints the label.
                    throw new DocCommandException("Undefined Return Type");    
                }    
            }
            
            // Cookie invalidation is reached only when execution and output above finished without
            // an exception.
            if (result.need2InvalidateCookies())
            {
                invalidateSessionCookie(req,res);
            }
        }
        catch (Exception e)
        {
        	// handle execution error here
        	tracer.traceThrowable(this,e); 
            // The label chosen in the switch is the whole error response, for example "Doing PEEK"
            // or "**INVALID REQUEST**".
            PrintWriter out = res.getWriter();

            out.println(szPageNameForErros);
            out.close();
            
        }     

  
        tracer.traceUser(this,"Leaving CommandServlet.doGet()");

    }    
    
    /**
     * Handles HTTP POST requests
     */
    protected void doPost(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException
    {
        req.setCharacterEncoding("UTF-8");
        BufferedInputStream oBufferedInputStream = null;
        OutputStream oOutputStream = null;
        File oFile = null;
        String szDownloadFile = null;
        
        DocTracer tracer = DocTracer.getInstance();
        tracer.traceUser(this," CommandServlet.doPost() started ");
        
        // Any non-null value of "action" starts a download; its content is never checked.
        String szAction = req.getParameter("action");
        if (szAction != null)
        {
            tracer.traceUser(this,"Download Button pressed");
            // A rejected or missing selection returns null; new File(null) then throws a
            // NullPointerException, which the last catch below traces.
            szDownloadFile = getDownloadFile(req);

            tracer.traceUser(this,"Selected Download file = " + szDownloadFile);    
    
            try
            {
                res.setBufferSize(50000);
                res.setContentType("text/plain");
                
                // A session is created for the request if none exists yet.
                req.getSession(true);
                
                oFile = new File(szDownloadFile );
                oBufferedInputStream = new BufferedInputStream(
                new FileInputStream(oFile));                     
                
                oOutputStream = res.getOutputStream();
                
                // The attachment name is the whole path string built by getDownloadFile, directory
                // included.
                res.setHeader("Content-Disposition", "attachment; filename=\"" + szDownloadFile + "\"");
                // The file length is cast to int for the header, so it is exact only for files
                // under 2 GB.
                res.setContentLength((int)oFile.length());
                
                int i = 0;
                 // Copies one byte at a time until read returns -1 at end of file; the buffered
                 // stream keeps this from hitting the disk for each byte.
                 while ( (i = oBufferedInputStream.read()) != -1)
                {
                    oOutputStream.write(i);
                }
                 
                 oBufferedInputStream.close();
                 oOutputStream.close();
                // Remove the downloaded file from the server
                 oFile.delete();
              
            }
            catch (SocketException e)
            {
                tracer.traceError(this,"A SocketException occurred "+ e.toString());
            }
            catch (IOException e)
            {
                tracer.traceError(this,"A IOException occurred " + e.toString());
            }
            catch (Exception e)
            {
                tracer.traceError(this,"A Exception occurred :  " + e.toString());
            }
        }

        // Whether or not a download happened, the request is then passed to doGet, which
        // dispatches it again by servlet path on the same response.
        tracer.traceUser(this," CommandServlet.doPost() ended");
		
		
		// Call the upper level doGet
		doGet(req,res);
        
    }

    /**
     * Picks the first checked trace file, or else the first checked log file, from the posted
     * form, builds its full path, and returns null unless that file sits in the folder of the
     * configured generic trace or log file.
     */
    private String getDownloadFile(HttpServletRequest req)
                throws ServletException, IOException
    {
        String vIndex          = null;

        String vNumberOfTrcfiles = null;
        String vNumberOfLogfiles = null;
        
        boolean bFileFound = false;
        int iWhichFile = 0;
        String vTrcfilenameSelected = null;
        String vLogfilenameSelected = null;
        String vDownloadFile = null;
        String vDownloadDir = null;
        
        
        DocTracer tracer = DocTracer.getInstance();
        tracer.traceUser(this,"getDownloadFile() started");

        // Look in the Http Post data and pick out what we need.
        vNumberOfLogfiles = req.getParameter("logfilenumber");
        vNumberOfTrcfiles = req.getParameter("trcfilenumber");

        tracer.traceUser(this,"vNumberOfTrcfiles = " + vNumberOfTrcfiles);
        tracer.traceUser(this,"vNumberOfLogfiles = " + vNumberOfLogfiles);
        int nNumberOfTrcfiles = 0;
        int nNumberOfLogfiles = 0;
        try
        {
             // new Integer throws NumberFormatException on null or non-numeric text, so missing
             // counts stay 0; with trcfilenumber "2" and logfilenumber absent, traces stay 2 and
             // logs 0, but a bad trace count also skips the log parse.
             nNumberOfTrcfiles = (new Integer(vNumberOfTrcfiles)).intValue();
             nNumberOfLogfiles = (new Integer(vNumberOfLogfiles)).intValue();
        }
        catch (NumberFormatException a)
        {
            // Do nothing since the values above are already set to 0.
        }
                
        tracer.traceUser(this,"vTrcfilenumber = " + nNumberOfTrcfiles); 
        tracer.traceUser(this,"vLogfilenumber = " + nNumberOfLogfiles);

        // For each button listed, check if it's pressed
        for (int j = 0; j < nNumberOfTrcfiles; j++)
        {
            if (bFileFound)
                break;
            // Form fields are numbered from 1, so j = 0 checks "cbtrc1"; if "cbtrc2" is present,
            // the name is read from "txtrc2".
            vIndex = (new Integer(j + 1)).toString();
             tracer.traceUser(this,"--Trc vIndex = "+vIndex + " Checkbox = "+req.getParameter("cbtrc" + vIndex));           
              if (req.getParameter("cbtrc" + vIndex) != null)
              {
                  vTrcfilenameSelected = req.getParameter("txtrc" + vIndex);
                  bFileFound = true;
                  iWhichFile = 1;
              }
        }
        // A checked trace file takes precedence, and log checkboxes are scanned only when no trace
        // checkbox was found.
        if (iWhichFile == 1)
        {
            // The directory is taken from the "tdtrc" field and joined with the chosen name using
            // the system file separator.
            vDownloadDir = req.getParameter("tdtrc");
            vDownloadFile = new StringBuffer(
            vDownloadDir)
            .append(DocBasics.SYSTEMPROPERTY_FILESEPARATOR)
            .append(vTrcfilenameSelected)
            .toString();
        }
        else
        {
            for (int j = 0; j < nNumberOfLogfiles; j++)
            {
                if (bFileFound)
                    break;
                
                vIndex = (new Integer(j + 1)).toString();
                tracer.traceUser(this,"--Log vIndex = "+vIndex + " Checkbox = "+req.getParameter("cblog" + vIndex));  
                if (req.getParameter("cblog" + vIndex) != null)
                {
                    vLogfilenameSelected = req.getParameter("txlog" + vIndex);
                    tracer.traceUser(this," vLogFileToDownload = " + vLogfilenameSelected);            
                    bFileFound = true;
                    iWhichFile = 2;
                }
            }
        if (iWhichFile == 2)
            {
                // Log files use the "tdlog" field as their directory, joined the same way as trace
                // files.
                vDownloadDir = req.getParameter("tdlog");
                vDownloadFile = new StringBuffer(
                vDownloadDir)
                .append(DocBasics.SYSTEMPROPERTY_FILESEPARATOR)
                .append(vLogfilenameSelected)
                .toString();
            }
        }
        // The file stays in the folder of the configured trace or log files, which the page lists
        if (vDownloadFile != null)
        {
            // The containment test only runs when a file was selected; it compares against the
            // generic trace name when iWhichFile is 1, otherwise against the generic log name.
            Hashtable contextData = (Hashtable)getServletContext().getAttribute("CONTEXT_INITDATA");
            String vGenericFileName = (String)contextData.get(iWhichFile == 1 ? "generictrcfilename" : "genericlogfilename");
            // Both sides are reduced to canonical directories, so "logs/../logs/a.log" passes when
            // generictrcfilename is "logs/trace"; a ".." that leaves the folder, or a missing
            // config value, fails the test.
            if (vGenericFileName == null || !new File(vDownloadFile).getCanonicalFile().getParentFile()
                    .equals(new File(vGenericFileName).getAbsoluteFile().getParentFile().getCanonicalFile()))
            {
                // Null is the only signal of rejection; doPost then fails to open the file and no
                // download is written.
                vDownloadFile = null;
            }
        }
        tracer.traceUser(this,"vDownloadFile = "+vDownloadFile );
        
        tracer.traceUser(this,"getDownloadFile() ended ");

        return vDownloadFile;
    }

    /**
     * Performs DocCommandServlet initialization on startup of the servlet
     */
    public void init(ServletConfig config) throws ServletException
    {
        
        // The base class initialises first, before the AFP resources and context are set up here.
        super.init(config);
        
        // The PDS table is built once here and kept for every later AFP resource request.
        mPDSTable = DocAFPResourceCommand.init(this);
        
        try
        {
            // Stored so doGet can read the shared session control object for status requests.
            mServletContext = config.getServletContext();
            
            mServletConfig = config;
            
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }    
    }
    
    
     private int determineRequest(String szServletPath)
    {
       int iResult = REQ_UNKNOWN;
 
        // The first table entry found anywhere in the path wins, so "/app/peek.dc4asfcommand"
        // gives 4 and a path with no entry stays REQ_UNKNOWN.
        for (int i = 0; i < COMMAND_TABLE.length; i++) 
        {
            if (szServletPath.indexOf(COMMAND_TABLE[i]) > -1)
            {
                iResult = i;
                break;
            }
        }

        if (iResult == REQ_UNKNOWN)
        {
            // Only reached when no table entry matched; a servlet path such as "/preview" then
            // maps to REQ_PREVIEW (5).
            if (szServletPath.indexOf("/preview") > -1)
            {
                iResult = REQ_PREVIEW;
            }
        }
        return iResult;
    }
 
    
}
