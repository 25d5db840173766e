/*
 * Immutable pair of a non-null IP address and a port number, checked to lie in 0..65535.
 */
package com.prinotix.webcomponents.net;

import java.util.Objects;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

@ParametersAreNonnullByDefault
@Immutable
public class IPAddressPortPair {
    private final IPAddress ipAddress;
    private final int port;

    public IPAddressPortPair(IPAddress ipAddress, int port) throws InvalidPortException {
        Objects.requireNonNull(ipAddress, "The IP address specified for IPAddressPortPair must not be null");
        this.ipAddress = ipAddress;
        // Both ends are inclusive: 0 and 65535 are accepted, while -1 and 65536 throw
        // InvalidPortException.
        if (port < 0 || port > 65535) {
            throw new InvalidPortException(port);
        }
        this.port = port;
    }

    public IPAddress getIpAddress() {
        return ipAddress;
    }

    public int getPort() {
        return port;
    }
}
