package standin.host;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry of the {@link HostResponder}s that serve the connection stand-ins of this project (plain,
 * not a stand-in of any product API). A responder is registered per transport and name (queue,
 * program or data store); the name "*" serves every name of a transport. When nothing is registered
 * for a request, the stand-in host {@link StandInHost} answers it, so a proxy in this JVM reaches
 * the host with whatever queue, program or data store names its network configuration gives.
 */
public final class HostResponders {

    public static final String ANY = "*";

    private static final Map<String, HostResponder> REGISTRY = new HashMap<String, HostResponder>();

    private HostResponders() {
    }

    public static synchronized void register(String transport, String name, HostResponder responder) {
        REGISTRY.put(key(transport, name), responder);
    }

    public static synchronized void unregister(String transport, String name) {
        REGISTRY.remove(key(transport, name));
    }

    /** The responder for a transport and name: exact, else "*", else the stand-in host. */
    public static synchronized HostResponder lookup(String transport, String name) {
        HostResponder r = REGISTRY.get(key(transport, name));
        if (r == null) {
            r = REGISTRY.get(key(transport, ANY));
        }
        if (r == null) {
            r = StandInHost.getInstance();
        }
        return r;
    }

    private static String key(String transport, String name) {
        return transport + "/" + (name == null ? "" : name.trim());
    }
}
