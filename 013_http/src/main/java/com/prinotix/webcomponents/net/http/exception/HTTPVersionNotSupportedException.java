/*
 * Signals HTTP status 505 with reason "HTTP Version Not Supported" and passes HttpServerException
 * a HeaderContainer made by its no-argument constructor.
 */
package com.prinotix.webcomponents.net.http.exception;

import com.prinotix.webcomponents.net.http.HeaderContainer;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

@ParametersAreNonnullByDefault
@Immutable
public class HTTPVersionNotSupportedException extends HttpServerException {
    public HTTPVersionNotSupportedException() {
        super(505, "HTTP Version Not Supported", new HeaderContainer());
    }
}
