package standin.host;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * The application side of the stand-in host (plain, part of the stand-in host of this project):
 * it takes one request (SIB2 or SIB3 plus data, as text), answers it from the sample host data and
 * builds the reply SIB2.
 * <p>
 * Sample data: the folder named by the system property {@code standin.hostdata}, else
 * {@code stubs/hostdata} under the working directory. Its file names are the ones the file proxy
 * ({@code proxy.DocASFFileProxy}) reads: {@code ENUSMADM.xml} (menu after sign-on),
 * {@code <GIL key>.xml}, {@code SP<key>.xml}, {@code P<key>.xml}, {@code '<key>'.prop.xml},
 * {@code GetLTDList.xml}, {@code SearchResult.xml}. Besides: {@code PL<key>.xml} (a document's
 * parameter list), {@code users.properties} ({@code USERID=password[,admin]}) and {@code host.properties}.
 * <p>
 * The changes a session sends for a document (history lists left out) are kept in memory per
 * terminal id and document, added up until the document is destroyed; the last text change is the
 * document's text for GETLRRID, previews, prints and mail, the last value set for a parameter its value. A save keeps them under its name (resume
 * makes them the session's again) and writes them under the folder named by {@code standin.hostwork}
 * (default {@code <java.io.tmpdir>/standin-host}): {@code saved/<name>.xml}; prints go to
 * {@code spool/<printer>-<time>-<n>.afp}, mail requests to {@code mail/<time>-<n>.txt}.
 */
final class HostApplication {

    /** One reply: the SIB2 and either text or binary data (or none). */
    static final class Reply {
        final String sib2;
        final String text;
        final byte[] binary;

        Reply(String sib2, String text, byte[] binary) {
            this.sib2 = sib2;
            this.text = text;
            this.binary = binary;
        }

        byte[] data(Charset cs) {
            if (binary != null) {
                return binary;
            }
            return text == null ? new byte[0] : text.getBytes(cs);
        }
    }

    /** What a save sent. */
    static final class Saved {
        final String name;
        final String lrrKey;
        final String owner;
        final String subject;
        final String changeList;
        final String xml;

        Saved(String name, String lrrKey, String owner, String subject, String changeList, String xml) {
            this.name = name;
            this.lrrKey = lrrKey;
            this.owner = owner;
            this.subject = subject;
            this.changeList = changeList;
            this.xml = xml;
        }
    }

    private static final Pattern TAG = Pattern.compile("<[^>]*>");
    private static final Pattern ROOT = Pattern.compile("<([A-Za-z]+)[\\s>/]");
    private static final Pattern HELP = Pattern.compile(" help=\"([^\"]+)\"");
    private static final Pattern TEXT = Pattern.compile("(?s)MODIFYTEXT;(.*?)ENDMODIFYTEXT;");
    private static final Pattern LINE = Pattern.compile("LINE\\('(.*?)'\\);");
    private static final Pattern PROPERTIES = Pattern.compile("(GILKEY|LRRNAME)\\('([^']*)'[^;]*;(?:(LRRENTRYFA|LRRENTRY|PARMENTRY)\\((\\d+(?:,\\d+)*)[^)]*\\);)?");
    private static final Pattern PARAMETER = Pattern.compile("(?s)MODIFYPARMENTRY\\((\\d+),(\\d+)\\);.*?Value(?:\\('(.*?)'\\))?;ENDMODIFYPARMENTRY");

    private final File mDataDir;
    private final File mWorkDir;
    private final Map<String, String> mChanges = new HashMap<String, String>();
    private final Map<String, Saved> mSaves = new LinkedHashMap<String, Saved>();
    private int mJobs;

    HostApplication() {
        String dir = System.getProperty("standin.hostdata");
        mDataDir = new File(dir != null ? dir : "stubs/hostdata");
        String work = System.getProperty("standin.hostwork");
        mWorkDir = new File(work != null ? work : new File(System.getProperty("java.io.tmpdir"), "standin-host").getPath());
    }

