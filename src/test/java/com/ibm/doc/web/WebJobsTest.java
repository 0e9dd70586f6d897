/*
 * Exercises the web application end to end over HTTP through one shared WebAppServer, signing on
 * as a user or an admin and walking through the servlet commands. Each test takes fresh clients
 * from client(). A sign-on answer carries the session ID in its OLi sid attribute; sid() extracts
 * it and later requests pass it as sessionid. Pages are XML that name a style sheet: render()
 * applies that sheet from the web root, and commands() lists the cm values of the resulting HTML.
 * The mail tests count the messages in the server's mail store before and after each send, so
 * mails from other tests do not affect their checks.
 */
package com.ibm.doc.web;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import javax.mail.internet.MimeMessage;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import com.icegreen.greenmail.util.GreenMailUtil;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The jobs of the web application, each through the servlets as WEB-INF/web.xml joins
 * them, in an embedded Jetty with the web content of 004_doc/src/main/webapp and the stand-in
 * host behind the four host connections.
 */
class WebJobsTest {

    /**
     * Set once, before any test runs, from WebAppServer.get(); every test uses this instance.
     */
    private static WebAppServer sServer;

    @BeforeAll
    static void start() throws Exception {
        // Runs once for the class, so all tests share one server and its mail store and trace
        // files.
        sServer = WebAppServer.get();
    }

    private static WebAppServer.Client client() {
        // An inner-class Client bound to sServer; tests take a new one wherever they need a
        // separate session.
        return sServer.new Client();
    }

    private static String signOn(WebAppServer.Client c, String user, String password, String host) throws Exception {
        // Posts the explicit sign-on form in English and returns the page body: the main menu on
        // success, the login page on failure.
        return c.post("/servlet", "cm", "signonexplicit", "userid", user, "password", password,
                "hostnickname", host, "language", "en");
    }

    private static String sid(String xml) {
        // Fails the test through assertTrue when the page has no sid, as after a rejected sign-on.
        Matcher m = Pattern.compile("<OLi sid=\"([^\"]+)\"").matcher(xml);
        assertTrue(m.find(), xml);
        return m.group(1);
    }

    /** Signs on and opens the customer letter (second entry of the main menu). */
    private static String openLetter(WebAppServer.Client c) throws Exception {
        String sid = sid(signOn(c, "DOCUSER", "PASSW0RD", "CICS"));
        // commandlist=2-select picks the second menu entry; objt="LRR" in the answer shows the
        // letter is open.
        assertTrue(c.get("/servlet?cm=menuselect&sessionid=" + sid + "&commandlist=2-select").contains("objt=\"LRR\""));
        return sid;
    }

    @Test
    void signOnExplicitOnEachHostImplicitAndWithData() throws Exception {
        // The same sign-on must reach the main menu over each of the four host nicknames.
        for (String host : new String[] {"CICS", "CICSMQ", "IMSMQ", "IMS"}) {
            String menu = signOn(client(), "DOCUSER", "PASSW0RD", host);
            assertTrue(menu.contains("href=\"./xsl/docmenu.xsl\"") && menu.contains("<Titl>Main menu</Titl>"), host + ": " + menu);
        }
        // Implicit sign-on brings its own session ID and no password; asfgilobject=BUILD_LRR opens
        // the reminder letter directly.
        String implicit = client().get("/servlet?cm=signonimplicit&sessionid=IMPLTEST01&userid=DOCUSER&hostnickname=CICS"
                + "&calllevel=01&asfgilobject=BUILD_LRR&asfsessinfo=PRJ1ENVNAME1N0001R01&language=en");
        assertTrue(implicit.contains("sigm=\"implicit\"") && implicit.contains("<Titl>Reminder letter</Titl>"), implicit);
        // Sign-on with data names the item and the request, so the answer is the customer letter
        // itself rather than the menu.
        String withData = client().get("/servlet?cm=signonwithdata&userid=DOCUSER&password=PASSW0RD&hostnickname=CICS"
                + "&language=en&docitem=LETTER01&docreq=NEWDOC&docrettype=url&docreturl=http://127.0.0.1/ret&doccorrel=WITHDATA1");
        assertTrue(withData.contains("objt=\"LRR\"") && withData.contains("<Titl>Customer letter</Titl>"), withData);
        // The login page must list IMSMQ among the hosts it offers.
        assertTrue(client().get("/servlet?cm=login&language=en").contains("<Host>IMSMQ</Host>"));
    }

