/*
 * Command that does no host work and always returns the fixed string below as XML; the request,
 * response, data and trace flag reach it only through the base constructor.
 */
package com.ibm.doc.samples;

import com.ibm.doc.base.DocBaseCommandResult;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DocReloadTransactionCommand extends DocSampleCommand
{

    public DocReloadTransactionCommand(HttpServletRequest req, HttpServletResponse res, Hashtable data, boolean bTestDriver) {
        super(req, res, data, bTestDriver);
      
    }

    public DocBaseCommandResult executeCommand() throws DocCommandException {
        DocBaseCommandResult res = new DocReloadTransactionCommandResult();
        
        // 1 = return the result string as xml
        res.setReturnType(1);
        // With return type 1, the servlet prints this string as the response body.
        res.setResultString("We are Done");
        return res;
    }

}
