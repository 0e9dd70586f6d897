package com.ibm.doc.asf;

import com.ibm.doc.base.DocBaseCommandException;
import com.ibm.doc.base.DocBaseCommandResult;
import com.ibm.doc.base.DocBasics;
import com.ibm.doc.base.DocWASVariables;
import com.ibm.doc.util.DocTracer;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.Binding;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Peek is a convenience command to check what exactly is populated in the naming structure
 *   and the runtime environment of the application server. The output is an XML document
 *   referencing the docpeek.xsl stylesheet, enclosed in the tag pair
 *      <PeekXML>..</PeekXML>
 *
 * Sections are emitted in this order:
 *
 *   1. If the request parameter docwasvarlookup is supplied, the WAS variable of that
 *    name is resolved. The output is bracketed by the tag pair
 *       <WASVars>..</WASVars>
 *     and contains
 *       <WASVarname>..</WASVarname>
 *     with the variable name passed to the function, followed by
 *       <WASVarvalue>..</WASVarvalue>
 *     with the resolved value.
 *
 *   2. If the request parameter doclookup is supplied, it is interpreted as a name to
 *   look up directly from the initial context. The result is bracketed by the tag pair
 *      <LookupResult>..</LookupResult>
 *   which contains
 *     <LookupName>..</LookupName>
 *   followed by
 *     <LookupValue>..</LookupValue>
 *   If a NamingException is thrown, **NOT FOUND** is written as the value; so it is for a
 *   URL of another naming service than java:, which is not looked up.
 *
 *   3. The naming structure is retrieved from the initial context, starting at the
 *   name given in docnamestart, or at the root if none is supplied. Each context
 *   appears in an enclosing tag pair
 *      <Context>...</Context>
 *   which starts with
 *      <ContextName level="n">...</ContextName>
 *   where n starts at zero and increases by one for each nested level. Subcontexts
 *   are reported after the context that contains them. Each binding of a context
 *   is bracketed by
 *      <Element>..</Element>
 *   Within the pair there are
 *      <BindingName>..</BindingName>
 *   to show the name for that element within the naming context,
 *      <ClassName>..</ClassName>
 *   to indicate the data class of the element and either
 *      <StringValue>..</StringValue>
 *   for String values or
 *      <ToStringValue>..</ToStringValue>
 *   with whatever toString() yields on the data. Where a naming-specific exception
 *   occurred while extracting data, a corresponding
 *     <NamingException>..</NamingException>
 *   reports the problem.
 *
 *   4. Finally, all system properties are extracted, bracketed by the tag pair
 *     <SystemProps>..</SystemProps>
 *   Each property will be written to a pair of its own
 *      <Property>..</Property>
 *   which will contain
 *     <PropName>..</PropName>
 *   holding the name of the system property
 *     <PropClassName>..</PropClassName>
 *   holding the name of the class of its value
 *     <PropVal>..</PropVal>
 *   containing its current value
 */
public class DocPeekCommand extends DocSessionCommand {

		public static final int CAT_STRING = 0;
		public static final int CAT_CONTEXT = 1;
		public static final int CAT_ANY = 2;
		
		public static final String PEEK_XML0 = "<PeekXML>";
		public static final String PEEK_XML1 = "</PeekXML>";
		public static final String PEEK_CTX0 = "<Context>";
		public static final String PEEK_CTX1 = "</Context>";
		public static final String PEEK_BINDNAME0 = "<BindingName>";
		public static final String PEEK_BINDNAME1 = "</BindingName>";
		public static final String PEEK_ELEMENT0 = "<Element>";
		public static final String PEEK_ELEMENT1 = "</Element>";
		public static final String PEEK_CTXNAME0 = "<ContextName";
		public static final String PEEK_CTXNAME1 = "</ContextName>";
		public static final String PEEK_CLASSNAME0 = "<ClassName>";
		public static final String PEEK_CLASSNAME1 = "</ClassName>";
		public static final String PEEK_STRINGVAL0 = "<StringValue>";
		public static final String PEEK_STRINGVAL1 = "</StringValue>";
		public static final String PEEK_TOSTRINGVAL0 = "<ToStringValue>";
		public static final String PEEK_TOSTRINGVAL1 = "</ToStringValue>";
		public static final String PEEK_NAMEX0 = "<NamingException>";
		public static final String PEEK_NAMEX1 = "</NamingException>";
		public static final String PEEK_LOOK0 = "<LookupResult>";
		public static final String PEEK_LOOK1 = "</LookupResult>";
		public static final String PEEK_LOOKN0 = "<LookupName>";
		public static final String PEEK_LOOKN1 = "</LookupName>";
		public static final String PEEK_LOOKV0 = "<LookupValue>";
		public static final String PEEK_LOOKV1 = "</LookupValue>";
		public static final String PEEK_PROP0 = "<SystemProps>";
		public static final String PEEK_PROP1 = "</SystemProps>";
		public static final String PEEK_PROPL0 = "<Property>";
		public static final String PEEK_PROPL1 = "</Property>";
		public static final String PEEK_PROPNAME0 = "<PropName>";
		public static final String PEEK_PROPNAME1 = "</PropName>";
		public static final String PEEK_PROPCNAME0 = "<PropClassName>";
		public static final String PEEK_PROPCNAME1 = "</PropClassName>";
		public static final String PEEK_PROPVAL0 = "<PropVal>";
		public static final String PEEK_PROPVAL1 = "</PropVal>";
		public static final String PEEK_RECURS0 = " level=\"";
		public static final String PEEK_RECURS1 = "\">";
		
