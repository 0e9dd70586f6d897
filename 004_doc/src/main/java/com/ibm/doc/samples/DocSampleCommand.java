/*
 * Base for the sample commands: it holds the request, response, parameter table and test-driver
 * flag that each subclass reads in executeCommand. When the flag is set, the constructor fetches
 * the shared tracer and logs every parameter; otherwise mTracer stays null. The constructor never
 * sets the servlet context, so commands that need it depend on setServletContext being called
 * before executeCommand.
 */
package com.ibm.doc.samples;

import com.ibm.doc.base.DocBaseCommandResult;

import com.ibm.doc.util.DocTracer;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class DocSampleCommand
{
    protected HttpServletRequest     mReq = null;
    protected HttpServletResponse    mRes = null;
    protected Hashtable              mData = null;
    protected boolean                mbTestDriver = false;
    /**
     * Stays null unless bTestDriver was true, so tracing calls are safe only under that flag.
     */
    DocTracer                        mTracer = null;
    ServletContext                   mContext = null;
    
    public DocSampleCommand(HttpServletRequest req, HttpServletResponse res, Hashtable data, boolean bTestDriver)
    {
        mReq = req;
        mRes = res;
        mData = data;
        mbTestDriver = bTestDriver;
        
        if (mbTestDriver)
        {
            mTracer = DocTracer.getInstance();
            // Trace the construction of this command
            mTracer.traceConstructor(this);
            traceRequest();
        }
        
    }
    public abstract DocBaseCommandResult executeCommand() throws DocCommandException;
    
    protected void traceRequest()
    {
        @SuppressWarnings("unused")
        String strContentType = mReq.getContentType();
        String strQuery = mReq.getQueryString();
        String strServletPath = mReq.getServletPath();
        
        // Each value is cast to String, so a non-String value raises ClassCastException; the catch
        // below traces it instead of failing construction.
        Enumeration        eNum      =   mData.keys();
        String             strKey    =   null;
        String             strVal    =   null;
            
        try
        {
            while (eNum.hasMoreElements())
            {
                strKey = (String)eNum.nextElement();
                strVal = (String)mData.get(strKey);
                        
                mTracer.traceUser(this, "Key=" + strKey + " Val=" + strVal);
            }
        }
        catch(Exception e)
        {
            mTracer.traceThrowable(this, e);
        }
    }
    
    public void setServletContext(ServletContext context)
    {
        mContext = context;
    }
}
