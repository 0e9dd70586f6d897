package com.ibm.connector2.ims.ico;

import javax.resource.cci.ConnectionSpec;

/**
 * Stand-in for the IMS connector's connection spec, written for this project from its caller
 * (user name and password of the connection).
 */
public class IMSConnectionSpec implements ConnectionSpec {

    private String mUserName;
    private String mPassword;

    public IMSConnectionSpec() {
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public void setPassword(String password) {
        mPassword = password;
    }
}