		public static final String PEEK_WASVARS0 = "<WASVars>";
		public static final String PEEK_WASVARS1 = "</WASVars>";
		public static final String PEEK_VARSOBJ0 = "<VarObj>";
		public static final String PEEK_VARSOBJ1 = "</VarObj>";
		public static final String PEEK_VARCNAME0 = "<VarClassName>";
		public static final String PEEK_VARCNAME1 = "</VarClassName>";
		public static final String PEEK_VARSTRIN0 = "<VarStringVal>";
		public static final String PEEK_VARSTRIN1 = "</VarStringVal>";
		public static final String PEEK_WASNAME0 = "<WASVarname>";
		public static final String PEEK_WASNAME1 = "</WASVarname>";
		public static final String PEEK_WASVALU0 = "<WASVarvalue>";
		public static final String PEEK_WASVALU1 = "</WASVarvalue>";
		
	
	/**
	 * XSL Stylesheet referenced by the peek output
	 */
	private static final String[] PEEKXSL =
	{
		"./xsl/docpeek.xsl"
	};

	
	
	
	
	/**
	 * Constructor
	 * 
	 */
	public DocPeekCommand(HttpServletRequest req,
									HttpServletResponse res,
									Hashtable data,
									boolean verify)
	{
		super(req, res, data, verify);
	}


	/**
	 * Set up the lookup based on the data we received
	 */
	public DocBaseCommandResult executeCommand()
		throws DocBaseCommandException
	{
		DocPeekCommandResult result = null;
		
		DocTracer.getInstance();
		
		//-- Entries in that section will be fetched and concatenated
		StringBuffer xmlSchemaResult = new StringBuffer();
		
		//-- Schema decl for this result set
		xmlSchemaResult.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		xmlSchemaResult.append(DocBasics.completeString("<?xml-stylesheet type=\"text/xsl\" href=\"{0}\"?>",
											PEEKXSL));

		//-- The opening tag starts here
		xmlSchemaResult.append(PEEK_XML0);
		
		String wasvar = (String)mData.get("docwasvarlookup");
		if (wasvar != null && !wasvar.equals("")) {
			xmlSchemaResult.append(PEEK_WASVARS0);
			xmlSchemaResult.append(resolveWASVariable(wasvar));
			xmlSchemaResult.append(PEEK_WASVARS1);
		}
		
		String direkt = (String)mData.get("doclookup");
		if (direkt != null && !direkt.equals("")) {
			xmlSchemaResult.append(nameLookup((String)mData.get("docnamestart"), direkt));
		}
		
		//-- Create the, as yet empty, result
		result = new DocPeekCommandResult();

		
		try
		{
			Context initCtx = new InitialContext();
			xmlSchemaResult.append(expandNaming(initCtx));
		}
		catch (NamingException e)
		{
			//-- Naming context not available
			e.printStackTrace();
		}
		
		//-- Also fetch all system properties in a separate call
		xmlSchemaResult.append(getAllProperties());
		
		//-- Close out with the closing  tag
		xmlSchemaResult.append(PEEK_XML1);
		
		result.setResultString(xmlSchemaResult.toString());
		
		return result;
	}

	/**
	 * Recursively expand the naming hierarchy
	 * 
	 * @param ctx the Context object to descend from
	 * @return a properly-formatted String with the expanded tree's content
	 */
	public String expandNaming(Context ctx)
	{
		String name = null;
		
		String startPoint = null;
		StringBuffer result = new StringBuffer();
		
		DocTracer dtr = DocTracer.getInstance();
		
		//-- Do we have a root starting point for the query we could get?
		startPoint = (String)mData.get("docnamestart");
		if (startPoint == null)
			startPoint = "";
		
		dtr.traceUser(this, "Naming expand starts at " +
							startPoint);
		
		
		//-- Scan the subcontext tree, starting at level zero
		result.append(expandContext(ctx, startPoint, 0));
		
		name = result.toString();
		dtr.traceUser(this, "Naming expand result:");
		dtr.traceUser(this, name);
		
		return name;
	}
	
