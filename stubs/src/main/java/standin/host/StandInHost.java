package standin.host;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in host of this project (plain: a small program of its own, not a stand-in of any
 * product). The transport stand-ins call it directly, so every queue, program and IMS data store
 * that a proxy in this JVM names reaches it. It unwraps each transport's
 * framing, hands the request (SIB2 or SIB3 plus data) to {@link HostApplication} and wraps the reply:
 * <ul>
 * <li>ECI commarea (code page 1148): 128-byte header (eye catcher "FSN_COMS", request, item number,
 * data length, last-entry flag, reserved), then SIB2 and data. Requests longer than 32400 come in
 * several items; replies longer than one commarea go out in items of 32400, the client asking for
 * each next one. The host keeps the state of such an exchange under a token in the header's
 * reserved field, which the client sends back.</li>
 * <li>MQ CICS bridge (format MQCICS): a 180-byte CIH header and the program name, then the same
 * commarea, in code page 500.</li>
 * <li>MQ IMS bridge (format MQIMS): an 84-byte IIH header, then LL ZZ segments; a reply segment is
 * LL ZZ, 10 reserved bytes and at most 32400 bytes of data, the first starting with the SIB2
 * (SIB2 in code page 500, data in 1148).</li>
 * <li>IMS connector interaction: LL ZZ segments with transaction code; the reply segments are
 * LL ZZ, transaction code and data, all in code page 1148.</li>
 * </ul>
 * Print streams (preview and print) are sent as binary data with host data type 1.
 */
public final class StandInHost implements HostResponder {

    static final int COMMAREA_LENGTH = 32528;
    static final int COMMAREA_HEADER = 128;
    static final int SEGMENT_DATA = 32400;
    static final int CIH_LENGTH = 180;
    static final int IIH_LENGTH = 84;

    private static final Charset CP500 = Charset.forName("IBM500");
    private static final Charset CP1148 = Charset.forName("IBM01148");
    private static final String[] REQUESTS = {"S_SIGNON", "SIGNON  ", "SIGNOFF ", "GET_GIL ", "GET_HELP", "GET_LRR ",
        "PROC_ATD", "FINI_LRR", "GETF_LTD", "GET_PROP", "SAVE_LRR", "UPDT_LRR", "DEST_LRR", "UPDT_PRM", "SAVE_PRM",
        "FINI_PRM", "SAVE_LCT", "FINI_ALL", "GET_SRCH", "GET_FIND", "RUN_CMDL", "GET_FORM", "LRRPREVW", "PARPREVW",
        "LCTPREVW", "LRRQPREV", "PARQPREV", "LCTQPREV", "GET_HPAR", "GET_PPAR", "GETLRRID", "PROC_EX1", "PROC_EX2",
        "GETLTDLS", "IMM_PRNT", "RUN_TRAN", "RES_TRAN", "SIGNDATA", "GMAILAFP", "GMAILHTM", "GMAILTXT", "GMAILPS ",
        "MAILOK  ", "MAILFAIL", "GETPARGS"};

    private static StandInHost sInstance;

    private final HostApplication mApp = new HostApplication();
    /** CICS exchanges in progress by token: request items so far, or reply items still to send. */
    private final Map<String, Exchange> mExchanges = new LinkedHashMap<String, Exchange>();
    private long mNextToken = 1;

    private static final class Exchange {
        final StringBuilder request = new StringBuilder();
        List<byte[]> replyItems;
    }

    private StandInHost() {
    }

    public static synchronized StandInHost getInstance() {
        if (sInstance == null) {
            sInstance = new StandInHost();
        }
        return sInstance;
    }

    public byte[] respond(Call call) throws Exception {
        if (ECI.equals(call.transport)) {
            return cics(new String(call.request, CP1148), CP1148, "CICS");
        }
        if (IMS.equals(call.transport)) {
            return ims(call.request, 0, CP1148, CP1148, CP1148, "IMS", false);
        }
        if (MQ.equals(call.transport)) {
            Charset in = charset(call.ccsid);
            String id = call.request.length >= 4 ? new String(call.request, 0, 4, in) : "";
            if ("CIH ".equals(id)) {
                call.replyCcsid = 500;
                call.replyFormat = "MQCICS  ";
                return cicsBridge(call.request, in);
            }
            if ("IIH ".equals(id)) {
                call.replyCcsid = 500;
                call.replyFormat = "MQIMS   ";
                int len = int4(call.request, 8);
                return ims(call.request, len > 0 ? len : IIH_LENGTH, in, CP500, CP1148, "IMSMQ", true);
            }
            throw new IOException("not a bridge request (header \"" + id + "\") on queue " + call.name);
        }
        throw new IOException("unknown transport " + call.transport);
    }

    // ------------------------------------------------------------------ CICS

