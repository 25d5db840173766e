/*
 * Thrown by IPAddressPortPair for ports outside 0..65535; it keeps the rejected value.
 */
package com.prinotix.webcomponents.net;

import java.security.InvalidParameterException;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

@ParametersAreNonnullByDefault
@Immutable
public class InvalidPortException extends InvalidParameterException {
    private final int port;

    public InvalidPortException(int port) {
        super("Invalid port number: " + port);
        this.port = port;
    }

    public int getPort() {
        return port;
    }
}
