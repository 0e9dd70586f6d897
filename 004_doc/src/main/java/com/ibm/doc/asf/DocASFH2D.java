package com.ibm.doc.asf;

import com.ibm.doc.base.DocBasics;
import com.ibm.doc.util.DocTestData;
import com.ibm.doc.util.DocTracer;
import com.ibm.doc.util.DocXSLConversionObject;
import com.ibm.doc.util.DocXSLHelper;
import com.ibm.doc.util.DocXSLProcessor;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public final class DocASFH2D extends DocXSLProcessor {
    private static final int HOST_LINELEN = 75;
    private static final int LINEBUF_LEN = 512;
    private char CR = 0x0A; // \n
    private static final String LC_START = "LINE('";
    private static final String LC_END = "');";
    private static final char SINGLE_QUOTE = '\'';
    private static final String ESC_SQUOTE = "&apos;";
    private static final char BLANK = ' ';
    private static final String FSNDCF = ":fsndcf.";
    private static final String EFSNDCF = ":efsndcf.";
    private static final String FSNHTML = ":fsnhtm.";
    private static final String FSNGO = ".go &hlab";
    private static final String EFSNHTML = ":efsnhtm.";
    private static final String EFSNLBL = "...&hlab";
    private static final String DCFCOMMENT = ".*";
    private static final char UTF_NEWLINE = 0x000A; // \n 10 decimal
    private static final char UTF_CR = 0x000D; // \r 13 decimal
    private static final String SUTF_NEWLINE = "\n"; // \n 10 decimal
    private static final String SUTF_CR = "\r"; // \r 13 decimal
    private static final char[] REQ_BLANK = { 0x00A0 }; // non-breaking space
    private static final String CACHE_KEY = "doch2d.xsl";
    private static final String XML_STARTLINE = "<Line>";
    private static final String XML_ENDLINE = "</Line>";
    private static final String XML_EL = "<L/>";
    protected static final String XML_CDATASTART = "<![CDATA[";
    protected static final String XML_CDATAEND = "]]>";
    private String msXSLOut;
    private StringBuffer msbOut;
    private StringBuffer msbLineBuf;
    private StringBuffer msbHOut;
    private StringBuffer msbHLineBuf;
    private StringBuffer msbTestout;
    private StringBuffer msbTestout2;
    private StringTokenizer mst;
    private String msLineSep;
    private int miLineSepLen;
    private String msUserid;
    private String msLRRId;
    private String msSPName;
    private int miStart;
    private int miLen;
    private int miLineStart;
    private int miLineEnd;
    private String msTestFile;
    private DocTestData mtdDCFXMLOut;
    private DocTestData mtdDCFLines;
    private DocTestData mtdDCFLC;
    private DocXSLFailedException mxFailed;
    private int miHostMax;
    private int miLenLen;
    private int miActDCFLen;
    private int miActHTMLLen;
    private String mReqBlank = new String(REQ_BLANK);

    public DocASFH2D() {
        super();
        msbLineBuf = new StringBuffer();
        msbHLineBuf = new StringBuffer(LINEBUF_LEN);
        msbHOut = new StringBuffer();
        msbTestout = new StringBuffer();
        msbTestout2 = new StringBuffer();
        msLineSep = System.getProperty("line.separator");
        miLineSepLen = msLineSep.length();
        mxFailed = new DocXSLFailedException();
        msUserid = null;
        msLRRId = null;
        msSPName = null;
        miHostMax = 0;
        miLenLen = 0;
        miActDCFLen = 0;
        miActHTMLLen = 0;
        msTestFile = null;
        mtdDCFLines = null;
        accessXSLConfiguration();
        mhtParms = mXSLObj.getx2yParms("H2dparms");
        DocTracer tr = DocTracer.getInstance();
        tr.traceConstructor(this);
        tr.traceUser(this, "LineSep: " + msLineSep + " " + msLineSep.length());
    }

    /**
     * DocASFH2D constructor.
     * @param imageLanguage the language of the JAR with the stylesheet.
     */

    public DocASFH2D(String imageLanguage) {
        super(imageLanguage);
        msbLineBuf = new StringBuffer(LINEBUF_LEN);
        msbHLineBuf = new StringBuffer(LINEBUF_LEN);
        msbHOut = new StringBuffer();
        msLineSep = System.getProperty("line.separator");
        miLineSepLen = msLineSep.length();
        msUserid = null;
        msLRRId = null;
        msSPName = null;
        mbTestMode = false;
        msTestFile = null;
        mtdDCFLines = null;
        msbTestout = new StringBuffer();
        msbTestout2 = new StringBuffer();
        mxFailed = new DocXSLFailedException();
        miHostMax = 0;
        miLenLen = 0;
        miActDCFLen = 0;
        miActHTMLLen = 0;
        accessXSLConfiguration();
        mhtParms = mXSLObj.getx2yParms("H2dparms");
        StringBuffer sb = new StringBuffer("DocASFH2D(): language = ");
        DocTracer tr = DocTracer.getInstance();
        tr.traceConstructor(this);
        sb.append(imageLanguage);
        DocTracer.getInstance().traceUser(this, sb.toString());
        tr.traceUser(this, "LineSep: " + msLineSep + " " + msLineSep.length());
    }

    /**
     * This method takes as input the maximum length of the DCF text which the host
     * can handle and the length of the length of a DCF line.
     * A maximum of 0 disables the length check.
     *
     * @param ho_len     the max length of the DCF text that the Host can process
     * @param ho_len_len the length of the length of a DCF line
     */

    public void setHostLengthInformation(int ho_len, int ho_len_len) {
        miHostMax = ho_len;
        miLenLen = ho_len_len;
    }

    /**
     * This method sets this object into the test mode; that is
     * the output is also written to a number of files.
     * These extra files contain the output returned from the XSLT
     * transformation, the DCF lines in a human readable format without
     * escape sequences and the LINE commands.
     *
     * @param  The base test file name; all output files have this fixed
     *	   part with a suffix appended to it.
     */

    public void setTestFile(String baseFileName) {
        mbTestMode = true;
        msTestFile = baseFileName;
    }

    /**
     * This method passes information about the current
     * request to this object.
     *
     * @param  The user id of the request
     * @param  The LRR id of the request
     * @param  The SP name of the request
     */
    public void setRequestInformation(String userid, String LRRIId, String SPName) {
        msUserid = userid;
        msLRRId = LRRIId;
        msSPName = SPName;
    }

    /**
     * This method sets the HTML to DCF style sheet for the XSL transform.
     */
    public void initXformer() {
        Object transform = null;
        setXSLByFullPath(DocXSLConversionObject.getInstance().getXSLObject().getHtml2DCFStyleSheetName());
    }

    /**
     * This method kicks off the conversion of an XML tagged HTML text into
     * a full set of line commands which can be sent to the backend after
     * converting them to EBCDIC.
     *
     * @param	   XMLEntryBuffer - XML text with tagged HTML in a CDATA section
     * @returns    String which contains one or more DCF Line Commands
     *
     * @exception DocXSLFailedException, DocSPTooLongException
     */
    public String returnLINECommands(String XMLEntryBuffer)
        throws DocXSLFailedException, DocSPTooLongException {
        String lineData = null;
        int status = 1;
        int start_len = 0;
        int end_len = 0;
        msbOut = new StringBuffer();
        miActDCFLen = 0;
        miActHTMLLen = 0;

        // First rip off the CDATA part
        DocTracer.getInstance().traceUser(this, XMLEntryBuffer);
        DocTracer.getInstance().traceUser(this, "About to run the XSL stylesheet");
        // The HTML copy is emitted first, so the output always begins with the HTML comment block
        // and then the DCF block.
        buildHTMLLines(XMLEntryBuffer);
        int bufLen = XMLEntryBuffer.length();
        start_len = XML_CDATASTART.length();
        end_len = XML_CDATAEND.length();
        // Assumes the buffer starts with exactly the CDATA opener and ends with its closer; a
        // shorter buffer throws StringIndexOutOfBoundsException before the try block.
        String input = XMLEntryBuffer.substring(start_len, bufLen - end_len);

        DocTracer.getInstance().traceUser(this, input);
        DocTracer.getInstance().traceUser(this, "About to run the XSL stylesheet");
        try {
            msXSLOut = runTransform(input);
            if (mbTestMode == true) {
                mtdDCFXMLOut = new DocTestData();
                mtdDCFXMLOut.setOutputFile(msTestFile + "dcfout.xml");
                mtdDCFXMLOut.writeData(msXSLOut.toString());
            }
            byte[] temp = msXSLOut.getBytes();
            DocTracer.getInstance().traceUser(this, "XSL transform OK; output");
            DocTracer.getInstance().traceUser(this, msXSLOut);
            //  Wrap DCF Line commands
            appendLineCommand(this.FSNDCF, true);
            // now loop over the elements
            Vector el = DocXSLHelper.splitString(msXSLOut, XML_EL);
            mt.traceUser(this, "Output tokens " + el.size());
            mt.traceUser(this, "Output tokens " + el.toString());
            for (Enumeration e = el.elements(); e.hasMoreElements();) {
                String logicalLine = (String) e.nextElement();
                mt.traceUser(this, "Token " + logicalLine);
                processLogicalLine(logicalLine);

            }
            //  Wrap DCF Line commands
            appendLineCommand(this.EFSNDCF, true);
            lineData = msbOut.toString();

        } catch (Exception e) {
            //  Wrap DCF Line commands
            appendLineCommand(this.FSNDCF, true);
            DocTracer.getInstance().traceUser(this, "XSL transform failed");
            createXSLErrorLines();
            //  Wrap DCF Line commands
            appendLineCommand(this.EFSNDCF, true);
            status = 1;
            mxFailed.setConversionResult(msbOut.toString());
            if (mbTestMode == true) {
                mtdDCFLines = new DocTestData();
                mtdDCFLines.setOutputFile(msTestFile + "dcflines.txt");
                mtdDCFLines.writeData(msbTestout.toString());
                mtdDCFLC = new DocTestData();
                mtdDCFLC.setOutputFile(msTestFile + "LC.txt");
                mtdDCFLC.writeData(msbTestout2.toString());
            }
            DocTracer.getInstance().traceUser(this, "Error Line commands created:");
            DocTracer.getInstance().traceUser(this, msbOut.toString());
            DocTracer.getInstance().traceThrowable(this, e);
            throw mxFailed;
        }
        DocTracer.getInstance().traceUser(this, "Line commands created:");
        DocTracer.getInstance().traceUser(this, lineData);
        if (mbTestMode == true) {
            mtdDCFLines = new DocTestData();
            mtdDCFLines.setOutputFile(msTestFile + "dcflines.txt");
            mtdDCFLines.writeData(msbTestout.toString());
            mtdDCFLC = new DocTestData();
            mtdDCFLC.setOutputFile(msTestFile + "LC.txt");
            mtdDCFLC.writeData(msbTestout2.toString());
        }
        // The length limit is checked only after the whole output is built, and only on DCF lines;
        // HTML lines are counted but never limit.
        if ((0 != miHostMax) && (miActDCFLen > miHostMax)) {
            DocSPTooLongException dsptle = new DocSPTooLongException(lineData);
            dsptle.setLengths(miHostMax, miActDCFLen, miActHTMLLen);
            throw dsptle;
        }
        return lineData;
    }

    /**
     * This method Looks for the start and end of a logical line
     * in the transformed output.
     *
     * @return	    true - if one more logical line is found
     *		     else false.
     */

    private boolean determineLinePositions() {
        boolean result = false;
        // With no start tag, start is -1 and indexOf from -1 searches from 0, so the end > start
        // test is what rejects the case.
        int start = msXSLOut.indexOf(XML_STARTLINE, miLineStart);
        int end = msXSLOut.indexOf(XML_ENDLINE, start);
        DocTracer.getInstance().traceUser(this, "Startline=" + start + " Endline=" + end);
        if ((start >= 0) && (end >= 0) && (end > start)) {
            // miLineStart moves past the tag, so the next call searches after this line.
            miLineStart = start + XML_STARTLINE.length();
            miLineEnd = end;
            result = true;
        }
        DocTracer.getInstance().traceUser(this, "Data available=" + result);
        return result;

    }

    private void processLogicalLine() {
        int start = 0;
        int end = 0;
        if ((end = miLineEnd - miLineStart) > 0) {
            msbLineBuf.setLength(0);
            String testLine = msXSLOut.substring(miLineStart, miLineEnd);
            DocTracer.getInstance().traceUser(this, "Line=" + testLine + ";");
            msbLineBuf.append(msXSLOut.substring(miLineStart, miLineEnd));

            escapeLogicalLine();
            // The length test uses the de-escaped text, because "&apos;" and the other entities
            // count as one character each on the host.
            if (fullyDeescape(testLine).length() > HOST_LINELEN) {
                chopLine(false);
            } else {
                appendLineCommand(msbLineBuf.toString(), true);
            }
            DocTracer.getInstance().traceUser(this, "Logical Line:");
            DocTracer.getInstance().traceUser(this, msbLineBuf.toString());
        }

    }

    private void processLogicalLine(String logicalLine) {
        int start = 0;
        int end = 0;
        if (logicalLine.length() > 0) {
            msbLineBuf.setLength(0);
            String testLine = logicalLine;
            DocTracer.getInstance().traceUser(this, "Line=" + testLine + ";");
            msbLineBuf.append(logicalLine);
            // Quotes are escaped before chopping, since each LINE command is wrapped in single
            // quotes.
            escapeLogicalLine();
            if (fullyDeescape(testLine).length() > HOST_LINELEN) {
                this.chopLine(false);
            } else {
                appendLineCommand(msbLineBuf.toString(), true);
            }
            DocTracer.getInstance().traceUser(this, "Logical Line:");
            DocTracer.getInstance().traceUser(this, msbLineBuf.toString());
        }

    }

    /**
     * This method replaces each single quote in the logical line
     * by the &apos; string.
     *
     * @return	    true - if the line was changed,
     *		     else false.
     */
    private boolean escapeLogicalLine() {
        int begin = 0;
        int end = 0;
        boolean bLineChanged = false;
        String testLine = msbLineBuf.toString();
        // Each single quote becomes "&apos;"; for example, it's becomes it&apos;s, so a
        // 4-character line grows to 9.
        if ((end = testLine.indexOf(SINGLE_QUOTE)) > -1) {
            msbLineBuf.setLength(0);
            bLineChanged = true;
            while (end > -1) {
                msbLineBuf.append(testLine.substring(begin, end));
                msbLineBuf.append(ESC_SQUOTE);
                end++;
                begin = end;
                end = testLine.indexOf(SINGLE_QUOTE, begin);
            }
            msbLineBuf.append(testLine.substring(begin));
            DocTracer.getInstance().traceUser(this, "Escaped Line");
            DocTracer.getInstance().traceUser(this, msbLineBuf.toString());
        }
        return bLineChanged;
    }

    /**
     * This method chops a logical line into one or more line commands
     * of no more than HOST_LINELEN characters, splitting at the last
     * blank where possible.
     * It can handle HTML as well as DCF line chops; HTML lines are
     * written as DCF comments.
     *
     * @return boolean - always false.
     */
    private boolean chopLine(boolean isHTML) {
        String subLine = null;
        int start = 0;
        int lookback = 0;
        boolean bLineChanged = false;
        int lineLimit;
        StringBuffer outLine = new StringBuffer(100);
        DocTracer.getInstance().traceUser(this, "Entering  chopLine");
        DocTracer.getInstance().traceUser(this, msbLineBuf.toString());
        if (isHTML == true) {
            // HTML lines get the DCF comment prefix, so leave room for it.
            lineLimit = HOST_LINELEN - DCFCOMMENT.length();
        } else {
            lineLimit = HOST_LINELEN;
        }
        String testLine = msbLineBuf.toString();
        int length = testLine.length();
        msbLineBuf.setLength(0);
        int subLen;
        // The buffer is refilled with the emitted pieces, so afterwards it holds the chopped text
        // without separators.
        while (length > lineLimit) {
            outLine.setLength(0);
            // chop at lineLimit characters
            subLen = (Math.min(length, lineLimit));
            subLine = testLine.substring(start, start + subLen);
            int lastBlank = subLine.lastIndexOf(BLANK);
            int lastNBS = subLine.lastIndexOf(mReqBlank);
            int lastSpace = Math.max(lastBlank, lastNBS);
            // A blank at index 0 gives no split point, so the chunk is cut at the hard limit
            // instead.
            if (lastSpace > 0) {
                if (isHTML == true) {
                    outLine.append(DCFCOMMENT);
                    outLine.append(subLine.substring(0, lastSpace));
                    // HTML chops keep the blank as the first character of the next piece, since
                    // HTML whitespace may matter; DCF chops drop it.
                    start += lastSpace;
                    length -= lastSpace;
                } else {
                    outLine.append(subLine.substring(0, lastSpace));
                    start = start + lastSpace + 1;
                    length = length - lastSpace - 1;
                }
                appendLineCommand(outLine.toString(), !isHTML);
            } else {
                if (isHTML == true) {
                    outLine.append(DCFCOMMENT);
                }
                outLine.append(subLine);
                appendLineCommand(outLine.toString(), !isHTML);
                start += subLen;
                length -= subLen;
            }
            subLine = outLine.toString();
            DocTracer.getInstance().traceUser(this, "One line: " + subLine);
            msbLineBuf.append(subLine);
        }
        // Last line
        if (length > 0) {
            outLine.setLength(0);
            subLine = testLine.substring(start);
            if (isHTML == true) {
                outLine.append(DCFCOMMENT);
            }
            outLine.append(subLine);
            appendLineCommand(outLine.toString(), !isHTML);
            subLine = outLine.toString();
            DocTracer.getInstance().traceUser(this, "One line: " + subLine);
            msbLineBuf.append(subLine);
        }
        DocTracer.getInstance().traceUser(this, "Leaving chopLine. Chopped Line:");
        DocTracer.getInstance().traceUser(this, msbLineBuf.toString());
        return bLineChanged;
    }

    private void createXSLErrorLines() {
        StringBuffer sb = new StringBuffer(128);
        String[] parms = new String[1];
        // The exception message is logged and also sent to the host as the third message line.
        parms[0] = msExceptionMessage;
        msbOut.append(LC_START);
        sb.setLength(0);
        sb.append(".mg /");
        sb.append("DOC4001E");
        sb.append("/");
        sb.append(retrieveMessage("DOC4001E"));
        msbOut.append(sb.toString());
        msbOut.append(LC_END);
        if (mbTestMode == true) {
            msbTestout2.append(LC_START + sb.toString() + LC_END + msLineSep);
            msbTestout.append(sb.toString() + msLineSep);
        }
        msbOut.append(LC_START);
        sb.setLength(0);
        sb.append(".mg /");
        sb.append("DOC4002I");
        sb.append("/");
        sb.append(retrieveMessage("DOC4002I"));
        msbOut.append(sb.toString());
        msbOut.append(LC_END);
        if (mbTestMode == true) {
            msbTestout2.append(LC_START + sb.toString() + LC_END + msLineSep);
            msbTestout.append(sb.toString() + msLineSep);
        }
        mLogger.log("DOC5000I", parms, this);
        msbOut.append(LC_START);
        sb.setLength(0);
        sb.append(".mg /");
        sb.append("DOC4001E");
        sb.append("/");
        sb.append(DocBasics.replaceString(String.valueOf(msExceptionMessage), "'", ESC_SQUOTE));
        msbOut.append(sb.toString());
        msbOut.append(LC_END);
        if (mbTestMode == true) {
            msbTestout2.append(LC_START + sb.toString() + LC_END + msLineSep);
            msbTestout.append(sb.toString() + msLineSep);
        }

    }

    private void traceBuffer(String s) {
        DocTracer tr = DocTracer.getInstance();
        String document = s;
        tr.traceUser(this, "*--Failing document--Start---*");
        tr.traceBuffer(this, document.getBytes());
        tr.traceUser(this, "*--Failing document--End-----*");
    }

    private void buildHTMLLines(String sStart) {
        String tempString = sStart;
        if (sStart.indexOf(UTF_CR) > -1) {
            // Carriage returns and newlines become blanks, so the whole HTML input is one line
            // before chopping into comment lines.
            tempString = tempString.replace(UTF_CR, ' ');
        }
        if (sStart.indexOf(UTF_NEWLINE) > -1) {
            tempString = tempString.replace(UTF_NEWLINE, ' ');
        }
        appendLineCommand(FSNHTML, false);
        msbLineBuf.setLength(0);
        msbLineBuf.append(tempString);
        escapeLogicalLine();
        chopLine(true);
        // msbHOut only collects the chopped HTML; it is traced but not added to the returned
        // output.
        msbHOut.append(msbLineBuf.toString());
        appendLineCommand(EFSNHTML, false);
        DocTracer.getInstance().traceUser(this, "*--HTML Lines---*");
        DocTracer.getInstance().traceUser(this, msbHOut.toString());
        DocTracer.getInstance().traceUser(this, "*--HTML Lines---*");
    }

    private void appendLineCommand(String inLine, boolean isDCF) {
        String req_blank = new String(REQ_BLANK);
        String temp = null;
        if (inLine != null) {
            // Newlines and CRs are removed and non-breaking spaces become blanks before counting,
            // so the length sums reflect what is sent.
            temp = DocBasics.replaceString(inLine, SUTF_NEWLINE, "");
            temp = DocBasics.replaceString(temp, SUTF_CR, "");
            temp = DocBasics.replaceString(temp, req_blank, " ");
            msbOut.append(LC_START);
            msbOut.append(temp);
            if (isDCF == true) {
                // Each line costs its text length plus the per-line length field size given by
                // setHostLengthInformation; for example, 70 characters with a 2-byte field adds
                // 72.
                miActDCFLen += (temp.length() + miLenLen);
                DocTracer.getInstance().traceUser(this, "*Appending DCF Line:    " + temp);
                DocTracer.getInstance().traceUser(this, "*cumulative DCFlength:  " + miActDCFLen);
            } else {
                miActHTMLLen += (temp.length() + miLenLen);
                DocTracer.getInstance().traceUser(this, "*Appending HTML Line:   " + temp);
                DocTracer.getInstance().traceUser(this, "*cumulative HTMLlength: " + miActHTMLLen);
            }
            if (mbTestMode == true) {
                msbTestout2.append(LC_START);
                msbTestout2.append(temp);
                msbTestout2.append(LC_END + msLineSep);

                // The human-readable test file leaves out the DCF start and end markers.
                if ((isDCF == true) && !temp.equals(FSNDCF) && !temp.equals(EFSNDCF)) {
                    msbTestout.append(fullyDeescape(temp) + msLineSep);
                }
            }
            msbOut.append(LC_END);
        } else {
            DocTracer.getInstance().traceUser(this, "*appendLineCommand() -- null passed");
        }
    }

    private String fullyDeescape(String sStartString) {
        // This routine creates a fully de-escaped version of the
        // HTML string passed in as input.
        String outString = DocBasics.replaceString(sStartString, "&amp;", "&");
        // try to get rid of XML escape seqs.
        outString = DocBasics.replaceString(outString, "&apos;", "'");
        // Now fix left <. right > around quotes.
        outString = DocBasics.replaceString(outString, "&lt;", "<");
        outString = DocBasics.replaceString(outString, "&gt;", ">");
        // Same for escaped double quote.
        outString = DocBasics.replaceString(outString, "&quot;", "\"");
        DocTracer.getInstance()
            .traceUser(this, "fullyDeescape,  input=" + sStartString + "l=" + sStartString.length());

        DocTracer.getInstance().traceUser(this, "fullyDeescape, output=" + outString + "l=" + outString.length());
        return outString;
    }
}
