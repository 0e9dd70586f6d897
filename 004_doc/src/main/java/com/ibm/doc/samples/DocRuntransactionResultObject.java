/*
 * Result holder for the run command, adding nothing to DocBaseCommandResult.
 */
package com.ibm.doc.samples;

import com.ibm.doc.base.DocBaseCommandResult;

public class DocRuntransactionResultObject extends DocBaseCommandResult
{

    public DocRuntransactionResultObject()
    {
    }
}
