package com.ibm.connector2.ims.ico;

import javax.resource.ResourceException;

/**
 * Stand-in for the IMS connector's managed connection factory, written for this project from the
 * calls of its J2C proxy connection: host name, port and data store are set, then
 * {@link #createConnectionFactory()} gives a {@code javax.resource.cci.ConnectionFactory} whose
 * interactions hand the input record to the stand-in host ({@link standin.host.StandInHost}).
 * Host name and port are kept but not dialled.
 */
public class IMSManagedConnectionFactory {

    private String mHostName;
    private Integer mPortNumber;
    private String mDataStoreName;

    public IMSManagedConnectionFactory() {
    }

    public void setHostName(String hostName) {
        mHostName = hostName;
    }

    public void setPortNumber(Integer portNumber) {
        mPortNumber = portNumber;
    }

    public void setDataStoreName(String dataStoreName) {
        mDataStoreName = dataStoreName;
    }

    public Object createConnectionFactory() throws ResourceException {
        if (mDataStoreName == null || mDataStoreName.trim().length() == 0) {
            throw new ResourceException("IMS data store name not set");
        }
        return new IMSConnectionFactory(mHostName, mPortNumber, mDataStoreName.trim());
    }
}
