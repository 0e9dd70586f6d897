package com.ibm.doc.server;

import com.ibm.doc.base.DocBaseCommand;
import com.ibm.doc.base.DocBaseCommandException;
import com.ibm.doc.base.DocBaseCommandResult;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * <b><code>DocGeneralServletCommand</code></b> is a general servlet
 * command that produces no result.
 */
public class DocGeneralServletCommand extends DocBaseCommand
{
    
    
    /**
     * Passes the request, response and command data straight to DocBaseCommand.
     */
    public DocGeneralServletCommand(HttpServletRequest req,
                                    HttpServletResponse res,
                                    Hashtable commanddata)
    {
        super(req,res,commanddata);
    }    
    
    /**
     * Executes this command
     * @exception com.ibm.doc.base.DocBaseCommandException An exception
     * @return The result of this command, always null
     */
    public DocBaseCommandResult executeCommand()
     throws DocBaseCommandException
    {
            
        // Callers must expect a null result; this command has no output.
        return null;
    }
    
}
