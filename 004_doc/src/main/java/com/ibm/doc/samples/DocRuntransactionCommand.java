package com.ibm.doc.samples;

import com.ibm.doc.base.DocBaseCommandResult;

import com.ibm.doc.clientapi.DocSampleHostCalls;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DocRuntransactionCommand extends DocSampleCommand
{

    public DocRuntransactionCommand(HttpServletRequest req, HttpServletResponse res, Hashtable data, boolean bTestDriver)
    {
        super(req, res, data, bTestDriver);
    }

    /**
     * Runs the business application. When a correlator is given, it asks the servlet to keep the
     * host data so a later resume request can use it.
     */
    public DocBaseCommandResult executeCommand() throws DocCommandException
    {
        DocBaseCommandResult res = new DocRuntransactionResultObject();
        
        DocSampleHostCalls     rclient     =  null;
        
        // Make some changes to the dochere if needed
        
        setHere();
        
        // Based on this value, our next step will be determined
        String strRetType = (String)mData.get("docrettype");
         
        if (mbTestDriver)
        {
            mTracer.traceUser(this, "About to process a runtransaction request");
        }
        
        // Invoke the business application through the host calls
        rclient = new DocSampleHostCalls(mData,null,"http://");
        String docresult = rclient.invokeBusinessApplication(true);
        
        res.setResultString(docresult);
        // The resume request (DocResumetransactionCommand) finds the host data in the servlet
        // context under the correlation value.
        String strCorrel = (String)mData.get("doccorrel");
        // Without a correlator nothing is remembered, and that run cannot be resumed later.
        if (strCorrel != null)
        {
            res.setObject2Remember(strCorrel, rclient.getHostData());
            res.setRemember(true);
        }
                
        // Any value other than "xml", including a missing one, makes the result string a redirect
        // target.
        if ("xml".equalsIgnoreCase(strRetType))
        {
            // 1 = return the result string as xml
            res.setReturnType(1);
        }
        else
        {
            // 2 = redirect to the result string
            res.setReturnType(2);
        }
        
      
        if (mbTestDriver)
        {
            mTracer.traceUser(this, "Back from runtransaction request");
            mTracer.traceUser(this, "Result=" + res);
        }
        return res;
    }
    
    /**
     * Replaces a dochere of "*" with this request's server name, port and context path, e.g.
     * example.org, 9080 and /app give example.org:9080/app. Any other value is left as it is.
     */
    private void setHere()
    {
        String strHere = (String)mData.get("dochere");
        StringBuffer bufHere = new StringBuffer();
        String strNewHere = null;
        
        if (strHere.equals("*"))
        {
            bufHere.append(mReq.getServerName());
            bufHere.append(':');
            bufHere.append(mReq.getServerPort());
            bufHere.append(mReq.getContextPath());
            
            strNewHere = bufHere.toString();
            
            mTracer.traceUser(this, "Real Here=" + strNewHere);
            
            mData.put("dochere", strNewHere);
        }
        
        return;
    }
}
