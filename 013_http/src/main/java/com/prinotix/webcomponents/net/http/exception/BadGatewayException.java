/*
 * Signals HTTP status 502 with reason "Bad Gateway" and passes HttpServerException a
 * HeaderContainer made by its no-argument constructor.
 */
package com.prinotix.webcomponents.net.http.exception;

import com.prinotix.webcomponents.net.http.HeaderContainer;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

@ParametersAreNonnullByDefault
@Immutable
public class BadGatewayException extends HttpServerException {
    public BadGatewayException() {
        super(502, "Bad Gateway", new HeaderContainer());
    }
}
