package com.ibm.etools.marshall;

/**
 * Stand-in for the marshalling tools' record-bytes interface, written for this project from the
 * J2C records that implement it: the record's whole buffer as bytes.
 */
public interface RecordBytes {

    byte[] getBytes();

    void setBytes(byte[] bytes);

    int getSize();
}
