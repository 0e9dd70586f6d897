package com.ibm.recordio;

import java.io.IOException;

/**
 * Stand-in for the record I/O library's random-access record file, written for this project from its
 * caller: record length, back to the first record, read one record (-1 at the end), close.
 */
public interface IRandomAccessRecordFile {

    int getRecordLength();

    void positionFirst() throws IOException;

    /** Reads the next record into the buffer; returns its length, or -1 after the last record. */
    int read(byte[] buffer) throws IOException;

    void close() throws IOException;
}
