/*
 * Reads the history list of an ASF object tagged "HiLi" from its XML tree, turning each "HiEn"
 * child into a HistoryEntry that holds the name, version and title.
 */
package com.ibm.doc.asf;

import com.ibm.doc.base.DocXMLObject;
import com.ibm.doc.util.DocTracer;

import java.util.List;

public class DocASFHistList extends DocASFObject {
    private static final String XML_ASF_HL_TAG_HISTENTRY = "HiEn";
    private static final String XML_ASF_HL_TAG_NAME = "Name";
    private static final String XML_ASF_HL_TAG_VERSION = "Vers";
    private static final String XML_ASF_HL_TAG_TITLE = "Titl";

    /**
     *  Creates a new History List object
     * 
     * @param xmlObj  the XML object
     */
    public DocASFHistList(DocXMLObject xmlObj) {
        super("HiLi", xmlObj);
        DocTracer tr = DocTracer.getInstance();
        tr.traceConstructor(this);
    }

    /**
     * Plain holder for one history entry; it is an inner class, so creating one needs an enclosing
     * DocASFHistList instance.
     */
    public class HistoryEntry {
        private String mName;
        private String mVersion;
        private String mTitle;

        public HistoryEntry(String name, String version, String title) {
            DocTracer tr = DocTracer.getInstance();
            if (tr != null) {
                tr.traceConstructor(this);
            }
            mName = name;
            mVersion = version;
            mTitle = title;
        }

        public String getName() {
            return mName;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getVersion() {
            return mVersion;
        }

    }

    /**
     * Collects the "HiEn" objects, then for each one scans its direct children by tag name and
     * copies their element text into a new HistoryEntry at the same index.
     */
    public HistoryEntry[] getHistEntries() {
        Object[] temp = null;
        HistoryEntry[] outHE = null;
        List histListObjs = null;
        String temp2 = null;
        int histEntries = 0;
        histListObjs = buildObjectList(XML_ASF_HL_TAG_HISTENTRY);
        if (histListObjs != null) {
            histEntries = histListObjs.size();
        }
        // A null list from buildObjectList leaves histEntries at 0, so callers get an empty array,
        // never null.
        outHE = new HistoryEntry[histEntries];
        DocXMLObject hlEntry = null;
        DocXMLObject hlEntryTmp = null;
        for (int x = 0; x < histEntries; x++) {
            hlEntry = (DocXMLObject) histListObjs.get(x);
            String name = null;
            String vers = null;
            String title = null;
            // Children with other tags are ignored; if a tag repeats, the last one wins, and a
            // missing tag leaves that field null.
            for (int y = 0; y < hlEntry.getChildNumber(); y++) {
                hlEntryTmp = hlEntry.getChildObject(y);
                if (hlEntryTmp.getTagName().equals(XML_ASF_HL_TAG_NAME)) {
                    name = hlEntryTmp.getElement();
                }
                if (hlEntryTmp.getTagName().equals(XML_ASF_HL_TAG_VERSION)) {
                    vers = hlEntryTmp.getElement();
                }
                if (hlEntryTmp.getTagName().equals(XML_ASF_HL_TAG_TITLE)) {
                    title = hlEntryTmp.getElement();
                }
            }
            outHE[x] = new HistoryEntry(name, vers, title);

        }
        // Traces the final count, for example "getHistEntries(): History Entry Count = 3" for
        // three entries.
        StringBuffer outMessageText = new StringBuffer();
        String tempHE = new Integer(outHE.length).toString();
        outMessageText.append("getHistEntries(): History Entry Count = ");
        outMessageText.append(tempHE);
        DocTracer.getInstance().traceUser(this, outMessageText.toString());
        return outHE;
    }
}
