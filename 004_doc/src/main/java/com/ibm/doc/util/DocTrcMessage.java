/*
 * Trace entry: adds a DocTrcFileFilter to the base entry data and builds trace-form headers. Its
 * constructor takes no message number, so the base stores its placeholder.
 */
package com.ibm.doc.util;

import java.text.SimpleDateFormat;

public final class DocTrcMessage extends DocTrcLogMessageBase {

    private static final boolean DEBUG = false;

    private DocTrcFileFilter      mDocTrcFileFilter;

    public DocTrcMessage(Object InputTrcObject, String InputTrcUserId,
            String InputTrcType, String InputTrcClassname,
            String InputTrcMessage, int InputTrcRecordLength,
            DocTrcFileFilter InpDocTrcFileFilter) {

        super(InputTrcObject, InputTrcUserId, InputTrcType, InputTrcClassname, InputTrcMessage, InputTrcRecordLength);
        mDocTrcFileFilter = InpDocTrcFileFilter;

    }

    protected DocTrcFileFilter getDocTrcFileFilter() {
        return mDocTrcFileFilter;
    }

    /**
     * Returns the filter's verdict for the class name and message number unchanged.
     */
    protected boolean passthruTraceFilter(String ProspectivePassthruTrcLogClassname, String ProspectivePassthruTrcLogMessageNumber) {
        boolean AllowThisTraceEntry = false;

        AllowThisTraceEntry = mDocTrcFileFilter.getPassthruTraceFilter(ProspectivePassthruTrcLogClassname, ProspectivePassthruTrcLogMessageNumber);

        return AllowThisTraceEntry;
    }

    protected String formatTrcStringHeader(String InpTrcType, String TrcToTheClassname, SimpleDateFormat DocTrcSimpleDateFormat) {
        String MsgHeader = null;
        // The mode 1 layout uses the user id, so no message number is passed.
        MsgHeader = formatTrcLogStringHeader(InpTrcType, TrcToTheClassname, DocTrcSimpleDateFormat, null, 1); 
        return MsgHeader;
    } 
} // DocTrcMessage
