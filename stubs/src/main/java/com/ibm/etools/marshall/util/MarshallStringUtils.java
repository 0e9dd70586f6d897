package com.ibm.etools.marshall.util;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * Stand-in for the marshalling tools' string helpers, written for this project from the J2C records
 * that call them: fixed-length strings in a named code page ("IBM-037", "IBM-1148", any Java
 * charset name) put into and taken out of a byte buffer.
 */
public final class MarshallStringUtils {

    /** Justification: text at the left, padding on the right. */
    public static final int STRING_JUSTIFICATION_LEFT = 0;
    /** Justification: text at the right, padding on the left. */
    public static final int STRING_JUSTIFICATION_RIGHT = 1;

    private MarshallStringUtils() {
    }

    /**
     * Writes the string into buffer[offset .. offset+length), cut or padded with the pad string to
     * exactly length bytes.
     */
    public static void marshallFixedLengthStringIntoBuffer(String value, byte[] buffer, int offset,
            String encoding, int length, int justification, String pad) {
        Charset cs = Charset.forName(encoding);
        byte[] text = (value == null ? "" : value).getBytes(cs);
        byte[] padBytes = (pad == null || pad.length() == 0 ? " " : pad).getBytes(cs);
        byte[] field = new byte[length];
        int n = Math.min(text.length, length);
        int start = justification == STRING_JUSTIFICATION_RIGHT ? length - n : 0;
        for (int i = 0; i < length; i++) {
            field[i] = padBytes[i % padBytes.length];
        }
        System.arraycopy(text, justification == STRING_JUSTIFICATION_RIGHT ? text.length - n : 0, field, start, n);
        System.arraycopy(field, 0, buffer, offset, length);
    }

    /** Reads length bytes at offset as a string; the padding is kept. */
    public static String unmarshallFixedLengthStringFromBuffer(byte[] buffer, int offset, String encoding,
            int length) {
        int n = Math.max(0, Math.min(length, buffer.length - offset));
        return new String(Arrays.copyOfRange(buffer, offset, offset + n), Charset.forName(encoding));
    }
}
