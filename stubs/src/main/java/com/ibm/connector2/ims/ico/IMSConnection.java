/*
 * The spec's user name and password are stored but never checked or sent, unlike the real
 * connector, which uses them to sign on.
 */
package com.ibm.connector2.ims.ico;

import javax.resource.NotSupportedException;
import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionMetaData;
import javax.resource.cci.Interaction;
import javax.resource.cci.LocalTransaction;
import javax.resource.cci.ResultSetInfo;

/** Part of the IMS connector stand-in of this project: a connection to one data store. */
class IMSConnection implements Connection {

    private final String mDataStoreName;
    private final IMSConnectionSpec mSpec;
    private boolean mClosed;

    IMSConnection(String dataStoreName, IMSConnectionSpec spec) {
        mDataStoreName = dataStoreName;
        mSpec = spec;
    }

    public Interaction createInteraction() throws ResourceException {
        if (mClosed) {
            throw new ResourceException("IMS connection is closed");
        }
        return new IMSInteraction(this);
    }

    public LocalTransaction getLocalTransaction() throws ResourceException {
        throw new NotSupportedException("no local transactions in the IMS stand-in");
    }

    public ConnectionMetaData getMetaData() throws ResourceException {
        throw new NotSupportedException("no connection metadata in the IMS stand-in");
    }

    public ResultSetInfo getResultSetInfo() throws ResourceException {
        throw new NotSupportedException("no result sets in the IMS stand-in");
    }

    public void close() throws ResourceException {
        mClosed = true;
    }

    boolean isClosed() {
        return mClosed;
    }

    String getDataStoreName() {
        return mDataStoreName;
    }
}
