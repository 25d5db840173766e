/*
 * Signals HTTP status 503 with reason "Service Unavailable" and passes HttpServerException a
 * HeaderContainer made by its no-argument constructor.
 */
package com.prinotix.webcomponents.net.http.exception;

import com.prinotix.webcomponents.net.http.HeaderContainer;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

@ParametersAreNonnullByDefault
@Immutable
public class ServiceUnavailableException extends HttpServerException {
    public ServiceUnavailableException() {
        super(503, "Service Unavailable", new HeaderContainer());
    }
}