    @Test
    void signOnWithWrongPasswordGivesTheLoginPageWithTheHostMessage() throws Exception {
        WebAppServer.Client c = client();
        String page = signOn(c, "DOCUSER", "WRONG", "CICS");
        // A wrong password returns the login sheet with the host's DOCH001E message; the href has
        // no ./ prefix here, unlike the object pages.
        assertTrue(page.contains("href=\"xsl/doclogin.xsl\"") && page.contains("<Message>DOCH001E"), page);
        // No OLi element means no session was created.
        assertTrue(!page.contains("<OLi"));
    }

    @Test
    void navigateMenuHelpPropertiesHistory() throws Exception {
        WebAppServer.Client c = client();
        String sid = openLetter(c);
        // number=1 asks for the help of the first entry.
        String help = c.get("/servlet?cm=gethelp&sessionid=" + sid + "&number=1");
        assertTrue(help.contains("objt=\"Help\"") && help.contains("Select an entry to open it."), help);
        // By key, the properties key is an item name and a number; by coordinate, it is an entry
        // position.
        assertTrue(c.get("/servlet?cm=getpropertiesbykey&sessionid=" + sid + "&propertieskey=LETTER01,0").contains("objt=\"Prop\""));
        String entry = c.get("/servlet?cm=getpropertiesbycoor&sessionid=" + sid + "&propertieskey=1");
        assertTrue(entry.contains("objt=\"Prop\"") && entry.contains("<Titl>Properties of Customer letter</Titl>"), entry);
        // hselect on entry 1 steps back through the history to the menu.
        assertTrue(c.get("/servlet?cm=menuselect&sessionid=" + sid + "&commandlist=1-hselect").contains("objt=\"Menu\""));
    }

    @Test
    void editStoreUpdateSaveResetFinishResume() throws Exception {
        WebAppServer.Client c = client();
        String sid = openLetter(c);
        // The text comes back as a four-char prefix followed by a CDATA section with the HTML of
        // the text.
        String text = c.get("/servlet?cm=lrrgetsp&sessionid=" + sid + "&commandlist=1-edit");
        assertTrue(text.startsWith("NNNN <![CDATA[<div") && text.contains("Dear customer,<br/>"), text);
        // The edited HTML is posted as the 1-setvalue field of item 1; the answer marks the item
        // with mod="Y".
        String stored = c.post("/servlet", "cm", "storesptext", "sessionid", sid,
                "1-setvalue", "<div class=\"docsp\"><h1>Your order</h1><span class=\"gmlblock\">:p.</span>Dear customer,<br/>"
                + "thank you for your order of 14 December.<br/><span class=\"dcfblock\">.sp 1</span></div>");
        assertTrue(stored.contains("mod=\"Y\"") && stored.contains("14 December"), stored);
        // The quick preview turns the stored HTML into lines: the heading alone, and the contents
        // of the gmlblock and dcfblock spans written inline with the text.
        String lines = c.get("/servlet?cm=lrrquickpreview&sessionid=" + sid);
        assertTrue(lines.contains("<Line>Your order</Line>") && lines.contains("<Line>:p.Dear customer,</Line>")
                && lines.contains("<Line>.sp 1</Line>"), lines);
        assertTrue(c.get("/servlet?cm=lrrupdate&sessionid=" + sid + "&commandlist=1-select").contains("objt=\"LRR\""));
        // The save name is passed in the command list; a second client resumes by that name below,
        // so the saved text must outlive this session.
        assertTrue(c.get("/servlet?cm=lrrsave&sessionid=" + sid + "&commandlist=setsavename=WEBTEST").contains("objt=\"LRR\""));
        assertTrue(c.get("/servlet?cm=lrrreset&sessionid=" + sid).contains("objt=\"LRR\""));
        // Finishing the letter moves the session on to the Term object.
        assertTrue(c.get("/servlet?cm=lrrfinish&sessionid=" + sid + "&commandlist=1-select").contains("objt=\"Term\""));
        WebAppServer.Client d = client();
        // A new client and session, so the resume cannot reuse the first session's state.
        String sid2 = openLetter(d);
        String resumed = d.get("/servlet?cm=lrrresume&sessionid=" + sid2 + "&commandlist=setsavename=WEBTEST");
        assertTrue(resumed.contains("objt=\"LRR\"") && resumed.contains("<Titl>Letter text</Titl>"), resumed);
        // The edit made in the first session must be present in the resumed text.
        assertTrue(d.get("/servlet?cm=lrrgetsp&sessionid=" + sid2 + "&commandlist=1-edit").contains("order of 14 December."));
    }

