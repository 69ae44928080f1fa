// Stand-in for the receipt platform's connection to the bank front: plain TCP to the host and port in its settings.
package kd.ebg.egf.common.framework.communication;

import java.io.IOException;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

import kd.ebg.receipt.common.framework.context.RequestContextUtils;

public class ConnectionFactory {
    /** Kept with the factory; a plain TCP exchange sends no headers. */
    private final Map<String, String> httpHeaders = new HashMap<String, String>();

    public void setHttpHeader(String name, String value) {
        httpHeaders.put(name, value);
    }

    public Socket open() throws IOException {
        return new Socket(RequestContextUtils.getSetting("front.host"),
                Integer.parseInt(RequestContextUtils.getSetting("front.port")));
    }
}
