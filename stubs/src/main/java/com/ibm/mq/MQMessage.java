package com.ibm.mq;

import java.io.EOFException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * Stand-in for the message-queuing client's message, written for this project from the calls of
 * its proxy connections and bridge headers. A message is a byte buffer with a read/write cursor plus
 * the descriptor fields the callers set and read.
 * <ul>
 * <li>Strings are converted by {@link #characterSet} at the moment they are written or read:
 * 500 IBM500, 37 IBM037, 1148 IBM01148, 923 ISO-8859-15, 850 IBM850, 819 ISO-8859-1, 1208 UTF-8,
 * other numbers as "Cp&lt;n&gt;". 0 means the queue manager's code page; the queue managers of this
 * stand-in stand for the host's and use 500 (system property {@code standin.mq.ccsid} changes it).</li>
 * <li>Integers are written and read big-endian.</li>
 * </ul>
 */
public class MQMessage {

    public byte[] messageId = MQC.MQMI_NONE;
    public byte[] correlationId = MQC.MQCI_NONE;
    public int characterSet = 0;
    public int messageType = 8;
    /**
     * The client starts a message at persistence as defined by the queue (2); this stub starts at
     * 0.
     */
    public int persistence = 0;
    public int report = 0;
    public String format = "        ";
    public String replyToQueueName = "";
    public String replyToQueueManagerName = "";
    public String userId = "";

    private byte[] mData = new byte[256];
    private int mLength = 0;
    private int mPos = 0;

    public MQMessage() {
    }

    /** Empties the data; the descriptor fields stay. */
    public void clearMessage() {
        mLength = 0;
        mPos = 0;
    }

    /** Bytes left to read from the cursor. */
    public int getDataLength() {
        return mLength - mPos;
    }

    public int getMessageLength() {
        return mLength;
    }

    public int getTotalMessageLength() {
        return mLength;
    }

    public void seek(int pos) throws EOFException {
        if (pos < 0 || pos > mLength) {
            throw new EOFException("seek to " + pos + " outside message of " + mLength + " bytes");
        }
        mPos = pos;
    }

    public void readFully(byte[] b) throws IOException {
        need(b.length);
        System.arraycopy(mData, mPos, b, 0, b.length);
        mPos += b.length;
    }

    public byte readByte() throws IOException {
        need(1);
        return mData[mPos++];
    }

    public short readInt2() throws IOException {
        need(2);
        int v = ((mData[mPos] & 0xff) << 8) | (mData[mPos + 1] & 0xff);
        mPos += 2;
        return (short) v;
    }

    public int readInt4() throws IOException {
        need(4);
        int v = ((mData[mPos] & 0xff) << 24) | ((mData[mPos + 1] & 0xff) << 16)
                | ((mData[mPos + 2] & 0xff) << 8) | (mData[mPos + 3] & 0xff);
        mPos += 4;
        return v;
    }

    /** Reads length characters; all code pages here are single-byte, so that many bytes. */
    public String readString(int length) throws IOException {
        need(length);
        String s = new String(mData, mPos, length, charset(characterSet));
        mPos += length;
        return s;
    }

    public void writeInt2(int v) throws IOException {
        write(new byte[] {(byte) (v >> 8), (byte) v});
    }

    public void writeInt4(int v) throws IOException {
        write(new byte[] {(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v});
    }

    public void writeString(String s) throws IOException {
        write(s.getBytes(charset(characterSet)));
    }

    /** Writes raw bytes at the cursor (used by the stand-in host to build replies). */
    public void write(byte[] b) {
        int end = mPos + b.length;
        if (end > mData.length) {
            mData = Arrays.copyOf(mData, Math.max(end, mData.length * 2));
        }
        System.arraycopy(b, 0, mData, mPos, b.length);
        mPos = end;
        if (end > mLength) {
            mLength = end;
        }
    }

    private void need(int n) throws EOFException {
        if (n < 0 || mPos + n > mLength) {
            throw new EOFException("read of " + n + " bytes at " + mPos + " passes the end of a "
                    + mLength + "-byte message");
        }
    }

    /** The whole message data, whatever the cursor. */
    byte[] content() {
        return Arrays.copyOf(mData, mLength);
    }

    void setContent(byte[] b) {
        mData = Arrays.copyOf(b, Math.max(b.length, 16));
        mLength = b.length;
        mPos = 0;
    }

    /** Copies descriptor and data of a stored message into this one. */
    void copyFrom(MQMessage m) {
        messageId = m.messageId.clone();
        correlationId = m.correlationId.clone();
        characterSet = m.characterSet;
        messageType = m.messageType;
        persistence = m.persistence;
        report = m.report;
        format = m.format;
        replyToQueueName = m.replyToQueueName;
        replyToQueueManagerName = m.replyToQueueManagerName;
        userId = m.userId;
        setContent(m.content());
    }

    /** The code page number that 0 stands for. */
    static int queueManagerCcsid() {
        return Integer.getInteger("standin.mq.ccsid", 500);
    }

    /** Java charset for an MQ character set number. */
    public static Charset charset(int ccsid) throws UnsupportedEncodingException {
        String name;
        switch (ccsid == 0 ? queueManagerCcsid() : ccsid) {
            case 500: name = "IBM500"; break;
            case 37: name = "IBM037"; break;
            case 1148: name = "IBM01148"; break;
            case 923: name = "ISO-8859-15"; break;
            case 850: name = "IBM850"; break;
            case 819: name = "ISO-8859-1"; break;
            case 1208: name = "UTF-8"; break;
            default: name = "Cp" + (ccsid == 0 ? queueManagerCcsid() : ccsid);
        }
        try {
            return Charset.forName(name);
        } catch (RuntimeException e) {
            throw new UnsupportedEncodingException("character set " + ccsid + " (" + name + ")");
        }
    }

    static byte[] fixedId(String text) {
        byte[] id = new byte[24];
        byte[] t = text.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        System.arraycopy(t, 0, id, 0, Math.min(24, t.length));
        return id;
    }
}