    @Test
    void parameterListOfTheFinishedReminderLetter() throws Exception {
        WebAppServer.Client c = client();
        String sid = sid(signOn(c, "DOCUSER", "PASSW0RD", "CICS"));
        // Two menu selections in a row reach the reminder letter; finishing it gives the parameter
        // list (PaLi) rather than Term.
        c.get("/servlet?cm=menuselect&sessionid=" + sid + "&commandlist=1-select");
        c.get("/servlet?cm=menuselect&sessionid=" + sid + "&commandlist=2-select");
        String list = c.get("/servlet?cm=lrrfinish&sessionid=" + sid + "&commandlist=1-select");
        // The checked title and value attributes exist only in the rendered HTML, so the XML is
        // rendered first.
        assertTrue(list.contains("objt=\"PaLi\"") && render(list).contains("title=\"1-2-setvalue=\" value=\"2026-12-31\""), list);
        // The value contains an apostrophe and must reach the preview unescaped.
        String preview = c.post("/servlet", "cm", "parameterquickpreview", "sessionid", sid, "commandlist", "1-1-setvalue=Mr O'Brien");
        assertTrue(preview.contains("<Line>Customer name: Mr O'Brien</Line>"), preview);
        c.get("/servlet?cm=menuselect&sessionid=" + sid + "&commandlist=4-hselect");
        // Coordinate 1-2 addresses the Due date parameter, whose properties title is checked next.
        String parm = c.get("/servlet?cm=getpropertiesbycoor&sessionid=" + sid + "&propertieskey=1-2");
        assertTrue(parm.contains("<Titl>Properties of parameter Due date</Titl>"), parm);
        assertTrue(c.get("/servlet?cm=parameterfinish&sessionid=" + sid).contains("objt=\"Term\""));
        // The term preview still shows the value that was set on the parameter list.
        assertTrue(c.get("/servlet?cm=termquickpreview&sessionid=" + sid).contains("<Line>Customer name: Mr O'Brien</Line>"));
    }

    @Test
    void documentProducedByTheHost() throws Exception {
        WebAppServer.Client c = client();
        String sid = sid(signOn(c, "DOCUSER", "PASSW0RD", "CICS"));
        c.get("/servlet?cm=menuselect&sessionid=" + sid + "&commandlist=1-select");
        String atd = c.get("/servlet?cm=menuselect&sessionid=" + sid + "&commandlist=3-select");
        // A document produced by the host answers with a redirect script to the in-progress page,
        // not with an object page.
        assertTrue(atd.contains("window.location.replace(\"" + sServer.base + "/html/docatdinprogress_en.html\")"), atd);
        assertTrue(c.get("/servlet?cm=menuselect&sessionid=" + sid + "&commandlist=1-hselect").contains("objt=\"Menu\""));
    }

    @Test
    void quickPreviewAndPrintPreviewAsPdf() throws Exception {
        WebAppServer.Client c = client();
        String sid = openLetter(c);
        assertTrue(c.get("/servlet?cm=lrrquickpreview&sessionid=" + sid).contains("objt=\"QPrv\""));
        String reload = c.get("/servlet?cm=lrrpreview&sessionid=" + sid);
        // The redirect URL is cut down to its /servlet path and query.
        Matcher m = Pattern.compile("window.location.replace\\(\"[^\"]*(/servlet[^\"]*)\"").matcher(reload);
        assertTrue(m.find(), reload);
        // Drops the ;jsessionid path parameter: an x is put before it so replaceFirst removes from
        // the x up to the query, e.g. /servlet;jsessionid=AB?cm=p becomes
        // /servletx;jsessionid=AB?cm=p and then /servlet?cm=p.
        String frameset = c.get(m.group(1).replace(";jsessionid=", "x;jsessionid=").replaceFirst("x;jsessionid=[^?]*", ""));
        // The PDF source in the frameset sits under /dc4asf; only the /preview/... part is kept
        // for the client request.
        Matcher f = Pattern.compile("src=\"[^\"]*/dc4asf(/preview/[^\"]+\\.pdf)\"").matcher(frameset);
        assertTrue(f.find(), frameset);
        byte[] pdf = c.getBytes(f.group(1));
        assertEquals(200, c.status);
        // The first five bytes must be the %PDF- header.
        assertTrue(new String(pdf, 0, 5, StandardCharsets.ISO_8859_1).equals("%PDF-"));
    }

