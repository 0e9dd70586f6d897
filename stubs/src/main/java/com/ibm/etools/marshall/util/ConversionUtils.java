package com.ibm.etools.marshall.util;

/**
 * Stand-in for the marshalling tools' conversion helpers, written for this project from the J2C
 * records' toString: a hex dump of a byte array.
 */
public final class ConversionUtils {

    private ConversionUtils() {
    }

    /** Appends the bytes as hex, 32 a line, each line led by its offset. */
    public static void dumpBytes(StringBuffer sb, byte[] bytes) {
        if (bytes == null) {
            sb.append("null");
            return;
        }
        for (int i = 0; i < bytes.length; i++) {
            if (i % 32 == 0) {
                if (i > 0) {
                    sb.append('\n');
                }
                sb.append(String.format("%08X ", i));
            }
            sb.append(String.format("%02X", bytes[i] & 0xff));
        }
    }
}
