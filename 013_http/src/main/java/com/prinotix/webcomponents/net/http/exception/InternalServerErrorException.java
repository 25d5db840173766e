/*
 * Signals HTTP status 500 with reason "Internal Server Error" and passes HttpServerException a
 * HeaderContainer made by its no-argument constructor.
 */
package com.prinotix.webcomponents.net.http.exception;

import com.prinotix.webcomponents.net.http.HeaderContainer;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

@ParametersAreNonnullByDefault
@Immutable
public class InternalServerErrorException extends HttpServerException {
    public InternalServerErrorException() {
        super(500, "Internal Server Error", new HeaderContainer());
    }
}