    /**
     * Serves one request.
     *
     * @param request SIB2 (or SIB3) followed by its data
     * @param kind    how it came: CICS, CICSMQ, IMSMQ or IMS
     */
    synchronized Reply serve(String request, String kind) {
        Sib2 sib = new Sib2(request);
        String data = request.length() > Sib2.LENGTH ? request.substring(Sib2.LENGTH) : "";
        long total = sib.number(Sib2.DATA_LENGTH);
        if (total >= Sib2.LENGTH && total - Sib2.LENGTH <= data.length() && sib.number(Sib2.DATA_PARM_NUMBER) <= 0) {
            data = data.substring(0, (int) (total - Sib2.LENGTH));
        }
        String req = sib.trimmed(Sib2.REQUEST);
        String key = sib.trimmed(Sib2.RECORD_ID2);
        try {
            if (req.equals("S_SIGNON")) {
                return ok(sib, null);
            } else if (req.equals("SIGNON") || req.equals("SIGNDATA")) {
                String user = sib.trimmed(Sib2.USER_NAME);
                String[] entry = user(user);
                if (entry == null || !entry[0].equalsIgnoreCase(sib.trimmed(Sib2.USER_PASSWORD))) {
                    return error(sib, "08", "DOCH001E Sign-on rejected: user ID or password not valid.");
                }
                sib.set(Sib2.ADMIN_COMP, entry.length > 1 && entry[1].trim().equalsIgnoreCase("admin") ? "1" : "0");
                String object = sib3Parameters(data).get("DXBRCID");
                return ok(sib, file(object != null && exists(object + ".xml") ? object + ".xml" : "ENUSMADM.xml"));
            } else if (req.equals("SIGNOFF")) {
                if ("1".equals(sib.get(Sib2.DESTROY_LRR))) {
                    mChanges.remove(owner(sib, key));
                }
                return ok(sib, null);
            } else if (req.equals("GET_GIL")) {
                if (key.endsWith("PPREV")) {
                    return print(sib, key, documentLines(sib, key));
                }
                return ok(sib, file(key + ".xml"));
            } else if (req.equals("GET_HELP")) {
                Matcher help = HELP.matcher(file(key + ".xml"));
                return ok(sib, help.find() ? file(help.group(1) + ".xml") : null);
            } else if (req.equals("GETF_LTD") || req.equals("PROC_ATD")
                    || req.equals("GET_HPAR") || req.equals("RUN_CMDL")) {
                return ok(sib, file(key + ".xml"));
            } else if (req.equals("GET_PROP") || req.equals("GET_PPAR")) {
                return ok(sib, file(propertyName(data) + ".prop.xml"));
            } else if (req.equals("GET_LRR")) {
                String name = sib.trimmed(Sib2.LRR_ID);
                Saved s = mSaves.get(name);
                if (s != null) {
                    mChanges.put(owner(sib, s.lrrKey), s.changeList);
                    return ok(sib, s.xml);
                }
                if (!exists(name + ".xml")) {
                    return error(sib, "12", "DOCH004E No saved document " + name + ".");
                }
                return ok(sib, file(name + ".xml"));
            } else if (req.equals("GETLRRID")) {
                return ok(sib, spText(sib, key));
            } else if (req.equals("LRRQPREV") || req.equals("PARQPREV") || req.equals("LCTQPREV")) {
                keep(sib, key, data);
                return ok(sib, quickPreview(sib, key));
            } else if (req.equals("UPDT_LRR") || req.equals("UPDT_PRM")) {
                keep(sib, key, data);
                String name = (req.equals("UPDT_PRM") ? "PL" : "") + key + ".xml";
                if ("1".equals(sib.get(Sib2.NO_XML_DATA)) || !exists(name)) {
                    return ok(sib, null);
                }
                return ok(sib, req.equals("UPDT_PRM") ? parameterList(sib, key) : file(name));
            } else if (req.equals("SAVE_LRR") || req.equals("SAVE_PRM") || req.equals("SAVE_LCT")) {
                keep(sib, key, data);
                String name = sib.trimmed(Sib2.LRR_ID);
                if (name.length() == 0) {
                    return error(sib, "12", "DOCH005E A save needs a name.");
                }
                Saved s = new Saved(name, key, sib.trimmed(Sib2.RECORD_OWNER), sib.trimmed(Sib2.RECORD_SUBJECT),
                        changes(sib, key), exists(key + ".xml") ? file(key + ".xml") : "");
                mSaves.put(name, s);
                write(new File(new File(mWorkDir, "saved"), safe(name) + ".xml"), savedXml(s).getBytes(StandardCharsets.UTF_8));
                sib.set(Sib2.MESSAGE_TEXT, "DOCH100I Document " + name + " saved.");
                if (req.equals("SAVE_LCT") && exists("P" + key + ".xml")) {
                    return ok(sib, file("P" + key + ".xml"));
                }
                return ok(sib, null);
            } else if (req.equals("FINI_LRR") || req.equals("FINI_PRM") || req.equals("FINI_ALL")) {
                keep(sib, key, data);
                if (req.equals("FINI_LRR") && exists("PL" + key + ".xml")) {
                    return ok(sib, parameterList(sib, key));
                }
                return ok(sib, file("P" + key + ".xml"));
            } else if (req.equals("DEST_LRR")) {
                mChanges.remove(owner(sib, key));
                return ok(sib, null);
            } else if (req.equals("LRRPREVW") || req.equals("PARPREVW") || req.equals("LCTPREVW")) {
                keep(sib, key, data);
                return print(sib, key, documentLines(sib, key));
            } else if (req.equals("IMM_PRNT")) {
                keep(sib, key, data);
                String printer = sib.trimmed(Sib2.R_PRINTER_NAME);
                byte[] afp = PrintStream.afp(documentLines(sib, key));
                long copies = Math.max(1, sib.number(Sib2.NUMBER_OF_COPIES));
                String job = (printer.length() == 0 ? "PRINTER" : safe(printer)) + "-" + stamp() + "-" + (++mJobs) + ".afp";
                write(new File(new File(mWorkDir, "spool"), job), afp);
                sib.set(Sib2.MESSAGE_TEXT, "DOCH101I " + key + " printed on " + (printer.length() == 0 ? "the default printer" : printer)
                        + ", " + copies + " copies.");
                return ok(sib, exists("P" + key + ".xml") ? file("P" + key + ".xml") : null);
            } else if (req.equals("GETLTDLS")) {
                return ok(sib, file("GetLTDList.xml"));
            } else if (req.equals("GET_SRCH")) {
                return ok(sib, file("SearchParameters.xml"));
            } else if (req.equals("GET_FIND")) {
                return ok(sib, file("SearchResult.xml"));
            } else if (req.equals("GMAILTXT") || req.equals("GMAILHTM")) {
                return ok(sib, mailText(sib, key, req.equals("GMAILHTM")));
            } else if (req.equals("GMAILAFP") || req.equals("GMAILPS")) {
                return print(sib, key, documentLines(sib, key));
            } else if (req.equals("MAILOK") || req.equals("MAILFAIL")) {
                write(new File(new File(mWorkDir, "mail"), stamp() + "-" + (++mJobs) + ".txt"),
                        (req + " " + key + "\n").getBytes(StandardCharsets.UTF_8));
                return ok(sib, null);
            } else if (req.equals("RUN_TRAN")) {
                String[] entry = user(sib.trimmed(Sib2.USER_NAME));
                if (entry == null || !entry[0].equalsIgnoreCase(sib.trimmed(Sib2.USER_PASSWORD))) {
                    return error(sib, "08", "DOCH001E Sign-on rejected: user ID or password not valid.");
                }
                return ok(sib, invocation(sib, data, kind));
            } else if (req.equals("RES_TRAN")) {
                sib.set(Sib2.MESSAGE_TEXT, "DOCH102I Transaction of session " + sib.trimmed(Sib2.TERMINAL_ID) + " resumed.");
                return ok(sib, null);
            } else if (exists(key + ".xml")) {
                return ok(sib, file(key + ".xml"));
            }
            return ok(sib, null);
        } catch (IOException e) {
            return error(sib, "12", "DOCH002E " + e.getMessage());
        }
    }

