/*
 * Signals HTTP status 413 with reason "Payload Too Large" and passes HttpServerException a header
 * container built on a new, empty HashMap.
 */
package com.prinotix.webcomponents.net.http.exception;

import com.prinotix.webcomponents.net.http.HeaderContainer;

import java.util.HashMap;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

@ParametersAreNonnullByDefault
@Immutable
public class PayloadTooLargeException extends HttpServerException {
    public PayloadTooLargeException() {
        super(413, "Payload Too Large", new HeaderContainer(new HashMap<>()));
    }
}
