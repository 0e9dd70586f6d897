package com.ibm.recordio;

/**
 * Stand-in for the record I/O library's record-file interface, written for this project from its
 * caller (the print-resource reader): does the data set exist, was the member found.
 */
public interface IRecordFile {

    boolean exists();

    boolean wasPdsMemberFound();
}
