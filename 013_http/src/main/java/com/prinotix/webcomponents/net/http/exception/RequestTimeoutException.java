/*
 * Signals HTTP status 408 with reason "Request Timeout" and passes HttpServerException a header
 * container built on a new, empty HashMap.
 */
package com.prinotix.webcomponents.net.http.exception;

import com.prinotix.webcomponents.net.http.HeaderContainer;

import java.util.HashMap;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

@ParametersAreNonnullByDefault
@Immutable
public class RequestTimeoutException extends HttpServerException {
    public RequestTimeoutException() {
        super(408, "Request Timeout", new HeaderContainer(new HashMap<>()));
    }
}