    /** One commarea in, one commarea out. */
    private synchronized byte[] cics(String ca, Charset out, String kind) throws IOException {
        if (ca.length() < COMMAREA_HEADER || !ca.startsWith("FSN")) {
            throw new IOException("not a commarea: " + ca.substring(0, Math.min(16, ca.length())));
        }
        String token = ca.substring(28, COMMAREA_HEADER).trim();
        Exchange ex = token.length() > 0 ? mExchanges.get(token) : null;
        if (ex != null && ex.replyItems != null) {
            byte[] item = ex.replyItems.remove(0);
            if (ex.replyItems.isEmpty()) {
                mExchanges.remove(token);
            }
            return item;
        }
        if (ex == null) {
            token = "SIH" + (mNextToken++);
            ex = new Exchange();
            mExchanges.put(token, ex);
            trim();
        }
        int len;
        try {
            len = Integer.parseInt(ca.substring(18, 24).trim());
        } catch (NumberFormatException e) {
            len = ca.length() - COMMAREA_HEADER;
        }
        ex.request.append(ca, COMMAREA_HEADER, Math.min(ca.length(), COMMAREA_HEADER + len));
        int item = Integer.parseInt("0" + ca.substring(12, 18).trim());
        if (ca.charAt(24) != '1') {
            // more request items follow: acknowledge this one
            return commarea(token, item, "0", 0, new byte[0], out);
        }
        mExchanges.remove(token);
        HostApplication.Reply reply = mApp.serve(ex.request.toString(), kind);
        byte[] sib = reply.sib2.getBytes(out);
        byte[] data = reply.data(out);
        List<byte[]> items = new ArrayList<byte[]>();
        int first = Math.min(data.length, SEGMENT_DATA - Sib2.LENGTH);
        boolean more = first < data.length;
        items.add(commarea(token, 1, more ? "0" : "1", Sib2.LENGTH + first,
                concat(sib, Arrays.copyOfRange(data, 0, first)), out));
        for (int pos = first, n = 2; pos < data.length; pos += SEGMENT_DATA, n++) {
            int end = Math.min(data.length, pos + SEGMENT_DATA);
            items.add(commarea(token, n, end < data.length ? "0" : "1", end - pos, Arrays.copyOfRange(data, pos, end), out));
        }
        if (items.size() > 1) {
            ex = new Exchange();
            ex.replyItems = new ArrayList<byte[]>(items.subList(1, items.size()));
            mExchanges.put(token, ex);
        }
        return items.get(0);
    }

    private static byte[] commarea(String token, int item, String last, int dataLength, byte[] payload, Charset cs) {
        StringBuilder h = new StringBuilder("FSN_COMSRECV");
        h.append(String.format("%06d%06d", item, dataLength)).append(last).append("   ");
        h.append(token);
        while (h.length() < COMMAREA_HEADER) {
            h.append(' ');
        }
        byte[] area = new byte[COMMAREA_LENGTH];
        Arrays.fill(area, " ".getBytes(cs)[0]);
        byte[] head = h.toString().getBytes(cs);
        System.arraycopy(head, 0, area, 0, COMMAREA_HEADER);
        System.arraycopy(payload, 0, area, COMMAREA_HEADER, Math.min(payload.length, COMMAREA_LENGTH - COMMAREA_HEADER));
        return area;
    }

