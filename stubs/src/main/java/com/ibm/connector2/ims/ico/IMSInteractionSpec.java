package com.ibm.connector2.ims.ico;

import javax.resource.cci.InteractionSpec;

/**
 * Stand-in for the IMS connector's interaction spec, written for this project from its caller
 * (request type, execution timeout in seconds, logical terminal name).
 */
public class IMSInteractionSpec implements InteractionSpec {

    private static final long serialVersionUID = 1L;

    private int mImsRequestType = 1;
    private int mExecutionTimeout;
    private String mLtermName;

    public IMSInteractionSpec() {
    }

    public void setImsRequestType(int type) {
        mImsRequestType = type;
    }

    public void setExecutionTimeout(int timeout) {
        mExecutionTimeout = timeout;
    }

    public void setLtermName(String ltermName) {
        mLtermName = ltermName;
    }
}
