package com.ibm.mq;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the message-queuing client's queue manager, written for this project from the calls
 * of its proxy connections. Queue managers and their queues are held in memory in this JVM: any
 * queue manager name connects, and a queue comes into being the first time it is opened. A request
 * message put on a queue is handed to the stand-in host ({@link standin.host.StandInHost}), whose
 * reply is put on the request's reply-to queue.
 */
public class MQQueueManager {

    /** queue manager name -> queue name -> messages; also the lock and the signal for waiting gets. */
    static final Map<String, Map<String, Deque<MQMessage>>> STORE = new HashMap<String, Map<String, Deque<MQMessage>>>();

    private final String mName;
    private boolean mConnected;

    /**
     * The connection manager is ignored and any name connects. The client fails with reason 2059
     * for a queue manager it cannot reach.
     */
    public MQQueueManager(String queueManagerName, MQSimpleConnectionManager connectionManager) throws MQException {
        mName = normalize(queueManagerName);
        synchronized (STORE) {
            if (!STORE.containsKey(mName)) {
                STORE.put(mName, new HashMap<String, Deque<MQMessage>>());
            }
        }
        mConnected = true;
    }

    /**
     * Opens a queue.
     *
     * @param queueName        the queue
     * @param openOptions      1 input, 16 output (1040 = output plus fail-if-quiescing)
     * @param queueManagerName the queue manager that holds the queue; null or blank means this one
     * @param dynamicQueueName not used (no model queues here)
     * @param alternateUserId  not used
     */
    public MQQueue accessQueue(String queueName, int openOptions, String queueManagerName,
            String dynamicQueueName, String alternateUserId) throws MQException {
        if (!mConnected) {
            throw new MQException(MQException.MQCC_FAILED, MQException.MQRC_HCONN_ERROR, this);
        }
        if (queueName == null || queueName.trim().length() == 0) {
            throw new MQException(MQException.MQCC_FAILED, MQException.MQRC_UNKNOWN_OBJECT_NAME, this);
        }
        String qm = queueManagerName == null || queueManagerName.trim().length() == 0 ? mName
                : normalize(queueManagerName);
        // A queue that does not exist is made here, where the client gives reason 2085.
        queue(qm, queueName.trim());
        return new MQQueue(this, qm, queueName.trim(), openOptions);
    }

    public boolean isConnected() {
        return mConnected;
    }

    public void disconnect() throws MQException {
        if (!mConnected) {
            throw new MQException(MQException.MQCC_FAILED, MQException.MQRC_HCONN_ERROR, this);
        }
        mConnected = false;
    }

    String getName() {
        return mName;
    }

    /** The message list of a queue, made on first use. Call with or without the STORE lock. */
    static Deque<MQMessage> queue(String queueManager, String queueName) {
        synchronized (STORE) {
            Map<String, Deque<MQMessage>> qm = STORE.get(queueManager);
            if (qm == null) {
                qm = new HashMap<String, Deque<MQMessage>>();
                STORE.put(queueManager, qm);
            }
            Deque<MQMessage> q = qm.get(queueName);
            if (q == null) {
                q = new ArrayDeque<MQMessage>();
                qm.put(queueName, q);
            }
            return q;
        }
    }

    static String normalize(String name) {
        return name == null || name.trim().length() == 0 ? "DEFAULT.QMGR" : name.trim();
    }

    public String toString() {
        return "queue manager " + mName;
    }
}