    // ------------------------------------------------------------------ replies

    private static Reply ok(Sib2 sib, String text) {
        sib.set(Sib2.MESSAGE_CODE, "00");
        return finish(sib, text, null, "0");
    }

    private static Reply error(Sib2 sib, String code, String message) {
        sib.set(Sib2.MESSAGE_CODE, code);
        sib.set(Sib2.MESSAGE_TEXT, message);
        return finish(sib, null, null, "0");
    }

    private static Reply print(Sib2 sib, String key, List<String> lines) {
        sib.set(Sib2.MESSAGE_CODE, "00");
        return finish(sib, null, PrintStream.afp(lines), "1");
    }

    /** The reply SIB2: no password, data length, host data type, no change list, stay in the session. */
    private static Reply finish(Sib2 sib, String text, byte[] binary, String printerDS) {
        sib.set(Sib2.USER_PASSWORD, "");
        int len = binary != null ? binary.length : text == null ? 0 : text.length();
        sib.setNumber(Sib2.DATA_LENGTH, Sib2.LENGTH + len);
        sib.set(Sib2.PRINTER_DS, printerDS);
        sib.set(Sib2.CHANGE_LIST, "0");
        sib.set(Sib2.LEAVE_LCF, "0");
        if (sib.trimmed(Sib2.ADMIN_COMP).length() == 0) {
            sib.set(Sib2.ADMIN_COMP, "0");
        }
        return new Reply(sib.toString(), text, binary);
    }

