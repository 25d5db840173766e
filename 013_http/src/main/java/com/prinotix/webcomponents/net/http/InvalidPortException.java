/*
 * Carries the rejected port number along with a message naming it; as an InvalidParameterException
 * it is unchecked.
 */
package com.prinotix.webcomponents.net.http;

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