    /** Mails the finished document to customer@example.com with the given subject and format. */
    private static String mailOnly(WebAppServer.Client c, String sid, String subject, int format) throws Exception {
        // Command list entries are separated by &sep;; the copies and the template are blank, and
        // format is the index of the selected mail format (0, 1 or 2 in these tests).
        return c.post("/servlet", "cm", "mailonly", "sessionid", sid, "commandlist",
                "setmailsender=docuser@example.com&sep;setmailrecipients=customer@example.com&sep;setmailccs=&sep;"
                + "setmailsubject=" + subject + "&sep;setmaildoctemplatename=&sep;setmailformatselectedindex=" + format);
    }

    @Test
    void printAndMailTheFinishedDocument() throws Exception {
        WebAppServer.Client c = client();
        String sid = openLetter(c);
        assertTrue(c.get("/servlet?cm=lrrfinish&sessionid=" + sid + "&commandlist=1-select").contains("objt=\"Term\""));
        assertTrue(c.get("/servlet?cm=termimmediateprint&sessionid=" + sid + "&commandlist=setprintername=PRT1").contains("objt=\"Term\""));
        // Counted first, so the indexes and totals below refer only to the mails this test sends.
        int before = sServer.mail.getReceivedMessages().length;
        // a mail whose subject and copies were never set goes out with the default subject
        assertTrue(c.post("/servlet", "cm", "mailonly", "sessionid", sid, "commandlist",
                "setmailsender=docuser@example.com&sep;setmailrecipients=customer@example.com").contains("objt=\"Term\""));
        // Index before is the first mail sent by this test.
        assertEquals("No Subject", sServer.mail.getReceivedMessages()[before].getSubject());
        String mailed = mailOnly(c, sid, "Your letter", 0);
        assertTrue(mailed.contains("objt=\"Term\""), mailed);
        MimeMessage[] got = sServer.mail.getReceivedMessages();
        // Exactly two new mails: the one with the default subject and the one with a subject.
        assertEquals(before + 2, got.length);
        assertEquals("Your letter", got[got.length - 1].getSubject());
    }

    /** The page as the browser shows it: the XML rendered with the style sheet it names. */
    private static String render(String xml) throws Exception {
        // Only hrefs of the form ./xsl/name.xsl match, so a page with a plain xsl/ href fails
        // here.
        Matcher m = Pattern.compile("href=\"\\./xsl/(\\w+\\.xsl)\"").matcher(xml);
        assertTrue(m.find(), xml);
        StringWriter out = new StringWriter();
        // The sheet is read from the server's web root, so rendering uses the same XSL files the
        // application serves.
        TransformerFactory.newDefaultInstance()
                .newTransformer(new StreamSource(sServer.webRoot.resolve("xsl").resolve(m.group(1)).toFile()))
                .transform(new StreamSource(new StringReader(xml)), new StreamResult(out));
        return out.toString();
    }

    /** The commands a page offers: its command links and its command forms. */
    private static List<String> commands(String html) {
        List<String> found = new ArrayList<>();
        // Two alternatives: a link with cm=name followed by &amp;commandlist= (group 1), or a cm
        // form field with a value (group 2); each match sets only one of the two groups.
        Matcher m = Pattern.compile("cm=(\\w+)&amp;commandlist=\"|name=\"cm\" value=\"(\\w+)\"").matcher(html);
        while (m.find()) {
            // Commands are collected in document order, duplicates included.
            found.add(m.group(1) != null ? m.group(1) : m.group(2));
        }
        return found;
    }