    // ------------------------------------------------------------------ data

    private boolean exists(String name) {
        File f = new File(mDataDir, name);
        return f.isFile() && inside(f);
    }

    /** A sample file as text (UTF-8). */
    private String file(String name) throws IOException {
        File f = new File(mDataDir, name);
        if (!f.isFile() || !inside(f)) {
            throw new IOException("Object " + name + " not found on the host.");
        }
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    private boolean inside(File f) {
        try {
            return f.getCanonicalPath().startsWith(mDataDir.getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /** users.properties: USERID=password[,admin]; null when the user is unknown. */
    private String[] user(String userId) throws IOException {
        Properties p = properties("users.properties");
        for (String name : p.stringPropertyNames()) {
            if (name.equalsIgnoreCase(userId)) {
                return p.getProperty(name).split(",");
            }
        }
        return null;
    }

    private Properties properties(String name) throws IOException {
        Properties p = new Properties();
        File f = new File(mDataDir, name);
        if (f.isFile()) {
            InputStream in = new FileInputStream(f);
            try {
                p.load(in);
            } finally {
                in.close();
            }
        }
        return p;
    }

    /**
     * The name of the properties asked for, quotes kept as the file proxy keeps them:
     * {@code GETPROPERTIES;GILKEY('KEY',ver);ENDGETPROPERTIES;} gives 'KEY'; {@code LRRNAME('DOC');}
     * with {@code LRRENTRY(n,m)} (entry m of entry n of the document's entry lists),
     * {@code LRRENTRYFA(n)} (the entry whose fast access number is n) or {@code PARMENTRY(corr,seq)}
     * (the parameter of the document's parameter list {@code PL<DOC>.xml}) gives 'name' of that entry;
     * as in the session's coordinates, only the leading numbers count ({@code LRRENTRY(1,prop)} is entry 1).
     */
    private String propertyName(String query) throws IOException {
        Matcher q = PROPERTIES.matcher(query);
        if (!q.find() || q.group(1).equals("LRRNAME") && q.group(3) == null) {
            throw new IOException("Property query not understood: " + query.trim());
        }
        if (q.group(1).equals("GILKEY")) {
            return "'" + q.group(2) + "'";
        }
        String[] at = q.group(4).split(",");
        String path;
        if (q.group(3).equals("PARMENTRY")) {
            path = "//SPPR[@corr='" + at[0] + "']//PaRe[@seq='" + at[at.length - 1] + "']";
        } else if (q.group(3).equals("LRRENTRYFA")) {
            path = "//*[@facc='" + at[0] + "']";
        } else {
            path = "/*/EnLi/*[" + at[0] + "]";
            for (int i = 1; i < at.length; i++) {
                path += "/descendant::EnLi[1]/*[" + at[i] + "]";
            }
        }
        String name = (q.group(3).equals("PARMENTRY") ? "PL" : "") + q.group(2) + ".xml";
        Element entry = (Element) evaluate(path, document(name), XPathConstants.NODE);
        if (entry == null || entry.getAttribute("name").length() == 0) {
            throw new IOException(q.group(3) + "(" + q.group(4) + ") not found in " + name + ".");
        }
        return "'" + entry.getAttribute("name") + "'";
    }

    private org.w3c.dom.Document document(String name) throws IOException {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(file(name))));
        } catch (ParserConfigurationException | SAXException e) {
            throw new IOException(name + ": " + e.getMessage());
        }
    }

    private static Object evaluate(String path, Object node, QName type) throws IOException {
        try {
            return XPathFactory.newInstance().newXPath().evaluate(path, node, type);
        } catch (XPathExpressionException e) {
            throw new IOException(e.getMessage());
        }
    }

    /** The values of the parameters the session set for its document, by "corr,seq". */
    private Map<String, String> parameterValues(Sib2 sib, String key) {
        Map<String, String> values = new HashMap<String, String>();
        for (Matcher m = PARAMETER.matcher(changes(sib, key)); m.find();) {
            String value = m.group(3) == null ? "" : m.group(3);
            values.put(m.group(1) + "," + m.group(2), value.replace("&apos;", "'").replace('\u00a0', ' '));
        }
        return values;
    }

    /** The parameters of a document's parameter list, PL<key>.xml: each Val set to the value the session set. */
    private List<Element> parameters(Sib2 sib, String key, org.w3c.dom.Document list) throws IOException {
        Map<String, String> values = parameterValues(sib, key);
        List<Element> parms = new ArrayList<Element>();
        NodeList all = (NodeList) evaluate("//PaRe", list, XPathConstants.NODESET);
        for (int i = 0; i < all.getLength(); i++) {
            Element p = (Element) all.item(i);
            String value = values.get(evaluate("ancestor::SPPR/@corr", p, XPathConstants.STRING) + "," + p.getAttribute("seq"));
            if (value != null) {
                Element val = (Element) evaluate("Val", p, XPathConstants.NODE);
                if (val == null) {
                    val = (Element) p.appendChild(list.createElement("Val"));
                }
                val.setTextContent(value);
            }
            parms.add(p);
        }
        return parms;
    }

    /** PL<key>.xml with the values the session set. */
    private String parameterList(Sib2 sib, String key) throws IOException {
        org.w3c.dom.Document list = document("PL" + key + ".xml");
        parameters(sib, key, list);
        try {
            StringWriter out = new StringWriter();
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(list), new StreamResult(out));
            return out.toString();
        } catch (TransformerException e) {
            throw new IOException(e.getMessage());
        }
    }

