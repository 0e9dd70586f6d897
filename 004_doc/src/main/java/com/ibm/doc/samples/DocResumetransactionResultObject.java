package com.ibm.doc.samples;

public class DocResumetransactionResultObject extends DocCommandResult
{
    public DocResumetransactionResultObject()
    {
        
    }
}
