/*
 * Signals HTTP status 504 with reason "Gateway Timeout" and passes HttpServerException a
 * HeaderContainer made by its no-argument constructor.
 */
package com.prinotix.webcomponents.net.http.exception;

import com.prinotix.webcomponents.net.http.HeaderContainer;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

@ParametersAreNonnullByDefault
@Immutable
public class GatewayTimeoutException extends HttpServerException {
    public GatewayTimeoutException() {
        super(504, "Gateway Timeout", new HeaderContainer());
    }
}