    private static String owner(Sib2 sib, String key) {
        return sib.trimmed(Sib2.TERMINAL_ID) + "/" + key;
    }

    /** Adds a change list, less its history list, to the changes kept for the session's document. */
    private void keep(Sib2 sib, String key, String changeList) {
        String changes = changeList.replaceFirst("(?s)HISTORYLIST;.*?ENDHISTORYLIST;", "");
        if (changes.trim().length() > 0) {
            mChanges.put(owner(sib, key), changes(sib, key) + changes);
        }
    }

    private String changes(Sib2 sib, String key) {
        String changes = mChanges.get(owner(sib, key));
        return changes == null ? "" : changes;
    }

    /** SP<key>.xml, its lines those of the last text change kept for the session ({@code &apos;} is '). */
    private String spText(Sib2 sib, String key) throws IOException {
        String xml = file("SP" + key + ".xml");
        String text = null;
        for (Matcher t = TEXT.matcher(changes(sib, key)); t.find();) {
            text = t.group(1);
        }
        if (text == null) {
            return xml;
        }
        StringBuilder sb = new StringBuilder("<EnTe>\n");
        for (Matcher l = LINE.matcher(text); l.find();) {
            appendLine(sb, l.group(1).replace("&apos;", "'"));
        }
        return xml.replaceFirst("(?s)<EnTe>.*</EnTe>", Matcher.quoteReplacement(sb.append("</EnTe>").toString()));
    }

