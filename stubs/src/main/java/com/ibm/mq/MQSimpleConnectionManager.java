package com.ibm.mq;

/**
 * Stand-in for the message-queuing client's simple connection manager, written for this project
 * from its callers. The queue managers of this stand-in live in this JVM, so the manager only keeps
 * the settings the callers make and read back.
 */
public class MQSimpleConnectionManager {

    public static final int MODE_AUTO = 0;
    public static final int MODE_ACTIVE = 1;
    public static final int MODE_INACTIVE = 2;

    private int mActive = MODE_AUTO;
    private long mTimeout = 0;

    public MQSimpleConnectionManager() {
    }

    public void setActive(int mode) {
        mActive = mode;
    }

    /** Time (ms) an unused connection is kept. */
    public void setTimeout(long timeout) {
        mTimeout = timeout;
    }

    public long getTimeout() {
        return mTimeout;
    }

    int getActive() {
        return mActive;
    }
}
