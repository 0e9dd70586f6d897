/*
 * Test servlet that reads a command from the query string and echoes its name and parameters as an
 * HTML page. DocSampRequest parses the query string and yields an index, which is used both to
 * look up a name in SA_COMMANDS and to choose a branch by the IDX_ constants. Only doGet builds a
 * page.
 */
package com.ibm.doc.samples;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

/**
 * The sample test JSPs and classes provided with DC4ASF is an example
 * of one way a business application can be implemented.
 */

public class DocW3Sample extends HttpServlet{
	public static final String COMMAND = "command";
	public static final String CMD_SIGNON = "signon";
	public static final String CMD_MAIL_VISIBLY = "mailvisibly";
	public static final String CMD_MAIL_INVISIBLY = "mailinvisibly";
	public static final String CMD_MULTI_MAIL = "multimail";
	public static final String CMD_MULTI_PRINT = "multiprint";
	public static final String CMD_SIGNOFF = "signoff";

	public static final String DC4ASF_URL = 
		"http://localhost:8080/dc4asf/servlet?cm=schnueell";
	
	/**
	 * The order here must match the IDX_ values, since doGet uses one index for both the name
	 * lookup and the switch.
	 */
	public static String[] SA_COMMANDS={
		CMD_SIGNON,
		CMD_MAIL_VISIBLY,
		CMD_MAIL_INVISIBLY,
		CMD_MULTI_MAIL,
		CMD_MULTI_PRINT,
		CMD_SIGNOFF
		};
	
	public static final int IDX_SIGNON = 0;
	public static final int IDX_MAIL_VISIBLY = 1;
	public static final int IDX_MAIL_INVISIBLY =2;
	public static final int IDX_MULTI_MAIL = 3;
	public static final int IDX_MULTI_PRINT = 4;
	public static final int IDX_SIGNOFF = 5;
	
	
	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException  {

		// The wrappers add no behaviour of their own; every call passes through to req and resp.
		HttpServletRequestWrapper httpReq = new HttpServletRequestWrapper(req);
		HttpServletResponseWrapper httpRes = new HttpServletResponseWrapper(resp);
		
		System.out.println("Entering doGet()");
		
		String s = httpReq.getQueryString();
		
		DocSampRequest dsr = new DocSampRequest(s);
		// Any int may come back; only 0 through 5 count as known commands below.
		int iSAType = dsr.getCMDIndex();
		
		PrintWriter out = resp.getWriter();
		
		out.println("<HTML>");
		out.println("<BODY>");
		
		out.println("<P>");
		// Unknown commands have no name; they are reported as invalid below
		if (iSAType >= 0 && iSAType < DocW3Sample.SA_COMMANDS.length)
		{
			out.println(DocW3Sample.SA_COMMANDS[iSAType]);
		}
		out.println(" Command received");
		
		out.println("<BR>");
		out.println("Parameters");
		// String.valueOf turns a null parameter object into the text null, so escapeHtml never
		// receives null from here.
		out.println(escapeHtml(String.valueOf(dsr.getParms())));
		
		out.println("</P>");
		
		
		// All six IDX_ cases share one branch and the same passRequest call; every other index,
		// including negative ones, goes to default.
		switch (iSAType)
		{
		case IDX_SIGNON:
		case IDX_MAIL_VISIBLY:
		case IDX_MAIL_INVISIBLY:
		case IDX_MULTI_MAIL:
		case IDX_MULTI_PRINT:
		case IDX_SIGNOFF:
			out.println("<P>");
			out.println("About to make a connection to the dc4asf servlet");
			out.println("</P>");
			
			passRequest(iSAType, dsr);
			
			out.println("<P>");
			out.println("Back from the dc4asf servlet");
			out.println("</P>");
			break;
		
		default:
			out.println("<P>");
			out.println("Command is invalid");
			out.println("</P>");
			break;
		};
		
		out.println("</BODY>");
		out.println("</HTML>");
		
		out.flush();
		out.close();
		
		System.out.println("Leaving doGet()");
	}
	
	protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException  {

	}

	public void destroy() {
		super.destroy();

	}

	public void init() throws ServletException {
		super.init();
		
		System.out.println("DocW3Sample init()");
	}
	
	private void passRequest(int cmd, DocSampRequest req)
	{
		try
		{
			URL url = new URL(DocW3Sample.DC4ASF_URL);
			
			URLConnection urlc = url.openConnection();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
	}
	
	// Escapes text so that request data cannot inject markup into the page
	private static String escapeHtml(String text)
	{
		// Each of the five characters that are special in HTML text or quoted attributes becomes
		// its entity, and all others are copied unchanged; for example a<b&"c becomes
		// a&lt;b&amp;&quot;c. A null argument throws NullPointerException at text.length().
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			switch (c)
			{
			case '<':
				buf.append("&lt;");
				break;
			case '>':
				buf.append("&gt;");
				break;
			case '&':
				buf.append("&amp;");
				break;
			case '"':
				buf.append("&quot;");
				break;
			case '\'':
				buf.append("&#39;");
				break;
			default:
				buf.append(c);
				break;
			}
		}
		return buf.toString();
	}
	
}
