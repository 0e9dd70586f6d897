package com.ibm.mq;

/**
 * Stand-in for the message-queuing client's exception, written for this project from its callers:
 * they read the public completion and reason codes (2 = failed; 2033 = no message within the wait
 * interval, 2009 = connection broken, 2018 = connection handle not valid).
 */
public class MQException extends Exception {

    private static final long serialVersionUID = 1L;

    public static final int MQCC_FAILED = 2;
    public static final int MQRC_CONNECTION_BROKEN = 2009;
    public static final int MQRC_HCONN_ERROR = 2018;
    public static final int MQRC_HOBJ_ERROR = 2019;
    public static final int MQRC_NO_MSG_AVAILABLE = 2033;
    public static final int MQRC_UNKNOWN_OBJECT_NAME = 2085;

    public int completionCode;
    public int reasonCode;

    public MQException(int completionCode, int reasonCode, Object source) {
        super("MQ completion code " + completionCode + " reason code " + reasonCode
                + (source != null ? " (" + source + ")" : ""));
        this.completionCode = completionCode;
        this.reasonCode = reasonCode;
    }
}
