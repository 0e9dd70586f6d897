package com.ibm.doc.samples;

public class DocReloadTransactionCommandResult extends DocCommandResult
{
    
    public DocReloadTransactionCommandResult()
    {
        
    }
}
