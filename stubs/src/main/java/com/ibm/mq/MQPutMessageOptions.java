package com.ibm.mq;

/**
 * Stand-in for the message-queuing client's put options, written for this project from its callers
 * (they set {@link #options} only).
 */
public class MQPutMessageOptions {
    public int options;

    public MQPutMessageOptions() {
    }
}
