package com.ibm.dltj;

/**
 * Library facade: version of the library and the capability matrix of the dictionaries that
 * init() found, which Dictionary.find searches.
 */
public class DLT {

    static String getCopyright() {
        return "\n\n(C) Copyright Sample Labs 2003, 2005.\n\n";
    }

    /** The capability matrix built by init(), null before. */
    static CapMatrix cm;

    public static CapMatrix getCapMatrix() {
        return cm;
    }

    /** The version of this library, coded like the dictionary versions (0x05030100 is 5.3.1.0). */
    public static int getVersion() {
        return Dictionary.DLT_DEFAULT_VERSION;
    }

    /** "major.minor.maintenance.level" of a version coded one byte each, e.g. 0x05030100 gives "5.3.1.0". */
    public static String buildVersionString(int version) {
        return ((version >>> 24) & 0xff) + "." + ((version >>> 16) & 0xff) + "."
               + ((version >>> 8) & 0xff) + "." + (version & 0xff);
    }

    /**
     * Reads the headers of the dictionaries that match a path pattern, e.g. "dicts/*" or
     * "dicts/en*.dic" (wildcards in the file name only), and builds the capability matrix.
     */
    public static synchronized void init(String pathPattern) throws DLTException {
        // Each call replaces the whole matrix. If the constructor throws, as on an empty pattern,
        // cm keeps its previous value.
        cm = new CapMatrix(pathPattern);
    }
}
