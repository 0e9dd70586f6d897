/*
 * Keeps an entry count as the string attribute "cnt" on an XML-backed ASF object tagged "EnLi",
 * which always reports itself as a container.
 */
package com.ibm.doc.asf;

import com.ibm.doc.base.DocXMLObject;
import com.ibm.doc.util.DocTracer;

public final class DocASFEntryList extends DocASFObject {
    private static final String XML_ASF_CONTENT_ENTRY_ITEM = "cnt";

    public DocASFEntryList(DocXMLObject xmlObj) {
        super("EnLi", xmlObj);
        DocTracer tr = DocTracer.getInstance();
        tr.traceConstructor(this);
    }

    /**
     * Returns the adjusted value before setEntries clamps it, so decrementing from 0 stores 0 but
     * returns -1.
     */
    public int decrementEntries() {
        int numberFound = getEntries();
        setEntries(--numberFound);
        return numberFound;
    }

    /**
     * Throws NumberFormatException if "cnt" is missing or not an integer.
     */
    public int getEntries() {
        String numberString = getAttributeValue(XML_ASF_CONTENT_ENTRY_ITEM);
        Integer number = new Integer(numberString);
        return number.intValue();
    }

    public int incrementEntries() {
        int numberFound = getEntries();
        setEntries(++numberFound);
        return numberFound;
    }

    public final boolean isContainer() {
        return true;
    }

    public void setEntries(int number) {
        if (number < 0)
            number = 0;
        setAttribute(XML_ASF_CONTENT_ENTRY_ITEM, (new Integer(number)).toString());
    }
}
