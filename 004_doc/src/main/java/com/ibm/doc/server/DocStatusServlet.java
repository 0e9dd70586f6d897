/*
 * Servlet that answers GET with a single line giving the session count of the DocASFSessionControl
 * kept in the servlet context under "GLOBALOBJ". init stores the context and config that doGet
 * later reads.
 */
package com.ibm.doc.server;

import com.ibm.doc.asf.DocASFSessionControl;
import com.ibm.doc.util.DocTracer;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet reporting the number of active sessions
 */
public class DocStatusServlet extends HttpServlet
{
	/**
	 * Set in init. doGet reads the session control from this context.
	 */
	protected ServletContext mServletContext=null;
    protected ServletConfig mServletConfig =null;
    
    /**
	 * @see javax.servlet.GenericServlet#destroy()
	 */
	public void destroy()
	{
		super.destroy();
	}

	/**
	 * @see javax.servlet.GenericServlet#init(javax.servlet.ServletConfig)
	 */
	public void init(ServletConfig config) throws ServletException
	{
		super.init(config);
		
		try
        {
            this.mServletContext= config.getServletContext();
            mServletConfig = config;
            
        }
        catch (Exception e)
        {
        	e.printStackTrace();
		
		}
	}


	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		DocTracer.getInstance().traceUser(this,"Hallo Status-Servlet");
		// The attribute must already have been stored under "GLOBALOBJ" before any GET arrives.
		DocASFSessionControl lGSC = (DocASFSessionControl)mServletContext.getAttribute("GLOBALOBJ");
		int liSessions = lGSC.getSessionCount();
		PrintWriter lOut = response.getWriter();
		lOut.println("So Many Sessions: " + liSessions);
		// Closing the writer ends the response body after the one line.
		lOut.close();
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		// POST writes only a console line and returns an empty response.
		System.out.println("StatusServlet -- doGet()");
	}

	
}