    /** The text of a document for printing: its titles and its SP text as the session changed it. */
    private List<String> documentLines(Sib2 sib, String key) throws IOException {
        List<String> lines = new ArrayList<String>();
        lines.add("Document " + key + "    " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        lines.add("");
        String xml = exists(key + ".xml") ? file(key + ".xml") : "";
        addText(lines, xml);
        if (exists("SP" + key + ".xml")) {
            lines.add("");
            addText(lines, spText(sib, key));
        }
        if (exists("PL" + key + ".xml")) {
            lines.add("");
            for (Element p : parameters(sib, key, document("PL" + key + ".xml"))) {
                lines.add(evaluate("Titl", p, XPathConstants.STRING) + ": " + evaluate("Val", p, XPathConstants.STRING));
            }
        }
        return lines;
    }

    /**
     * A quick preview (QPrv): the file {@code <key>.xml} when it is one, else one made of the
     * document's text as the session changed it.
     */
    private String quickPreview(Sib2 sib, String key) throws IOException {
        String xml = exists(key + ".xml") ? file(key + ".xml") : "";
        Matcher root = ROOT.matcher(xml.replaceAll("<\\?[^>]*\\?>", ""));
        if (root.find() && root.group(1).equals("QPrv")) {
            return xml;
        }
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n<QPrv><Ref name=\"");
        sb.append(esc(key)).append("\" vers=\"0\" type=\"Q\" stat=\"3\"><Titl>Quick preview of ").append(esc(key));
        sb.append("</Titl></Ref><UPrp/>\n<EnTe>\n");
        for (String l : documentLines(sib, key)) {
            appendLine(sb, l);
        }
        return sb.append("</EnTe></QPrv>\n").toString();
    }

    /**
     * Adds the text of each line of markup, tags removed, entities resolved; blank lines, comment
     * lines ({@code .*}) and lines of a GML tag alone are dropped.
     */
    private static void addText(List<String> lines, String xml) {
        String body = xml.replaceAll("<\\?[^>]*\\?>", "").replaceAll("(?s)<UPrp>.*?</UPrp>", "").replaceAll("(?i)<(/Line|/Titl|br\\s*/?|/p|/EnLi)>", "$0\n");
        for (String l : body.split("\n")) {
            String t = unescape(TAG.matcher(l).replaceAll(" ")).replaceAll("\\s+", " ").trim();
            if (t.length() > 0 && !t.startsWith(".*") && !t.matches(":\\w+\\.")) {
                lines.add(t);
            }
        }
    }

