package com.ibm.doc.util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * Lists the trace and log files the server has written, for the download page of the diag
 * command (rendered by doctrcloglist.xsl). A trace file is named generic name + timestamp +
 * extension (DocTrcFileFactory), a log file generic name + generation + extension
 * (DocLogFileFactory); so the files listed are those in the directory of the generic name whose
 * name starts with the generic file name and ends with the extension.
 * <p>
 * The XML returned:
 * <pre>
 * &lt;TrcLogList&gt;
 *   &lt;TrcFiles dir="/var/doc/trc" count="1"&gt;
 *     &lt;File nr="1" name="trcfile20020229105959999.trc" size="1234" date="2002-02-29 10:59:59"/&gt;
 *   &lt;/TrcFiles&gt;
 *   &lt;LogFiles dir="/var/doc/log" count="0"/&gt;
 * &lt;/TrcLogList&gt;
 * </pre>
 * <code>dir</code>, <code>count</code>, <code>nr</code> and <code>name</code> feed the form
 * fields DocCommandServlet.getDownloadFile reads (tdtrc/tdlog, trcfilenumber/logfilenumber,
 * cbtrcN/cblogN, txtrcN/txlogN).
 */
public class DocTrcLogLister {

    /**
     * One formatter is shared by all instances. SimpleDateFormat is not thread-safe, so
     * appendFiles locks it while formatting.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private String mTrcFileName;
    private String mTrcFileExtension;
    private String mLogFileName;
    private String mLogFileExtension;

    /**
     * @param trcFileName generic trace file name (with directory)
     * @param trcFileExtension trace file extension
     * @param logFileName generic log file name (with directory)
     * @param logFileExtension log file extension
     */
    public DocTrcLogLister(String trcFileName, String trcFileExtension,
            String logFileName, String logFileExtension) {
        mTrcFileName = trcFileName;
        mTrcFileExtension = trcFileExtension;
        mLogFileName = logFileName;
        mLogFileExtension = logFileExtension;
    }

    /**
     * @return the XML listing of the trace and the log files
     */
    public String getTrcLogXMLString() {
        StringBuffer sb = new StringBuffer();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<TrcLogList>\n");
        appendFiles(sb, "TrcFiles", mTrcFileName, mTrcFileExtension);
        appendFiles(sb, "LogFiles", mLogFileName, mLogFileExtension);
        sb.append("</TrcLogList>\n");
        return sb.toString();
    }

    private void appendFiles(StringBuffer sb, String tag, String genericName, String extension) {
        File[] files = new File[0];
        String dir = "";
        if (genericName != null && genericName.length() > 0) {
            File generic = new File(genericName);
            // A generic name without a directory part is resolved against the working directory.
            File parent = generic.getAbsoluteFile().getParentFile();
            dir = parent.getPath();
            final String prefix = generic.getName();
            // The extension is matched as given, without a dot. "trc" also matches a name ending
            // in "xtrc", and an empty or null extension lists every file with the prefix.
            final String ext = (extension == null) ? "" : extension;
            File[] found = parent.listFiles(f -> f.isFile()
                    && f.getName().startsWith(prefix) && f.getName().endsWith(ext));
            // listFiles returns null when the directory is missing or unreadable; the listing then
            // shows count 0.
            if (found != null) {
                files = found;
                // Files are sorted by path name. With fixed-width timestamps, as in
                // DocTrcFileFactory names, this is also time order, oldest first.
                Arrays.sort(files);
            }
        }
        sb.append("  <").append(tag).append(" dir=\"").append(escape(dir))
          .append("\" count=\"").append(files.length).append("\"");
        if (files.length == 0) {
            sb.append("/>\n");
            return;
        }
        sb.append(">\n");
        for (int i = 0; i < files.length; i++) {
            String date;
            synchronized (DATE_FORMAT) {
                // The date needs no escaping, because the pattern yields only digits, '-', ':' and
                // a blank.
                date = DATE_FORMAT.format(new Date(files[i].lastModified()));
            }
            // nr counts from 1 in sorted order, so a file's number changes when files are added to
            // the directory or removed from it.
            sb.append("    <File nr=\"").append(i + 1)
              .append("\" name=\"").append(escape(files[i].getName()))
              .append("\" size=\"").append(files[i].length())
              .append("\" date=\"").append(date).append("\"/>\n");
        }
        sb.append("  </").append(tag).append(">\n");
    }

    private static String escape(String s) {
        // "&" is replaced first, so the "&" of the entities added later is not escaped a second
        // time.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
