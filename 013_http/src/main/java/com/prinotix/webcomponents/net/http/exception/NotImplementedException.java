/*
 * Signals HTTP status 501 with reason "Not Implemented" and passes HttpServerException a
 * HeaderContainer made by its no-argument constructor.
 */
package com.prinotix.webcomponents.net.http.exception;

import com.prinotix.webcomponents.net.http.HeaderContainer;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

@ParametersAreNonnullByDefault
@Immutable
public class NotImplementedException extends HttpServerException {
    public NotImplementedException() {
        super(501, "Not Implemented", new HeaderContainer());
    }
}
