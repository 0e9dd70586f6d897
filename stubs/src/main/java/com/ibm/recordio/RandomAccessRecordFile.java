package com.ibm.recordio;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Stand-in for the record I/O library's random-access record file, written for this project from its
 * caller: the member file of a {@link RecordFile} read as fixed-length records (read-only).
 */
public class RandomAccessRecordFile implements IRandomAccessRecordFile {

    private final RandomAccessFile mFile;
    private final int mRecordLength;

    private RandomAccessRecordFile(RandomAccessFile file, int recordLength) {
        mFile = file;
        mRecordLength = recordLength;
    }

    /** Opens the record file; mode "r" only. */
    public static IRandomAccessRecordFile getInstanceOf(IRecordFile file, String mode) throws IOException {
        // Only "r" opens here, though the library also opens record files for writing.
        if (!"r".equals(mode)) {
            throw new IOException("record file stand-in reads only (mode \"" + mode + "\")");
        }
        if (!(file instanceof RecordFile)) {
            throw new IOException("not a record file: " + file);
        }
        RecordFile rf = (RecordFile) file;
        if (!rf.getRecordsFile().isFile()) {
            throw new FileNotFoundException(rf.getRecordsFile().getPath());
        }
        return new RandomAccessRecordFile(new RandomAccessFile(rf.getRecordsFile(), "r"), RecordFile.recordLength());
    }

    public int getRecordLength() {
        return mRecordLength;
    }

    public void positionFirst() throws IOException {
        mFile.seek(0);
    }

    public int read(byte[] buffer) throws IOException {
        int want = Math.min(buffer.length, mRecordLength);
        int got = 0;
        while (got < want) {
            int n = mFile.read(buffer, got, want - got);
            if (n < 0) {
                break;
            }
            got += n;
        }
        if (got == want && want < mRecordLength) {
            // the rest of a record longer than the buffer is skipped
            mFile.seek(Math.min(mFile.length(), mFile.getFilePointer() + mRecordLength - want));
        }
        return got == 0 ? -1 : got;
    }

    public void close() throws IOException {
        mFile.close();
    }
}
