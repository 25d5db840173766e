/*
 * Signals HTTP status 409 with reason "Conflict" and passes HttpServerException a header container
 * built on a new, empty HashMap.
 */
package com.prinotix.webcomponents.net.http.exception;

import com.prinotix.webcomponents.net.http.HeaderContainer;

import java.util.HashMap;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

@ParametersAreNonnullByDefault
@Immutable
public class ConflictException extends HttpServerException {
    public ConflictException() {
        super(409, "Conflict", new HeaderContainer(new HashMap<>()));
    }
}
