package standin.host;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.List;

/**
 * The print stream of the stand-in host (plain, part of the stand-in host of this project): text
 * lines as a small AFP document in code page 037, 60 lines a page. Structured fields used: begin/end
 * document, page and presentation text, and presentation text with a baseline move and transparent
 * data per line.
 */
final class PrintStream {

    private static final Charset CP037 = Charset.forName("IBM037");
    private static final int LINES_PER_PAGE = 60;
    private static final int BDT = 0xD3A8A8, EDT = 0xD3A9A8, BPG = 0xD3A8AF, EPG = 0xD3A9AF;
    private static final int BPT = 0xD3A89B, EPT = 0xD3A99B, PTX = 0xD3EE9B;
    private static final int MAX_FIELD_DATA = 32000;

    private PrintStream() {
    }

    static byte[] afp(List<String> lines) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] name = "STANDIN ".getBytes(CP037);
        field(out, BDT, name);
        int page = 0;
        for (int first = 0; first < Math.max(1, lines.size()); first += LINES_PER_PAGE) {
            byte[] pageName = String.format("PAGE%04d", ++page).getBytes(CP037);
            field(out, BPG, pageName);
            field(out, BPT, pageName);
            ByteArrayOutputStream ptx = new ByteArrayOutputStream();
            for (int i = first; i < Math.min(lines.size(), first + LINES_PER_PAGE); i++) {
                ByteArrayOutputStream line = new ByteArrayOutputStream();
                int baseline = 240 + (i - first) * 40;
                line.write(0x2B);
                line.write(0xD3);
                // absolute move baseline (chained), then the text in pieces of at most 253 bytes
                line.write(4);
                line.write(0xD3);
                line.write(baseline >> 8);
                line.write(baseline);
                byte[] text = lines.get(i).getBytes(CP037);
                int pos = 0;
                do {
                    int n = Math.min(253, text.length - pos);
                    boolean last = pos + n >= text.length;
                    line.write(n + 2);
                    line.write(last ? 0xDA : 0xDB);
                    line.write(text, pos, n);
                    pos += n;
                } while (pos < text.length);
                if (ptx.size() + line.size() > MAX_FIELD_DATA) {
                    field(out, PTX, ptx.toByteArray());
                    ptx.reset();
                }
                byte[] l = line.toByteArray();
                ptx.write(l, 0, l.length);
            }
            if (ptx.size() > 0) {
                field(out, PTX, ptx.toByteArray());
            }
            field(out, EPT, pageName);
            field(out, EPG, pageName);
        }
        field(out, EDT, name);
        return out.toByteArray();
    }

    /** 0x5A, length (2), identifier (3), flags (1), sequence (2), data. */
    private static void field(ByteArrayOutputStream out, int id, byte[] data) {
        int len = 8 + data.length;
        out.write(0x5A);
        out.write(len >> 8);
        out.write(len);
        out.write(id >> 16);
        out.write(id >> 8);
        out.write(id);
        out.write(0);
        out.write(0);
        out.write(0);
        out.write(data, 0, data.length);
    }
}