	/**
	 * Scan just this context object for the elements it contains
	 * 
	 * @param ctx
	 * @param namingPath
	 * @return String containing the data from this context
	 */
	private String expandContext(Context ctx,
								String namingPath,
								int recursionLevel)
	{
		NamingEnumeration bindlist = null;
		Binding curr = null;
		String name = null;
		String classname = null;
		Object bo = null;
		
		boolean bTagOpen = false;
		int ccat = -1;		
		Vector contexts = new Vector();
		DocTracer dtr = DocTracer.getInstance();
		dtr.traceUser(this, "Entering expandContext, recursionlevel=" + recursionLevel);
		
		StringBuffer result = new StringBuffer();
		
		result.append(PEEK_CTX0);
					
		try
		{
			name = ctx.getNameInNamespace();
			dtr.traceUser(this, "NamingPath: " + name);
			result.append(PEEK_CTXNAME0);
			result.append(PEEK_RECURS0);
			result.append(recursionLevel);
			result.append(PEEK_RECURS1);
			result.append(name);
			result.append(PEEK_CTXNAME1);
			
			bindlist = ctx.listBindings(namingPath);

			while (bindlist.hasMoreElements())
			{
				try
				{
					result.append(PEEK_ELEMENT0);	
					bTagOpen = true;
					curr = (Binding)bindlist.next();
					name = curr.getName();
					classname = curr.getClassName();
					bo = curr.getObject();
				
					//-- We have a string, context, or something else
					ccat = getClassCategory(ctx, classname, bo); 
					
					result.append(PEEK_BINDNAME0);
					result.append(name);
					result.append(PEEK_BINDNAME1);
					
					result.append(PEEK_CLASSNAME0);
					result.append(classname);
					result.append(PEEK_CLASSNAME1);
					
					//-- Continue according to the kind of entry we found in the naming structure
					switch (ccat)
					{
						case CAT_STRING:
							result.append(PEEK_STRINGVAL0);
							result.append((String)bo);
							result.append(PEEK_STRINGVAL1);
							break;
							
						case CAT_CONTEXT:
							result.append(PEEK_TOSTRINGVAL0);
							result.append(bo.toString());
							result.append(PEEK_TOSTRINGVAL1);
					
							//-- Collect contexts and process them later at the end of 
							//   this context.
							//-- Right here gets too confusing and messages might interleave 
							//   in a hard to determine fashion
							contexts.addElement(bo);
							break;
							
						default:
							result.append(PEEK_TOSTRINGVAL0);
							result.append(bo.toString());
							result.append(PEEK_TOSTRINGVAL1);
							break;
					}
					
					result.append(PEEK_ELEMENT1);
					bTagOpen = false;
				}
				catch (NamingException nex)
				{
					result.append(PEEK_NAMEX0);
					result.append(DocBasics.escapeXMLChars(nex.getMessage()));
					result.append(PEEK_NAMEX1);

					//-- Any open element tag needs to be closed
					if (bTagOpen)
					{
						result.append(PEEK_ELEMENT1);
					}
				}
				dtr.traceUser(this, result.toString());
			}
		}
		catch (NamingException nex)
		{
				result.append(PEEK_NAMEX0);
				result.append(DocBasics.escapeXMLChars(nex.getMessage()));
				result.append(PEEK_NAMEX1);

				//-- Any open element tag needs to be closed
				if (bTagOpen)
				{
					result.append(PEEK_ELEMENT1);
				}
		}

		result.append(PEEK_CTX1);
		
	    //-- scan all collected subcontexts
		Enumeration subContext = contexts.elements();
		Context c;
		
		dtr.traceUser(this, "Process the Vector");
	    
		while (subContext.hasMoreElements())
	    {
	    	c = (Context)subContext.nextElement();
	    	try
	    	{
	    		dtr.traceUser(this, "Subcontext " + c.getNameInNamespace());
	    		result.append(expandContext(
	    				c,
	    				"",
	    				recursionLevel + 1));
	    	}
	    	catch (NamingException nex)
	    	{
				//-- If anything fails here the taglesses data will likely 
				//   make the result document not properly validate.
	    		dtr.traceThrowable(this, nex);
	    	}
	    }
	    
		return result.toString();
	}
	