    private static String unescape(String s) {
        Matcher m = Pattern.compile("&#(\\d+);|&#x([0-9a-fA-F]+);|&(lt|gt|amp|quot|apos);").matcher(s);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String r;
            if (m.group(1) != null) {
                r = String.valueOf((char) Integer.parseInt(m.group(1)));
            } else if (m.group(2) != null) {
                r = String.valueOf((char) Integer.parseInt(m.group(2), 16));
            } else {
                String e = m.group(3);
                r = e.equals("lt") ? "<" : e.equals("gt") ? ">" : e.equals("amp") ? "&" : e.equals("quot") ? "\"" : "'";
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(r));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    private String mailText(Sib2 sib, String key, boolean html) throws IOException {
        List<String> lines = documentLines(sib, key);
        StringBuilder sb = new StringBuilder();
        if (html) {
            sb.append("<html><body><pre>\n");
        }
        for (String l : lines) {
            sb.append(html ? l.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") : l).append('\n');
        }
        if (html) {
            sb.append("</pre></body></html>\n");
        }
        return sb.toString();
    }

    /**
     * The invocation data of a business transaction (run transaction): who and what to open, for the
     * web application's implicit sign-on. Parameters come from the SIB3 parameter list (DXBRCID: the
     * object; DXBFNCT: the request); server and nickname from host.properties.
     */
    private String invocation(Sib2 sib, String data, String kind) throws IOException {
        Map<String, String> parms = sib3Parameters(data);
        Properties p = properties("host.properties");
        String object = parms.get("DXBRCID");
        if (object == null || object.length() == 0) {
            object = p.getProperty("invoke.object", "BUILD_LRR");
        }
        String level = sib.trimmed(Sib2.SPA_LEVEL);
        String stamp = stamp();
        StringBuilder sb = new StringBuilder();
        sb.append("<docAInvoke><AIHdr>");
        sb.append("<AIServer>").append(p.getProperty("invoke.server", "localhost:8080")).append("</AIServer>");
        sb.append("<AIHostnick>").append(p.getProperty("hostnick." + kind, kind)).append("</AIHostnick>");
        sb.append("<AILanguage>").append(sib.trimmed(Sib2.LANG_ID)).append("</AILanguage>");
        sb.append("<AISessionid>").append(sib.trimmed(Sib2.TERMINAL_ID)).append("</AISessionid>");
        sb.append("<AIUser>").append(sib.trimmed(Sib2.USER_NAME)).append("</AIUser>");
        sb.append("<AICalllevel>").append(level.length() == 2 ? level : "01").append("</AICalllevel>");
        sb.append("<AIObject>").append(object).append("</AIObject>");
        sb.append("<AIInfo>").append(String.format("%-20s", "TRAN" + stamp.substring(8, 17))).append("</AIInfo>");
        sb.append("<AISokey>").append(object).append("</AISokey>");
        sb.append("<AITrace>N</AITrace>");
        sb.append("<AITstmp>").append(stamp).append("</AITstmp>");
        sb.append("</AIHdr></docAInvoke>");
        return sb.toString();
    }

    /** SIB3 parameters: 105-character entries of name (10) ... value length (2 at 43) value (60 at 45). */
    private static Map<String, String> sib3Parameters(String data) {
        Map<String, String> parms = new HashMap<String, String>();
        for (int pos = 0; pos + 45 <= data.length(); pos += 105) {
            String name = data.substring(pos, pos + 10).trim();
            int len;
            try {
                len = Integer.parseInt(data.substring(pos + 43, pos + 45).trim());
            } catch (NumberFormatException e) {
                break;
            }
            int end = Math.min(data.length(), pos + 45 + Math.max(0, Math.min(60, len)));
            parms.put(name, data.substring(pos + 45, end).trim());
        }
        return parms;
    }

    private static String savedXml(Saved s) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Saved name=\"" + esc(s.name) + "\" lrr=\"" + esc(s.lrrKey)
                + "\" owner=\"" + esc(s.owner) + "\" subject=\"" + esc(s.subject) + "\">\n<ChangeList>" + esc(s.changeList)
                + "</ChangeList>\n</Saved>\n";
    }

    private static void appendLine(StringBuilder sb, String text) {
        sb.append("<Line>").append(esc(text).replace(">", "&gt;")).append("</Line>\n");
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    private static String stamp() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
    }

    private static String safe(String name) {
        return name.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    private static void write(File f, byte[] bytes) throws IOException {
        File dir = f.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
        OutputStream out = new FileOutputStream(f);
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
    }
}
