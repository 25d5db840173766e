/*
 * Signals HTTP status 428 with reason "Precondition Required" and passes HttpServerException a
 * header container built on a new, empty HashMap.
 */
package com.prinotix.webcomponents.net.http.exception;

import com.prinotix.webcomponents.net.http.HeaderContainer;

import java.util.HashMap;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

@ParametersAreNonnullByDefault
@Immutable
public class PreconditionRequiredException extends HttpServerException {
    public PreconditionRequiredException() {
        super(428, "Precondition Required", new HeaderContainer(new HashMap<>()));
    }
}
