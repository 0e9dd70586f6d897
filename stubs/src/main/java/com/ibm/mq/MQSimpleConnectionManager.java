package com.ibm.mq;

/**
 * Stand-in for the message-queuing client's simple connection manager, written for this project
 * from its callers. The queue managers of this stand-in live in this JVM, so the manager only keeps
 * the settings the callers make and read back.
 */
public class MQSimpleConnectionManager {

    private int mActive;
    private long mTimeout = 0;

    public MQSimpleConnectionManager() {
    }

    /**
     * The mode is only stored here, whereas the real manager switches connection pooling by it.
     */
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
}
