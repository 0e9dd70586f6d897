package com.ibm.mq;

import java.util.Arrays;
import java.util.Deque;
import java.util.Iterator;

import standin.host.HostResponder;
import standin.host.StandInHost;

/**
 * Stand-in for the message-queuing client's queue, written for this project from the calls of its
 * proxy connections: put (a new message id is assigned when none is given), get matching on message
 * id and correlation id with the wait interval, reason 2033 when nothing matches in time.
 * A request message (type 1) is handed to the stand-in host; its reply
 * (type 2, correlation id = the request's message id) goes to the request's reply-to queue.
 */
public class MQQueue {

    private static final int MQOO_INPUT_MASK = 1 | 2 | 4 | 8;
    private static final int MQOO_OUTPUT = 16;
    private static final int MQRC_NOT_OPEN_FOR_INPUT = 2037;
    private static final int MQRC_NOT_OPEN_FOR_OUTPUT = 2039;

    private static long sNextId = System.currentTimeMillis();

    private final MQQueueManager mOwner;
    private final String mQueueManager;
    private final String mName;
    private final int mOpenOptions;
    private boolean mOpen = true;

    MQQueue(MQQueueManager owner, String queueManager, String name, int openOptions) {
        mOwner = owner;
        mQueueManager = queueManager;
        mName = name;
        mOpenOptions = openOptions;
    }

    public boolean isOpen() {
        return mOpen;
    }

    public void close() throws MQException {
        check();
        mOpen = false;
    }

    public void put(MQMessage message, MQPutMessageOptions options) throws MQException {
        check();
        if ((mOpenOptions & MQOO_OUTPUT) == 0) {
            throw new MQException(MQException.MQCC_FAILED, MQRC_NOT_OPEN_FOR_OUTPUT, this);
        }
        if (Arrays.equals(message.messageId, MQC.MQMI_NONE)) {
            message.messageId = newId();
        }
        MQMessage stored = new MQMessage();
        stored.copyFrom(message);
        // Unlike a real queue, a request is never stored, so no get on this queue sees it. A
        // server failure is only logged, and the put returns normally.
        if (stored.messageType == MQC.MQMT_REQUEST) {
            HostResponder.Call call;
            byte[] reply;
            try {
                call = new HostResponder.Call(HostResponder.MQ, mName, stored.content(),
                        stored.characterSet == 0 ? MQMessage.queueManagerCcsid() : stored.characterSet);
                reply = StandInHost.getInstance().respond(call);
            } catch (Exception e) {
                // The request was delivered; its server failed, so no reply will come.
                System.err.println("MQ stand-in: the server of queue " + mName + " failed: " + e);
                e.printStackTrace();
                return;
            }
            if (reply != null) {
                MQMessage answer = new MQMessage();
                answer.messageType = MQC.MQMT_REPLY;
                answer.messageId = newId();
                answer.correlationId = stored.messageId.clone();
                answer.characterSet = call.replyCcsid;
                answer.format = call.replyFormat;
                answer.userId = stored.userId;
                answer.setContent(reply);
                String qm = stored.replyToQueueManagerName == null
                        || stored.replyToQueueManagerName.trim().length() == 0 ? mQueueManager
                        : MQQueueManager.normalize(stored.replyToQueueManagerName);
                deliver(qm, stored.replyToQueueName.trim(), answer);
            }
            return;
        }
        deliver(mQueueManager, mName, stored);
    }

    public void get(MQMessage message, MQGetMessageOptions options) throws MQException {
        check();
        if ((mOpenOptions & MQOO_INPUT_MASK) == 0) {
            throw new MQException(MQException.MQCC_FAILED, MQRC_NOT_OPEN_FOR_INPUT, this);
        }
        boolean wait = (options.options & MQGetMessageOptions.MQGMO_WAIT) != 0;
        long deadline = System.currentTimeMillis() + Math.max(0, options.waitInterval);
        synchronized (MQQueueManager.STORE) {
            Deque<MQMessage> q = MQQueueManager.queue(mQueueManager, mName);
            while (true) {
                for (Iterator<MQMessage> it = q.iterator(); it.hasNext();) {
                    MQMessage m = it.next();
                    if (matches(message.messageId, m.messageId) && matches(message.correlationId, m.correlationId)) {
                        it.remove();
                        message.copyFrom(m);
                        return;
                    }
                }
                long left = deadline - System.currentTimeMillis();
                if (!wait || left <= 0 || !mOwner.isConnected()) {
                    throw new MQException(MQException.MQCC_FAILED, MQException.MQRC_NO_MSG_AVAILABLE, this);
                }
                try {
                    MQQueueManager.STORE.wait(left);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new MQException(MQException.MQCC_FAILED, MQException.MQRC_CONNECTION_BROKEN, this);
                }
            }
        }
    }

    private static boolean matches(byte[] wanted, byte[] have) {
        return wanted == null || Arrays.equals(wanted, MQC.MQMI_NONE) || Arrays.equals(wanted, have);
    }

    private static void deliver(String queueManager, String queue, MQMessage m) {
        synchronized (MQQueueManager.STORE) {
            MQQueueManager.queue(queueManager, queue).addLast(m);
            MQQueueManager.STORE.notifyAll();
        }
    }

    private static synchronized byte[] newId() {
        return MQMessage.fixedId("SI" + Long.toHexString(sNextId++));
    }

    private void check() throws MQException {
        if (!mOpen) {
            throw new MQException(MQException.MQCC_FAILED, MQException.MQRC_HOBJ_ERROR, this);
        }
        if (!mOwner.isConnected()) {
            throw new MQException(MQException.MQCC_FAILED, MQException.MQRC_HCONN_ERROR, this);
        }
    }

    public String toString() {
        return "queue " + mName + " of " + mQueueManager;
    }
}
