package com.ibm.recordio;

import java.io.File;

/**
 * Stand-in for the record I/O library's record file, written for this project from its caller.
 * A partitioned data set member {@code //PDS(MEMBER)} is the file {@code PDS/MEMBER} under the
 * folder named by the system property {@code recordio.root} (default: the working directory).
 * A sequential name {@code //NAME} is the file {@code NAME} there. Records are fixed-length,
 * {@code recordio.lrecl} bytes (default 81), the last one possibly shorter.
 */
public class RecordFile implements IRecordFile {

    private final File mDataSet;
    private final File mMember;

    private RecordFile(File dataSet, File member) {
        mDataSet = dataSet;
        mMember = member;
    }

    /** Names like {@code //PDS(MEMBER)}, {@code //'PDS(MEMBER)'} or {@code //NAME}. */
    public static IRecordFile getInstanceOf(String name) {
        String n = name == null ? "" : name.trim();
        if (n.startsWith("//")) {
            n = n.substring(2);
        }
        if (n.startsWith("'") && n.endsWith("'") && n.length() > 1) {
            n = n.substring(1, n.length() - 1);
        }
        File root = new File(System.getProperty("recordio.root", "."));
        int open = n.indexOf('(');
        if (open > 0 && n.endsWith(")")) {
            File pds = new File(root, n.substring(0, open).trim());
            return new RecordFile(pds, new File(pds, n.substring(open + 1, n.length() - 1).trim()));
        }
        File seq = new File(root, n);
        return new RecordFile(seq, null);
    }

    public boolean exists() {
        return mDataSet.exists();
    }

    public boolean wasPdsMemberFound() {
        return mMember != null && mMember.isFile();
    }

    /** The file that holds the records. */
    File getRecordsFile() {
        return mMember != null ? mMember : mDataSet;
    }

    static int recordLength() {
        // The record length comes from this property rather than from the data set's attributes as
        // in the library.
        return Integer.getInteger("recordio.lrecl", 81);
    }
}