	/**
	 * Helper to classify an object we retrieved be very simple categories. We need to know
	 * if we're supposed to descend into it or not. For displaying anything, however, we 
	 * need the toString() result. 
	 * 
	 * @param ctx
	 * @param classname
	 * @param obj
	 * @return a non-negative value of the category we assigned this object to.
	 */
	private int getClassCategory(Context ctx, String classname, Object obj)
	{
		int iResult = CAT_ANY;
		
		//-- We don't look at the Context, so we don't need it.
		//   If you're going to pass one, use it to call or remove it!
		
		//-- Check 
		//   The data type: java.lang.String -> string
		//   Something sounding like a Context -> context
		//-- Otherwise undifferentiated object. Display only its toString result

		if (classname.equals("java.lang.String"))
		{
			iResult = CAT_STRING;
		}
		if (classname.indexOf("Context") > -1)
		{
			iResult = CAT_CONTEXT;
		}
		
		return iResult;
	}
	
	
	/**
	 * Look up a single name from the initial context.
	 
	 * @param namingStart - not used; lookups always start at the initial context.
	 * @param lookupName - the name to look up.
	 * @return String containing an XMLized-detail for the requested lookup.
	 */
	private String nameLookup(String namingStart, String lookupName)
	{
		DocTracer.getInstance();
		Context ctx = null;
		Object obj = null;
		
		StringBuffer result = new StringBuffer();

		
		//-- Opening tag of the lookup result
		result.append(PEEK_LOOK0);

		
		//-- Put in the name of this lookup
		result.append(PEEK_LOOKN0);
		result.append(DocBasics.escapeXMLChars(lookupName));
		result.append(PEEK_LOOKN1);
		
		//-- Lookup and the result 
		result.append(PEEK_LOOKV0);
		try
		{
			//-- We will always lookup starting at the root, and only in the local naming tree:
			//-- a URL of another naming service (ldap:, rmi:, ...) is not looked up
			ctx = new InitialContext();
			if (lookupName.matches("[A-Za-z][A-Za-z0-9+.-]*:.*") && !lookupName.startsWith("java:"))
				throw new NamingException(lookupName);
			
            obj = ctx.lookup(lookupName);
            result.append(obj.toString());
		}
		catch (NamingException nex)
		{
			result.append("**NOT FOUND**");
		}
		
		
		result.append(PEEK_LOOKV1);
				
		//-- ... and the end marker for the lookup
		result.append(PEEK_LOOK1);
		
		return result.toString();
	}
	
	
	/** 
	 * Return all system properties in our XML format.
	 * 
	 */
	private String getAllProperties()
	{
		StringBuffer result = new StringBuffer();
		
		String propname = null;
		String propvalue = null;
		
		
		result.append(PEEK_PROP0);
		
		Enumeration props = System.getProperties().propertyNames();
		
		while (props.hasMoreElements())
		{
			//-- Everything retrieved here is a String
			propname = (String)props.nextElement();
			propvalue = System.getProperty(propname);
			
			result.append(PEEK_PROPL0);
			
			result.append(PEEK_PROPNAME0);
			result.append(propname);
			result.append(PEEK_PROPNAME1);
			
			result.append(PEEK_PROPCNAME0);
			result.append(propvalue.getClass().getName());
			result.append(PEEK_PROPCNAME1);
			
			result.append(PEEK_PROPVAL0);
			result.append(propvalue.toString());
			result.append(PEEK_PROPVAL1);
			
			
			result.append(PEEK_PROPL1);
		}
		
		result.append(PEEK_PROP1);
		
		return result.toString();
	}
	
	
	/**
	 * Resolve a single WAS variable.
	 *
	 * @return a String with the variable name and its resolved value in our XML format
	 */
	private String resolveWASVariable(String wasvar)
	{
		//-- get a WAS vars resolver object
		DocWASVariables docwas = DocWASVariables.createInstance();
		DocTracer dtr = DocTracer.getInstance();
		StringBuffer collected = new StringBuffer();
		String var = null;
		String wasVariable = null;
		String wasVal = null;
		
		//-- Request what's required, log and copy values
		//   into one variable; return that at the end
		wasVariable = "**NOT FOUND**";
		var = wasvar;
		
		collected.append(PEEK_WASNAME0);
		collected.append(DocBasics.escapeXMLChars(var));
		collected.append(PEEK_WASNAME1);
		
		dtr.traceUser(this, "Trying to resolve WAS variable " +
								var);
		
		wasVal = docwas.resolveWASVariable(var, false, true);
		
		dtr.traceUser(this, "Value " + wasVal);
		
		collected.append(PEEK_WASVALU0);
		collected.append(DocBasics.escapeXMLChars(wasVal));
		collected.append(PEEK_WASVALU1);
		
		return collected.toString();
	}

	
	
}
