package com.ibm.doc.samples;

public class DocRuntransactionResultObject extends DocCommandResult
{

    public DocRuntransactionResultObject()
    {
    }
}
