/*
 * Wraps a named XML element under a parent DocXMLObject, passing both straight to the DocXMLObject
 * constructor.
 */
package com.ibm.doc.util;

import com.ibm.doc.base.DocXMLObject;

public class DocFormattingContextObject extends DocXMLObject
{
    /*
     * Construct DocFormattingContextObject with name and parent
     */
    public DocFormattingContextObject(String elementName, DocXMLObject parentXML)
    {
        super(elementName, parentXML);
    }
}
