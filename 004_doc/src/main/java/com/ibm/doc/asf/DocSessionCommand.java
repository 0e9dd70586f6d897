package com.ibm.doc.asf;

import com.ibm.doc.base.DocBaseCommand;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Base class for commands that may refer to a session
 * control object.
 *
 */
public abstract class DocSessionCommand extends DocBaseCommand
{
	/** 
	 * Instance fields
	 * The command references its own session control data
	 * for the environment of its subclasses
	 */
	protected DocASFSessionControl mSessCtl = null;
		
	/**
	 * Constructor
	 * @visual.constructor
	 */
	public DocSessionCommand(HttpServletRequest req,
									HttpServletResponse res,
									Hashtable data,
									boolean verify)
	{
		//-- Set up objects in the parent
		super(req, res, data);
	}
	
	/**
	 * Trivial Constructor
	 * @visual.constructor
	 */
	public DocSessionCommand()
	{
	}
	
	/**
	 * Set the value of the Session Control Object
	 */

	public void setSessionControlObject(DocASFSessionControl sess)
	{
		// mSessCtl stays null until this is called; neither constructor sets it.
		mSessCtl = sess;
	}
}
