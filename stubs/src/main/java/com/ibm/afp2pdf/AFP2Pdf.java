package com.ibm.afp2pdf;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the print-stream-to-PDF converter, written for this project from its caller
 * ({@code util.DocAfp2WebTransforms}); plain, no converter product behind it. It writes a valid
 * one-page PDF that carries the text found in the input stream:
 * <ul>
 * <li>an AFP stream (structured fields led by 0x5A): the text of the transparent-data controls in
 * the presentation-text fields, a new line at each begin-line or baseline move;</li>
 * <li>anything else is taken as line data, one line per new-line character.</li>
 * </ul>
 * Text bytes are read in code page 037 (system property {@code afp2pdf.codepage} changes it). The
 * form definition path is kept but not read: the page is A4 with 10-point Courier.
 */
public class AFP2Pdf {

    private static final int PTX = 0xD3EE9B;
    private static final float PAGE_W = 595f;
    private static final float PAGE_H = 842f;
    private static final float LEADING = 12f;
    private static final int MAX_COLUMNS = 86;

    private byte[] mInput;
    private String mFormdef;
    private boolean mMessages;
    private byte[] mPdf;

    public AFP2Pdf() {
    }

    /** Takes the print stream to convert and the form definition to use. */
    public void A2PDocStart2(byte[] input, String formdefPath) throws AFP2PdfException {
        if (input == null || input.length == 0) {
            throw new AFP2PdfException("A2P001E no print stream to convert");
        }
        mInput = input;
        mFormdef = formdefPath;
        mPdf = null;
    }

    /** Messages go to the standard error stream when on. */
    public void A2PGenerateMessages(boolean on) {
        mMessages = on;
    }

    /** Converts the stream taken by A2PDocStart2. */
    public void A2PXFormDoc() throws AFP2PdfException {
        if (mInput == null) {
            throw new AFP2PdfException("A2P002E A2PDocStart2 was not called");
        }
        Charset cs = Charset.forName(System.getProperty("afp2pdf.codepage", "IBM037"));
        List<String> lines = mInput[0] == 0x5A ? afpText(mInput, cs) : lineData(mInput, cs);
        mPdf = pdf(lines);
        if (mMessages) {
            System.err.println("A2P100I " + lines.size() + " lines converted to a " + mPdf.length
                    + "-byte PDF (form definition " + mFormdef + ")");
        }
    }

    /** The PDF made by A2PXFormDoc. */
    public byte[] getPDFOutBuf() throws AFP2PdfException {
        if (mPdf == null) {
            throw new AFP2PdfException("A2P003E no PDF: A2PXFormDoc was not run");
        }
        return mPdf;
    }

    /** Releases the document. */
    public void A2PDocEnd() {
        mInput = null;
        mPdf = null;
    }

    private static List<String> afpText(byte[] in, Charset cs) throws AFP2PdfException {
        List<String> lines = new ArrayList<String>();
        StringBuilder line = new StringBuilder();
        int pos = 0;
        while (pos < in.length) {
            if ((in[pos] & 0xff) != 0x5A || pos + 9 > in.length) {
                throw new AFP2PdfException("A2P010E no structured field at offset " + pos);
            }
            int len = ((in[pos + 1] & 0xff) << 8) | (in[pos + 2] & 0xff);
            int id = ((in[pos + 3] & 0xff) << 16) | ((in[pos + 4] & 0xff) << 8) | (in[pos + 5] & 0xff);
            int end = pos + 1 + len;
            if (len < 8 || end > in.length) {
                throw new AFP2PdfException("A2P011E structured field length " + len + " at offset " + pos);
            }
            if (id == PTX) {
                ptx(in, pos + 9, end, cs, lines, line);
            }
            pos = end;
        }
        if (line.length() > 0) {
            lines.add(line.toString());
        }
        return lines;
    }

    /** Walks the control sequences of one presentation-text field. */
    private static void ptx(byte[] in, int pos, int end, Charset cs, List<String> lines, StringBuilder line) {
        boolean chained = false;
        while (pos < end) {
            if (!chained) {
                if (pos + 1 < end && (in[pos] & 0xff) == 0x2B && (in[pos + 1] & 0xff) == 0xD3) {
                    pos += 2;
                } else {
                    pos++;
                    continue;
                }
            }
            if (pos + 1 >= end) {
                return;
            }
            int len = in[pos] & 0xff;
            int type = in[pos + 1] & 0xff;
            if (len < 2 || pos + len > end) {
                return;
            }
            int base = type & 0xFE;
            if (base == 0xDA) { // transparent data
                line.append(new String(in, pos + 2, len - 2, cs));
            } else if (base == 0xD8 || base == 0xD2 || base == 0xD4) { // begin line, baseline moves
                if (line.length() > 0) {
                    lines.add(line.toString());
                    line.setLength(0);
                }
            }
            chained = (type & 1) == 1;
            pos += len;
        }
    }

    private static List<String> lineData(byte[] in, Charset cs) {
        List<String> lines = new ArrayList<String>();
        for (String l : new String(in, cs).split("\r\n|[\n\r\u0085]", -1)) {
            lines.add(l);
        }
        return lines;
    }

    private static byte[] pdf(List<String> text) {
        List<String> lines = new ArrayList<String>();
        for (String l : text) {
            String s = l.replaceAll("\\s+$", "");
            do {
                lines.add(s.length() > MAX_COLUMNS ? s.substring(0, MAX_COLUMNS) : s);
                s = s.length() > MAX_COLUMNS ? s.substring(MAX_COLUMNS) : "";
            } while (s.length() > 0);
        }
        int room = (int) ((PAGE_H - 72) / LEADING);
        StringBuilder content = new StringBuilder("BT\n/F1 10 Tf\n" + (int) LEADING + " TL\n36 "
                + (int) (PAGE_H - 48) + " Td\n");
        // Only the first room lines are drawn, (842 - 72) / 12 = 64, and the rest are dropped. The
        // real converter puts them on further pages.
        for (int i = 0; i < lines.size() && i < room; i++) {
            content.append('(').append(escape(lines.get(i))).append(") Tj T*\n");
        }
        content.append("ET\n");
        byte[] stream = content.toString().getBytes(StandardCharsets.ISO_8859_1);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<Integer>();
        write(out, "%PDF-1.4\n%\u00e2\u00e3\u00cf\u00d3\n");
        offsets.add(out.size());
        write(out, "1 0 obj\n<< /Type /Catalog /Pages 2 0 R >>\nendobj\n");
        offsets.add(out.size());
        write(out, "2 0 obj\n<< /Type /Pages /Kids [3 0 R] /Count 1 >>\nendobj\n");
        offsets.add(out.size());
        write(out, "3 0 obj\n<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + (int) PAGE_W + " " + (int) PAGE_H
                + "] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>\nendobj\n");
        offsets.add(out.size());
        write(out, "4 0 obj\n<< /Type /Font /Subtype /Type1 /BaseFont /Courier /Encoding /WinAnsiEncoding >>\nendobj\n");
        offsets.add(out.size());
        write(out, "5 0 obj\n<< /Length " + stream.length + " >>\nstream\n");
        out.write(stream, 0, stream.length);
        write(out, "endstream\nendobj\n");
        int xref = out.size();
        StringBuilder sb = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int off : offsets) {
            sb.append(String.format("%010d 00000 n \n", off));
        }
        sb.append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        write(out, sb.toString());
        return out.toByteArray();
    }

    private static String escape(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '(' || c == ')' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 32 || c > 255) {
                sb.append(c == '\u20ac' ? '\u0080' : '?');
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private static void write(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
        out.write(b, 0, b.length);
    }
}
