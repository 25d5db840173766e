/*
 * Signals HTTP status 429 with reason "Too Many Requests" and passes HttpServerException a header
 * container built on a new, empty HashMap.
 */
package com.prinotix.webcomponents.net.http.exception;

import com.prinotix.webcomponents.net.http.HeaderContainer;

import java.util.HashMap;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

@ParametersAreNonnullByDefault
@Immutable
public class TooManyRequestsException extends HttpServerException {
    public TooManyRequestsException() {
        super(429, "Too Many Requests", new HeaderContainer(new HashMap<>()));
    }
}
