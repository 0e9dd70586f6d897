package com.ibm.mq;

/**
 * Stand-in for the message-queuing client's constant interface (MQC), written for this project from
 * the calls its proxy connections make. Only the constants those callers use are defined.
 */
public interface MQC {

    /** "No message id": put assigns a new one, get matches any. */
    byte[] MQMI_NONE = new byte[24];

    /** "No correlation id": get matches any. */
    byte[] MQCI_NONE = new byte[24];

    /** Correlation id that asks the bridge for a new session (any value unlike a real id). */
    byte[] MQCI_NEW_SESSION = MQMessage.fixedId("NEW-SESSION");

    int MQMT_REQUEST = 1;
    int MQMT_REPLY = 2;
    int MQRO_NONE = 0;
    int MQPER_NOT_PERSISTENT = 0;
    int MQOO_INPUT_AS_Q_DEF = 1;
}
