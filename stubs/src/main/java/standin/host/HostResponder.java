package standin.host;

/**
 * The responder for the connection stand-ins of this project (plain, not a stand-in of any product
 * API), implemented by {@link StandInHost}. Each stand-in transport hands it the bytes of a request:
 * the message-queuing stand-in ({@code com.ibm.mq}) for a request message
 * put on a queue, the gateway stand-in ({@code com.ibm.ctg.client}) for the commarea of
 * {@code ECIRequest.flow}, and the IMS connector stand-in ({@code com.ibm.connector2.ims.ico}) for
 * the input record of an interaction. The responder returns the reply bytes.
 */
public interface HostResponder {

    /** Transport names. */
    String MQ = "MQ";
    String ECI = "ECI";
    String IMS = "IMS";

    /** One request as a transport hands it over. */
    final class Call {
        /** {@link #MQ}, {@link #ECI} or {@link #IMS}. */
        public final String transport;
        /** Queue name, program name or IMS data store name. */
        public final String name;
        /** The request bytes (message data, commarea or input record). */
        public final byte[] request;
        /** Code page number of the request's text (the message's character set for MQ). */
        public final int ccsid;
        /** Code page number of the reply's text; MQ puts it into the reply message. */
        public int replyCcsid;
        /** MQ format of the reply. */
        public String replyFormat;

        public Call(String transport, String name, byte[] request, int ccsid) {
            this.transport = transport;
            this.name = name;
            this.request = request;
            this.ccsid = ccsid;
            this.replyCcsid = ccsid;
        }
    }

    /**
     * Answers one request.
     *
     * @return the reply bytes, or null when the request needs no reply
     * @throws Exception when the request cannot be served (the transport reports it its own way)
     */
    byte[] respond(Call call) throws Exception;
}
