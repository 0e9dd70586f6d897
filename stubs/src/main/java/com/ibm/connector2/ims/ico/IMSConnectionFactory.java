/*
 * Hands out connections to its data store without any network contact; host and port appear only
 * in toString.
 */
package com.ibm.connector2.ims.ico;

import javax.naming.Reference;
import javax.resource.NotSupportedException;
import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionFactory;
import javax.resource.cci.ConnectionSpec;
import javax.resource.cci.RecordFactory;
import javax.resource.cci.ResourceAdapterMetaData;

/**
 * Part of the IMS connector stand-in of this project: the connection factory that
 * {@link IMSManagedConnectionFactory#createConnectionFactory()} returns. It has no metadata
 * (callers then use execute with input and output record).
 */
class IMSConnectionFactory implements ConnectionFactory {

    private static final long serialVersionUID = 1L;

    private final String mHostName;
    private final Integer mPortNumber;
    private final String mDataStoreName;
    private Reference mReference;

    IMSConnectionFactory(String hostName, Integer portNumber, String dataStoreName) {
        mHostName = hostName;
        mPortNumber = portNumber;
        mDataStoreName = dataStoreName;
    }

    public Connection getConnection() throws ResourceException {
        return new IMSConnection(mDataStoreName, null);
    }

    public Connection getConnection(ConnectionSpec spec) throws ResourceException {
        return new IMSConnection(mDataStoreName, spec instanceof IMSConnectionSpec ? (IMSConnectionSpec) spec : null);
    }

    public RecordFactory getRecordFactory() throws ResourceException {
        throw new NotSupportedException("no record factory in the IMS stand-in");
    }

    public ResourceAdapterMetaData getMetaData() throws ResourceException {
        return null;
    }

    public void setReference(Reference reference) {
        mReference = reference;
    }

    public Reference getReference() {
        return mReference;
    }

    public String toString() {
        return "IMS data store " + mDataStoreName + " (" + mHostName + ":" + mPortNumber + ")";
    }
}
