/*
 * Result holder for the resume command, adding nothing to DocBaseCommandResult.
 */
package com.ibm.doc.samples;

import com.ibm.doc.base.DocBaseCommandResult;

public class DocResumetransactionResultObject extends DocBaseCommandResult
{
    public DocResumetransactionResultObject()
    {
        
    }
}
