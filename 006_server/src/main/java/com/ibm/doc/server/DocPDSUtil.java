/*
 * Reads a PDS member's bytes through native code in the docutil library.
 */
package com.ibm.doc.server;

public class DocPDSUtil {
    public native byte[] readPDSMember(String pds, String member, StringBuffer rc);

    static {
        System.loadLibrary("docutil");
    }

}
