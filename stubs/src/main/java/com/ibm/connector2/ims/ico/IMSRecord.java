/*
 * Keeps reply bytes in memory as given; only clone copies the array.
 */
package com.ibm.connector2.ims.ico;

import com.ibm.etools.marshall.RecordBytes;

import javax.resource.cci.Record;

/** Part of the IMS connector stand-in of this project: the output record of execute(spec, input). */
class IMSRecord implements Record, RecordBytes {

    private static final long serialVersionUID = 1L;

    private byte[] mBytes = new byte[0];
    private String mName = "IMSRecord";
    private String mDescription = "";

    public byte[] getBytes() {
        return mBytes;
    }

    public void setBytes(byte[] bytes) {
        mBytes = bytes;
    }

    public int getSize() {
        return mBytes.length;
    }

    public String getRecordName() {
        return mName;
    }

    public void setRecordName(String name) {
        mName = name;
    }

    public void setRecordShortDescription(String description) {
        mDescription = description;
    }

    public String getRecordShortDescription() {
        return mDescription;
    }

    public Object clone() throws CloneNotSupportedException {
        IMSRecord r = (IMSRecord) super.clone();
        r.mBytes = mBytes.clone();
        return r;
    }
}