    /** CIH header, program name, commarea. */
    private byte[] cicsBridge(byte[] msg, Charset in) throws IOException {
        if (msg.length < CIH_LENGTH + 8 + COMMAREA_HEADER) {
            throw new IOException("CICS bridge message too short: " + msg.length);
        }
        String program = new String(msg, CIH_LENGTH, 8, in);
        byte[] commarea = cics(new String(msg, CIH_LENGTH + 8, msg.length - CIH_LENGTH - 8, in), CP500, "CICSMQ");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        str(out, "CIH ", CP500);
        int4(out, 2);
        int4(out, CIH_LENGTH);
        int4(out, 0);
        int4(out, 500);
        str(out, "        ", CP500);
        int[] ints = {0, 0, 0, 0, 273, -2, 1, COMMAREA_LENGTH, 0, 0, 0, 0};
        for (int v : ints) {
            int4(out, v);
        }
        str(out, "        ", CP500); // facility
        str(out, "        ", CP500); // EIBFN, abend code
        str(out, "                        ", CP500); // password, reserved, reply format
        str(out, "                                ", CP500); // remote system ... next transaction
        str(out, "                ", CP500);
        for (int i = 0; i < 4; i++) {
            int4(out, 0);
        }
        str(out, program, CP500);
        out.write(commarea, 0, commarea.length);
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ IMS

    /**
     * Segments in (after a header of headerLength bytes), segments out.
     *
     * @param bridge true for the MQ IMS bridge: reply with IIH header and blank reserved bytes
     */
    private byte[] ims(byte[] msg, int headerLength, Charset in, Charset sibOut, Charset dataOut, String kind,
            boolean bridge) throws IOException {
        List<String> payloads = new ArrayList<String>();
        int pos = headerLength;
        while (pos + 4 <= msg.length) {
            int ll = ((msg[pos] & 0xff) << 8) | (msg[pos + 1] & 0xff);
            if (ll < 4 || pos + ll > msg.length) {
                throw new IOException("IMS segment length " + ll + " at " + pos + " of " + msg.length);
            }
            payloads.add(new String(msg, pos + 4, ll - 4, in));
            pos += ll;
        }
        if (payloads.isEmpty()) {
            throw new IOException("IMS message without segments");
        }
        // The first segment: [conversation prefix] transaction code (10) data; find where the data starts.
        String first = payloads.get(0);
        int skip = -1;
        for (int x = 0; x <= 11 && skip < 0; x++) {
            if (first.length() >= x + 10 + 316 && isRequest(first.substring(x + 10 + 308, x + 10 + 316))) {
                skip = x;
            }
        }
        if (skip < 0) {
            if (isEndOfConversation(first)) {
                return null;
            }
            throw new IOException("IMS message without a SIB2 request");
        }
        String tranCode = first.substring(skip, skip + 10);
        StringBuilder request = new StringBuilder(first.substring(skip + 10));
        for (int i = 1; i < payloads.size(); i++) {
            String p = payloads.get(i);
            int at = p.startsWith(tranCode) ? 0 : p.indexOf(tranCode);
            request.append(at >= 0 && at <= 11 ? p.substring(at + 10) : p);
        }
        Sib2 sibIn = new Sib2(request.toString());
        if ("X".equals(sibIn.get(new int[] {88, 1}))) {
            return null; // end of conversation: no reply
        }
        HostApplication.Reply reply = mApp.serve(request.toString(), kind);
        byte[] sib = reply.sib2.getBytes(sibOut);
        byte[] data = reply.data(dataOut);
        byte[] reserved = bridge ? "          ".getBytes(sibOut) : tranCode.getBytes(dataOut);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (bridge) {
            iih(out, sibOut);
        }
        int firstLen = Math.min(data.length, SEGMENT_DATA - Sib2.LENGTH);
        segment(out, reserved, concat(sib, Arrays.copyOfRange(data, 0, firstLen)));
        for (int p = firstLen; p < data.length; p += SEGMENT_DATA) {
            segment(out, reserved, Arrays.copyOfRange(data, p, Math.min(data.length, p + SEGMENT_DATA)));
        }
        return out.toByteArray();
    }

    private static void segment(ByteArrayOutputStream out, byte[] reserved, byte[] payload) {
        int ll = 4 + reserved.length + payload.length;
        out.write(ll >> 8);
        out.write(ll);
        out.write(0);
        out.write(0);
        out.write(reserved, 0, reserved.length);
        out.write(payload, 0, payload.length);
    }

    private static void iih(ByteArrayOutputStream out, Charset cs) {
        str(out, "IIH ", cs);
        int4(out, 1);
        int4(out, IIH_LENGTH);
        int4(out, 0);
        int4(out, 500);
        str(out, "MQIMSVS ", cs);
        int4(out, 0);
        str(out, "                ", cs); // LTERM override, MFS map name
        str(out, "MQIMSVS ", cs);
        str(out, "        ", cs); // authenticator
        str(out, "                ", cs); // transaction instance
        str(out, " 1F ", cs); // state, commit mode, security scope, reserved
    }

    private static boolean isRequest(String code) {
        for (String r : REQUESTS) {
            if (r.equals(code)) {
                return true;
            }
        }
        return false;
    }

    /** The end-of-conversation message carries a SIB2 of type X and needs no reply. */
    private static boolean isEndOfConversation(String s) {
        int at = s.indexOf("02");
        return at >= 0 && s.length() > at + 88 && s.charAt(at + 88) == 'X';
    }

    // ------------------------------------------------------------------ helpers

    private void trim() {
        while (mExchanges.size() > 200) {
            Iterator<String> it = mExchanges.keySet().iterator();
            it.next();
            it.remove();
        }
    }

    static Charset charset(int ccsid) {
        switch (ccsid) {
            case 0:
            case 500: return CP500;
            case 37: return Charset.forName("IBM037");
            case 1148: return CP1148;
            case 923: return Charset.forName("ISO-8859-15");
            case 819: return Charset.forName("ISO-8859-1");
            case 850: return Charset.forName("IBM850");
            case 1208: return Charset.forName("UTF-8");
            default: return Charset.forName("Cp" + ccsid);
        }
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] r = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    private static void str(ByteArrayOutputStream out, String s, Charset cs) {
        byte[] b = s.getBytes(cs);
        out.write(b, 0, b.length);
    }

    private static void int4(ByteArrayOutputStream out, int v) {
        out.write(v >> 24);
        out.write(v >> 16);
        out.write(v >> 8);
        out.write(v);
    }

    private static int int4(byte[] b, int at) {
        if (b.length < at + 4) {
            return -1;
        }
        return ((b[at] & 0xff) << 24) | ((b[at + 1] & 0xff) << 16) | ((b[at + 2] & 0xff) << 8) | (b[at + 3] & 0xff);
    }
}
