package com.ibm.etools.marshall.util;

/**
 * Stand-in for the marshalling tools' integer helpers, written for this project from the J2C records
 * that call them: two-byte binary integers of either byte order.
 */
public final class MarshallIntegerUtils {

    private MarshallIntegerUtils() {
    }

    public static void marshallTwoByteIntegerIntoBuffer(short value, byte[] buffer, int offset,
            boolean bigEndian, int sign) {
        byte hi = (byte) (value >> 8);
        byte lo = (byte) value;
        buffer[offset] = bigEndian ? hi : lo;
        buffer[offset + 1] = bigEndian ? lo : hi;
    }

    public static short unmarshallTwoByteIntegerFromBuffer(byte[] buffer, int offset, boolean bigEndian,
            int sign) {
        int first = buffer[offset] & 0xff;
        int second = buffer[offset + 1] & 0xff;
        return (short) (bigEndian ? (first << 8) | second : (second << 8) | first);
    }
}