    @Test
    void objectPagesOfferTheCommandsOfTheirObject() throws Exception {
        WebAppServer.Client c = client();
        String menu = signOn(c, "DOCUSER", "PASSW0RD", "CICS");
        // The main menu must offer exactly these three commands in this order.
        assertEquals(List.of("menuselect", "gethelp", "cancel"), commands(render(menu)));
        String sid = sid(menu);
        c.get("/servlet?cm=menuselect&sessionid=" + sid + "&commandlist=2-select");
        String term = render(c.get("/servlet?cm=lrrfinish&sessionid=" + sid + "&commandlist=1-select"));
        List<String> offered = commands(term);
        assertTrue(offered.containsAll(List.of("termimmediateprint", "mailonly")), term);
        // Once the letter is finished, no lrr command is offered anymore.
        assertTrue(offered.stream().noneMatch(cmd -> cmd.startsWith("lrr")), term);
        // The lazy DOTALL match stops at the first closing form tag after the command value, so
        // only that form's fields are checked.
        Matcher print = Pattern.compile("value=\"termimmediateprint\">(.*?)</form>", Pattern.DOTALL).matcher(term);
        assertTrue(print.find() && print.group(1).contains("title=\"setprintername=\""), term);
        Matcher mail = Pattern.compile("value=\"mailonly\">(.*?)</form>", Pattern.DOTALL).matcher(term);
        assertTrue(mail.find(), term);
        // Each mail field the mail command takes must have its own input in the form.
        for (String v : new String[] {"sender", "recipients", "ccs", "subject", "doctemplatename", "formatselectedindex"}) {
            assertTrue(mail.group(1).contains("title=\"setmail" + v + "=\""), v + ": " + term);
        }
    }

    @Test
    void textAndHtmlMailsCarryTheDocumentText() throws Exception {
        // Format 1 must give a plain text mail and format 2 a multipart one; both carry the letter
        // text.
        for (int format = 1; format <= 2; format++) {
            // Each format gets a fresh client and session, because finishing the letter ends its
            // editing.
            WebAppServer.Client c = client();
            String sid = openLetter(c);
            assertTrue(c.get("/servlet?cm=lrrfinish&sessionid=" + sid + "&commandlist=1-select").contains("objt=\"Term\""));
            int before = sServer.mail.getReceivedMessages().length;
            String mailed = mailOnly(c, sid, "Format " + format, format);
            assertTrue(mailed.contains("objt=\"Term\""), mailed);
            MimeMessage[] got = sServer.mail.getReceivedMessages();
            assertEquals(before + 1, got.length);
            // GreenMailUtil.getBody returns the raw body, including the MIME parts of the
            // multipart mail.
            String body = GreenMailUtil.getBody(got[got.length - 1]);
            assertTrue(got[got.length - 1].isMimeType(format == 1 ? "text/plain" : "multipart/*") && body.contains("Dear customer,"), body);
        }
    }

    @Test
    void spellCheckAWord() throws Exception {
        WebAppServer.Client c = client();
        String sid = openLetter(c);
        // A correctly spelled word answers "!"; a misspelled one answers suggestions ended by
        // semicolons.
        assertEquals("!", c.get("/servlet?cm=spellcheck&sessionid=" + sid + "&text=letter"));
        assertTrue(c.get("/servlet?cm=spellcheck&sessionid=" + sid + "&text=lettr").contains("letter;"));
    }

    @Test
    void cancelEndsTheSession() throws Exception {
        WebAppServer.Client c = client();
        String sid = sid(signOn(c, "DOCUSER", "PASSW0RD", "CICS"));
        // Cancel answers a redirect to the base URL.
        assertTrue(c.get("/servlet?cm=cancel&sessionid=" + sid).contains("window.location.replace(\"" + sServer.base + "\")"));
        // The cancelled session ID is refused with DOC1039E.
        assertTrue(c.get("/servlet?cm=menuselect&sessionid=" + sid + "&commandlist=1-select").contains("DOC1039E"));
    }

    @Test
    void adminStatusDeleteReloadUserTraceAndClientTrace() throws Exception {
        WebAppServer.Client user = client();
        String userSid = sid(signOn(user, "DOCUSER", "PASSW0RD", "CICS"));
        // A normal user's status request gets no Status element.
        assertTrue(!user.get("/servlet?cm=status&sessionid=" + userSid).contains("<Status"));
        WebAppServer.Client admin = client();
        String adminSid = sid(signOn(admin, "DOCADMIN", "ADMINPW1", "CICS"));
        String status = admin.get("/servlet?cm=status&sessionid=" + adminSid);
        assertTrue(status.contains("href=\"xsl/docstatus.xsl\"") && status.contains("<ID>" + userSid + "</ID>"), status);
        // The session to delete goes in sessionid and the admin's own session in deletor; the
        // answer is the refreshed status without the deleted ID.
        String after = admin.get("/servlet?cm=deletesession&sessionid=" + userSid + "&deletor=" + adminSid);
        assertTrue(after.contains("<Status") && !after.contains("<ID>" + userSid + "</ID>"), after);
        // reloadconfig needs no session; its answer starts with the four-char ENNN prefix.
        assertTrue(client().get("/servlet?cm=reloadconfig").startsWith("ENNN"));
        assertTrue(client().get("/servlet?cm=sessionusertrace&userid=DOCUSER").contains("is now active"));
        assertEquals("OK", client().get("/servlet?cm=trace&text=a+client+trace+line"));
    }

