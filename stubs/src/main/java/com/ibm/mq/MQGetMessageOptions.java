package com.ibm.mq;

/**
 * Stand-in for the message-queuing client's get options, written for this project from its callers:
 * {@link #options} with bit 1 (wait) and {@link #waitInterval} in milliseconds.
 */
public class MQGetMessageOptions {

    /** Wait up to waitInterval for a matching message. */
    public static final int MQGMO_WAIT = 1;

    public int options;
    public int waitInterval;

    public MQGetMessageOptions() {
    }
}
