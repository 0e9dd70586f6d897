/*
 * Result holder for the reload command, adding nothing to DocBaseCommandResult.
 */
package com.ibm.doc.samples;

import com.ibm.doc.base.DocBaseCommandResult;

public class DocReloadTransactionCommandResult extends DocBaseCommandResult
{
    
    public DocReloadTransactionCommandResult()
    {
        
    }
}