    @Test
    void perUserTraceLeavesOtherUsersOut() throws Exception {
        // Switches on the per-user trace for DOCUSER before any traced activity, so the three
        // sign-ons below are traced and the admin's help calls must not be.
        assertTrue(client().get("/servlet?cm=sessionusertrace&userid=DOCUSER").contains("is now active"));
        for (int i = 0; i < 3; i++) {
            sid(signOn(client(), "DOCUSER", "PASSW0RD", "CICS"));
        }
        WebAppServer.Client admin = client();
        String adminSid = sid(signOn(admin, "DOCADMIN", "ADMINPW1", "CICS"));
        for (int i = 0; i < 3; i++) {
            admin.get("/servlet?cm=gethelp&sessionid=" + adminSid + "&number=1");
        }
        // Gives the trace output half a second to reach the files before they are read.
        Thread.sleep(500);
        StringBuilder us = new StringBuilder();
        try (DirectoryStream<Path> files = Files.newDirectoryStream(sServer.webRoot.resolve("internals/log"), "trcfile*")) {
            for (Path f : files) {
                // Only lines that start with "US " are kept, and they are joined without
                // separators.
                Files.readAllLines(f, StandardCharsets.ISO_8859_1).stream().filter(l -> l.startsWith("US ")).forEach(us::append);
            }
        }
        // The user must appear in the US lines, and the admin session ID must not.
        assertTrue(us.indexOf("DOCUSER") >= 0 && us.indexOf(adminSid) < 0, "US lines of " + adminSid);
    }

    @Test
    void runAndResumeTransactionsThroughBothServletsAndTheSample() throws Exception {
        // Shared query tail; docrettype=xml makes the run answer with ListenerXML rather than a
        // redirect.
        String run = "&userid=DOCUSER&password=PASSW0RD&hostnickname=CICS&language=en&docitem=LETTER01&docreq=NEWDOC"
                + "&docrettype=xml&dochere=*&docreturl=http://127.0.0.1/ret";
        String xml = client().get("/servlet?cm=runtransaction" + run + "&doccorrel=RUN1");
        assertTrue(xml.contains("<ListenerXML><docAInvoke>") && xml.contains("<AIObject>LETTER01</AIObject>"), xml);
        // The resume names the session "DOCUSER 01" (%20 is the blank) and expects the DOCH102I
        // message.
        assertTrue(client().get("/servlet?cm=resumetransaction&sessionid=DOCUSER%2001&docrettype=xml&docreturl=x").contains("DOCH102I"));
        // The same run through the run.transaction mapping; x=1 opens the query string so the &
        // that starts run follows it.
        assertTrue(client().get("/run.transaction?x=1" + run + "&doccorrel=RUN2").contains("<ListenerXML>"));
        assertTrue(client().get("/resume.transaction?sessionid=DOCUSER%2001&docrettype=xml&doccorrel=RUN2").contains("DOCH102I"));
        assertTrue(client().get("/reload.transaction").contains("We are Done"));
        assertTrue(client().get("/DocW3Sample?command=signon&userid=DOCUSER").contains("Command received"));
        // without a return type the run redirects to the invocation URL
        WebAppServer.Client c = client();
        // Removing docrettype leaves the run with no return type.
        c.get("/run.transaction?x=1" + run.replace("&docrettype=xml", "") + "&doccorrel=RUN3");
        // The redirect status and Location header are read from the client; the location must
        // carry the item name.
        assertTrue(c.status == 302 && c.location.contains("LETTER01"), c.status + " " + c.location);
    }

