package com.ibm.doc.util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Names the trace file of one server run: generic name + start timestamp + extension, e.g.
 * trcfile20020229105959999.trc. Unlike the log files there are no generations: every start
 * gets a file of its own, and old ones are removed by the caretaker.
 */
final public class DocTrcFileFactory {

    private static final boolean DEBUG = false;

    private Date mTimestamp;

    private File mActualTrcfile;

    /*
     * The extension is appended with a '.' unless it already starts with one.
     */
    public DocTrcFileFactory(SimpleDateFormat InpDateFormatter, String InpGenericName, String InpExtension) {
        // One Date serves both the file name and getTimestamp, so the two always agree to the
        // millisecond.
        mTimestamp = new Date();
        // A null generic name throws a NullPointerException in the StringBuffer constructor. For
        // example, "trcfile" with extension "trc" or ".trc" gives trcfile + timestamp + ".trc".
        StringBuffer vName = new StringBuffer(InpGenericName).append(InpDateFormatter.format(mTimestamp));
        if (InpExtension != null && InpExtension.length() > 0) {
            if (!InpExtension.startsWith(".")) {
                vName.append('.');
            }
            vName.append(InpExtension);
        }
        mActualTrcfile = new File(vName.toString());
    }

    protected Date getTimestamp() {
        return mTimestamp;
    }

    protected File getActualTrcfile() {
        return mActualTrcfile;
    }
} // DocTrcFileFactory
