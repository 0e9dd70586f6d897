/*
 * Runs each interaction inside this JVM: StandInHost answers in place of an IMS host reached over
 * the network, and a thrown or null answer becomes a ResourceException.
 */
package com.ibm.connector2.ims.ico;

import com.ibm.etools.marshall.RecordBytes;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.Interaction;
import javax.resource.cci.InteractionSpec;
import javax.resource.cci.Record;
import javax.resource.cci.ResourceWarning;
import javax.resource.cci.Streamable;

import standin.host.HostResponder;
import standin.host.StandInHost;

/**
 * Part of the IMS connector stand-in of this project: {@link #execute(InteractionSpec, Record, Record)}
 * hands the bytes of the input record (LL ZZ transaction code data, one or more segments) to the
 * stand-in host and sets the reply bytes into the output record.
 */
class IMSInteraction implements Interaction {

    private final IMSConnection mConnection;
    private boolean mClosed;

    IMSInteraction(IMSConnection connection) {
        mConnection = connection;
    }

    public void close() throws ResourceException {
        mClosed = true;
    }

    public Connection getConnection() {
        return mConnection;
    }

    /**
     * The InteractionSpec is ignored here, so request type, execution timeout and terminal name
     * have no effect, unlike the real connector.
     */
    public boolean execute(InteractionSpec spec, Record input, Record output) throws ResourceException {
        setBytes(output, run(bytesOf(input)));
        return true;
    }

    public Record execute(InteractionSpec spec, Record input) throws ResourceException {
        IMSRecord output = new IMSRecord();
        output.setBytes(run(bytesOf(input)));
        return output;
    }

    public ResourceWarning getWarnings() throws ResourceException {
        return null;
    }

    public void clearWarnings() throws ResourceException {
    }

    private byte[] run(byte[] request) throws ResourceException {
        if (mClosed || mConnection.isClosed()) {
            throw new ResourceException("IMS interaction or connection is closed");
        }
        String store = mConnection.getDataStoreName();
        byte[] reply;
        try {
            reply = StandInHost.getInstance().respond(new HostResponder.Call(HostResponder.IMS, store, request, 1148));
        } catch (Exception e) {
            ResourceException re = new ResourceException("IMS data store " + store + ": " + e);
            re.initCause(e);
            throw re;
        }
        if (reply == null) {
            throw new ResourceException("IMS data store " + store + " sent no reply");
        }
        return reply;
    }

    private static byte[] bytesOf(Record record) throws ResourceException {
        if (record instanceof RecordBytes) {
            return ((RecordBytes) record).getBytes();
        }
        if (record instanceof Streamable) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ((Streamable) record).write(out);
            } catch (IOException e) {
                throw new ResourceException(e.toString());
            }
            return out.toByteArray();
        }
        throw new ResourceException("input record has no bytes: " + record);
    }

    private static void setBytes(Record record, byte[] bytes) throws ResourceException {
        if (record instanceof RecordBytes) {
            ((RecordBytes) record).setBytes(bytes);
        } else if (record instanceof Streamable) {
            try {
                ((Streamable) record).read(new ByteArrayInputStream(bytes));
            } catch (IOException e) {
                throw new ResourceException(e.toString());
            }
        } else {
            throw new ResourceException("output record takes no bytes: " + record);
        }
    }
}
