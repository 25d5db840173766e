/*
 * Signals HTTP status 431 with reason "Request Header Fields Too Large" and passes
 * HttpServerException a header container built on a new, empty HashMap.
 */
package com.prinotix.webcomponents.net.http.exception;

import com.prinotix.webcomponents.net.http.HeaderContainer;

import java.util.HashMap;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

@ParametersAreNonnullByDefault
@Immutable
public class RequestHeaderFieldsTooLargeException extends HttpServerException {
    public RequestHeaderFieldsTooLargeException() {
        super(431, "Request Header Fields Too Large", new HeaderContainer(new HashMap<>()));
    }
}