    @Test
    void commandServletAndPrintResources() throws Exception {
        WebAppServer.Client c = client();
        String sid = sid(signOn(c, "DOCUSER", "PASSW0RD", "CICS"));
        assertTrue(c.get("/getstatus.dc4asfcommand?sessionid=" + sid).contains("<UserID>DOCUSER</UserID>"));
        // A second identical call must still find the user.
        assertTrue(c.get("/getstatus.dc4asfcommand?sessionid=" + sid).contains("<UserID>DOCUSER</UserID>"));
        assertTrue(c.get("/servlet?cm=menuselect&sessionid=" + sid + "&commandlist=2-select").contains("objt=\"LRR\""));
        assertTrue(c.get("/trycookie.dc4asfcommand").contains("document.cookie"));
        assertTrue(c.get("/peek.dc4asfcommand").contains("<PeekXML>"));
        String diag = c.get("/diag.dc4asfcommand");
        // Either alternative proves the hidden tdlog field exists; group 1 holds its value only
        // when the second alternative matches.
        Matcher m = Pattern.compile("name=\"tdlog\" type=\"hidden\"|value=\"([^\"]*)\" name=\"tdlog\"").matcher(diag);
        assertTrue(m.find() && diag.contains("name=\"txlog1\""), diag);
        Matcher n = Pattern.compile("value=\"([^\"]*)\" name=\"txlog1\"").matcher(diag);
        assertTrue(n.find());
        // Asks to download trace file 0 and log file 1, sending back the txlog1 and tdlog values
        // read from the form.
        String log = c.post("/diag.dc4asfcommand", "action", "Download", "trcfilenumber", "0", "logfilenumber", "1",
                "cblog1", "on", "txlog1", n.group(1), "tdlog", m.group(1));
        // The download is served as plain text and must not be empty.
        assertTrue(c.contentType.startsWith("text/plain") && log.length() > 0, log);
        byte[] gif = c.getBytes("/DocASFFileServlet?getfile=/O1SAMPLE.gif");
        // The first six bytes must be the GIF89a header.
        assertEquals("GIF89a", new String(gif, 0, 6, StandardCharsets.ISO_8859_1));
        // a POST is served like a GET, with the name in the form body only
        String posted = c.post("/DocASFFileServlet", "getfile", "/O1SAMPLE.gif");
        assertTrue(c.status == 200 && posted.startsWith("GIF89a"), c.status + " " + posted);
    }

    @Test
    void sessionCount() throws Exception {
        signOn(client(), "DOCUSER", "PASSW0RD", "CICS");
        String count = client().get("/DocStatusServlet");
        // The count must be a number of at least 1, since a session was just opened, followed only
        // by optional whitespace.
        assertTrue(count.matches("So Many Sessions: [1-9][0-9]*\\s*"), count);
    }

    @Test
    void configurationEditorsShowAndSave() throws Exception {
        WebAppServer.Client c = client();
        assertTrue(c.get("/DocASFServerConfigServlet").contains("name=\"loggingextension\""));
        assertTrue(c.get("/DocASFNetworkConfigServlet").contains("name=\"cicshostnickname1\""));
        assertTrue(c.get("/DocASFConversionConfigServlet").contains("<h2>GMLTag</h2>"));
        // Saving with action OK answers DOC0520I and writes the customer name into
        // DocXSLConversion.xml.
        assertTrue(c.post("/DocASFConversionConfigServlet", "action", "OK", "customername", "Tested Corp", "comment", "saved")
                .contains("DOC0520I"));
        // Read back from the file under the web root, so the save is checked on disk, not only in
        // the answer.
        String saved = new String(Files.readAllBytes(sServer.webRoot.resolve("internals/config/DocXSLConversion.xml")),
                StandardCharsets.ISO_8859_1);
        assertTrue(saved.contains("Tested Corp"), saved);
    }

    @Test
    void javaClientGetsTheSerializedReply() throws Exception {
        // javaobjreply=Y makes the servlet answer with a gzip-compressed, Java-serialized object
        // instead of XML.
        byte[] reply = client().getBytes("/servlet?cm=initapplet&language=en&javaobjreply=Y");
        // The stream is unzipped first and then deserialized as one object.
        try (ObjectInputStream in = new ObjectInputStream(new GZIPInputStream(new ByteArrayInputStream(reply)))) {
            Object o = in.readObject();
            assertNotNull(o);
            // The object's class is checked by name: the reply must deserialize to
            // DocServerReplyObject.
            assertEquals("com.ibm.doc.util.DocServerReplyObject", o.getClass().getName());
        }
    }
}
