package com.ibm.doc.samples;

import com.ibm.doc.base.DocBaseCommandResult;
import com.ibm.doc.base.DocBaseServlet;
import com.ibm.doc.clientapi.DocHostData;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Sample servlet that dispatches transaction requests to sample commands.
 */
public class DocSampleServlet extends DocBaseServlet
{
    /**
     * REQ_RUNTRAN to REQ_RELTRAN are positions in COMMAND_TABLE. Keep the constants and the table
     * in the same order.
     */
    private final static int REQ_UNKNOWN = -1;
    private final static int REQ_RUNTRAN = 0;
    private final static int REQ_RESTRAN = 1;
    private final static int REQ_RELTRAN = 2;
    
    protected static final long serialVersionUID = 1L;
    
    public final static String PATH_RUNTRAN = "/run.transaction";
    public final static String PATH_RESTRAN = "/resume.transaction";
    public final static String PATH_RELTRAN = "/reload.transaction";
    
    /**
     * determineRequest returns an index into this table, so each entry's index must equal its REQ_
     * constant.
     */
    private static final String[] COMMAND_TABLE= { PATH_RUNTRAN,
        PATH_RESTRAN,
        PATH_RELTRAN};
    
    
    private ServletConfig mServletConfig;
    private Hashtable             mInitData = new Hashtable();
    
    public DocSampleServlet()
    {
        super();
    }
    
    
    public void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
    {
        String   err_str    =   "DocSampleServlet";        /* Error log prolog          */
  
        String   strServletAPIVersion    =    null;      /* Servlet API version       */
        StringBuffer   tmpStringBuffer   =    new StringBuffer();
                         
        String          strReqQS        =    null;
        Hashtable       data            =    new Hashtable();;
  
        /* check if servlet container supports API v2.4.  If yes, the          */
        /* setCharacterEncoding interface can be used to get a UTF-8 stream   */
  
        // Get the servlet API version
        mServletContext  = getServletContext();
        tmpStringBuffer.append(mServletContext.getMajorVersion());
        tmpStringBuffer.append('.');
        tmpStringBuffer.append(mServletContext.getMinorVersion());
        strServletAPIVersion = tmpStringBuffer.toString();
          
        // Containers below 2.4 lack setCharacterEncoding, so there only the content type header
        // announces UTF-8.
        if (!isServletAPIVersionLower24(strServletAPIVersion))
        {
            req.setCharacterEncoding("UTF-8");
            resp.setCharacterEncoding("UTF-8");
            
        }
        else
        {
            resp.setContentType("text/html; charset='UTF-8'");
        }
  
  
        PrintWriter out = resp.getWriter();
        
        
        strReqQS = req.getQueryString();
  
        // Collect the query and post data; the servlet path selects the command
        
        data = new Hashtable();
        
        getQueryData(err_str, req.getQueryString(), data, true);
        
        getPostData(err_str, req, data, true);
        
        traceHttpRequest(req, resp, data);
        
        // A path that matches no table entry gives REQ_UNKNOWN, which ends in "Invalid Request".
        int iCmdIdx = determineRequest(req.getServletPath());
        
        try
        {        
            DocSampleCommand cmd = null;
            
            switch(iCmdIdx)
            {
                case REQ_RUNTRAN:
                /////  whenever u places a new command type in add a case statement
                cmd = new DocRuntransactionCommand(req, resp, data, true);
                
                break;
                
                
                
            case REQ_RESTRAN:
                /////  whenever u places a new command type in add a case statement
                cmd = new DocResumetransactionCommand(req, resp, data, true);
                // Only the resume command needs the context, to read and remove the stored host
                // data.
                cmd.setServletContext(getServletContext());
                
                break;
                
                
            case REQ_RELTRAN:
                /////  whenever u places a new command type in add a case statement
                cmd = new DocReloadTransactionCommand(req, resp, data, true);
                
                break;
                
                default:
                    throw new DocCommandException("Invalid Request");
            }
            
            
            // When the cmd is created, let us execute it
            DocBaseCommandResult docres = cmd.executeCommand();
            
            // Storing happens before the response is written, so a resume sent as soon as the
            // run's response arrives can find the host data.
            if (docres.isRemember())
            {
               rememberObject(docres);
            }
            
            
            // Return type 1 writes the string as the body, and 2 sends it as the redirect
            // location. Any other value raises an exception.
            switch (docres.getReturnType())
            {
                // This will be xml
                case 1:
                    out.println(docres.getResultString());
                    out.close();
                break;
                
                // Here we want to redirect
                case 2:
                    resp.sendRedirect(docres.getResultString());
                break;
                
                default:
                    throw new DocCommandException("Undefined Return Type");
                
            }        
           
        }
        catch (Exception e)
        {
            // Every failure, including an unknown path or return type, is printed as a stack trace
            // into the response body rather than sent as an error status.
            e.printStackTrace(out);
        }
    }
    
    public void doPost(HttpServletRequest req, HttpServletResponse resp)
    throws ServletException, IOException
    {
        // Posts are handled exactly like gets.
        doGet(req, resp);
    }
    
    public void init(ServletConfig config) throws ServletException
    {
        
        super.init(config);
        
    }
    
    /**
     * Exact, case-sensitive match on the servlet path. Returns REQ_UNKNOWN when no entry matches.
     */
    private int determineRequest(String strCmd)
    {
        int iIdx = REQ_UNKNOWN;
        
        for (int i = 0; i < COMMAND_TABLE.length; i++)
        {
            if (strCmd.equals(COMMAND_TABLE[i]))
            {
                iIdx = i;
                break;
            }
        }
        
        return iIdx;
        
    }
    
    /**
     * Synchronized so that, on this servlet instance, the check of the old attribute and the store
     * happen as one step.
     */
    private synchronized void rememberObject(DocBaseCommandResult docres)
    {
        String strKey = docres.getRememberKey();
        Object obj = docres.getObject2Remember();
        // Only a free key or one holding the host data of an earlier run may be stored
        Object old = getServletContext().getAttribute(strKey);
        // A key already holding anything other than DocHostData is left untouched, and the new
        // object is dropped.
        if (old != null && !(old instanceof DocHostData))
        {
            return;
        }
        getServletContext().setAttribute(strKey, obj);
    }
    
}
