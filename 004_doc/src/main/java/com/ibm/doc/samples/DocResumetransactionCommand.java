/*
 * Resumes a transaction that a run request started. It takes the host data stored in the servlet
 * context under the request's doccorrel value and removes that entry. It then hands the data to a
 * new DocSampleHostCalls and returns the resume result as XML.
 */
package com.ibm.doc.samples;

import com.ibm.doc.base.DocBaseCommandResult;

import com.ibm.doc.clientapi.DocHostData;
import com.ibm.doc.clientapi.DocSampleHostCalls;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DocResumetransactionCommand extends DocSampleCommand
{


    public DocResumetransactionCommand(HttpServletRequest req, HttpServletResponse res, Hashtable data, boolean bTestDriver)
    {
        super(req, res, data, bTestDriver);
    }

    public DocBaseCommandResult executeCommand()throws DocCommandException
    {
        DocBaseCommandResult res = new DocResumetransactionResultObject();
        
        
        // Fetch the stored host data for this correlator and hand it back to the host calls
        
        String strCorrel = (String)mData.get("doccorrel");
        // mContext is only set if setServletContext was called before executeCommand, as the
        // servlet does for this command; without that call mContext is null and this line fails.
        DocHostData hostData = (DocHostData)mContext.getAttribute(strCorrel);
        // Removing the entry lets each stored host data serve one resume only; a second resume
        // with the same correlator gets null.
        mContext.removeAttribute(strCorrel);
         
        DocSampleHostCalls doccall = new DocSampleHostCalls(mData, null);
        doccall.setHostData(hostData);
        
        res.setResultString(doccall.resumeBusinessApplication());
        // 1 = return the result string as xml
        res.setReturnType(1);
        return res;
    }  
}
