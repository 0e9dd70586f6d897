package com.ibm.ctg.client;

import java.io.IOException;
import java.util.Arrays;

import standin.host.HostResponder;
import standin.host.StandInHost;

/**
 * Stand-in for the transaction gateway connection, written for this project from the calls of its
 * CICS proxy connection. {@link #flow} hands the commarea (code page 1148) to the stand-in host
 * ({@link standin.host.StandInHost}) and puts the reply back into the commarea. The URL is kept but
 * not dialled: the programs are served in this JVM.
 */
public class JavaGateway {

    private String mURL;
    private boolean mOpen;

    public JavaGateway() {
    }

    public void setURL(String url) throws IOException {
        if (url == null || url.trim().length() == 0) {
            throw new IOException("gateway URL missing");
        }
        mURL = url.trim();
    }

    public void open() throws IOException {
        if (mURL == null) {
            throw new IOException("gateway URL not set");
        }
        // This only marks the gateway open. The real JavaGateway connects to the URL here, so an
        // unreachable gateway fails at open.
        mOpen = true;
    }

    public void close() throws IOException {
        mOpen = false;
    }

    /**
     * Runs the program of the request with its commarea.
     *
     * @return the CICS return code, also set into {@code Cics_Rc}
     */
    public int flow(ECIRequest request) throws IOException {
        if (!mOpen) {
            throw new IOException("gateway " + mURL + " is not open");
        }
        request.Abend_Code = null;
        if (request.Commarea == null || request.Commarea_Length < 0
                || request.Commarea_Length > request.Commarea.length) {
            request.Cics_Rc = ECIRequest.ECI_ERR_INVALID_DATA_LENGTH;
            return request.Cics_Rc;
        }
        String program = request.Program == null ? "" : request.Program.trim();
        byte[] reply;
        try {
            HostResponder.Call call = new HostResponder.Call(HostResponder.ECI, program,
                    Arrays.copyOf(request.Commarea, request.Commarea_Length), 1148);
            reply = StandInHost.getInstance().respond(call);
        } catch (Exception e) {
            System.err.println("ECI stand-in: program " + program + " failed: " + e);
            e.printStackTrace();
            request.Abend_Code = "ASRA";
            request.Cics_Rc = ECIRequest.ECI_ERR_TRANSACTION_ABEND;
            return request.Cics_Rc;
        }
        if (reply == null) {
            request.Cics_Rc = ECIRequest.ECI_ERR_NO_CICS;
            return request.Cics_Rc;
        }
        // The program writes into the caller's commarea; a longer reply gets a larger area.
        if (reply.length > request.Commarea.length) {
            request.Commarea = reply.clone();
        } else {
            System.arraycopy(reply, 0, request.Commarea, 0, reply.length);
        }
        request.Cics_Rc = ECIRequest.ECI_NO_ERROR;
        return request.Cics_Rc;
    }
}
