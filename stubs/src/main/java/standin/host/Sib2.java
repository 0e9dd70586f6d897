package standin.host;

/**
 * The 524-character SIB2 block as the stand-in host reads and writes it (plain, part of the
 * stand-in host). Offsets and widths follow the SIB2 layout of {@code clientapi.DocSIB2Struc}.
 */
final class Sib2 {

    static final int LENGTH = 524;

    static final int[] USER_NAME = {2, 8};
    static final int[] USER_PASSWORD = {10, 8};
    static final int[] LANG_ID = {27, 3};
    static final int[] MESSAGE_TEXT = {89, 79};
    static final int[] MESSAGE_CODE = {168, 2};
    static final int[] SPA_LEVEL = {206, 2};
    static final int[] DATA_PARM_NUMBER = {346, 8};
    static final int[] TERMINAL_ID = {268, 8};
    static final int[] REQUEST = {308, 8};
    static final int[] RECORD_ID2 = {320, 16};
    static final int[] DATA_LENGTH = {336, 10};
    static final int[] LRR_ID = {362, 16};
    static final int[] RECORD_OWNER = {378, 8};
    static final int[] CHANGE_LIST = {389, 1};
    static final int[] DESTROY_LRR = {391, 1};
    static final int[] LEAVE_LCF = {392, 1};
    static final int[] R_PRINTER_NAME = {401, 16};
    static final int[] NUMBER_OF_COPIES = {417, 2};
    static final int[] ADMIN_COMP = {419, 1};
    static final int[] NO_XML_DATA = {420, 1};
    static final int[] PRINTER_DS = {431, 1};
    static final int[] RECORD_SUBJECT = {433, 75};

    private final StringBuilder mBlock;

    /** Takes the first 524 characters of a request (padded with blanks if shorter). */
    Sib2(String request) {
        StringBuilder sb = new StringBuilder(request.length() >= LENGTH ? request.substring(0, LENGTH) : request);
        while (sb.length() < LENGTH) {
            sb.append(' ');
        }
        mBlock = sb;
    }

    String get(int[] field) {
        return mBlock.substring(field[0], field[0] + field[1]);
    }

    String trimmed(int[] field) {
        return get(field).trim();
    }

    /** Sets a field, cut or padded with blanks (numbers: zero-padded on the left). */
    void set(int[] field, String value) {
        String v = value == null ? "" : value;
        if (v.length() > field[1]) {
            v = v.substring(0, field[1]);
        }
        StringBuilder sb = new StringBuilder(v);
        while (sb.length() < field[1]) {
            sb.append(' ');
        }
        mBlock.replace(field[0], field[0] + field[1], sb.toString());
    }

    void setNumber(int[] field, long value) {
        String v = Long.toString(value);
        StringBuilder sb = new StringBuilder();
        for (int i = v.length(); i < field[1]; i++) {
            sb.append('0');
        }
        set(field, sb.append(v).toString());
    }

    /** The number in a field, or -1 when it holds none. */
    long number(int[] field) {
        try {
            return Long.parseLong(trimmed(field));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public String toString() {
        return mBlock.toString();
    }
}
