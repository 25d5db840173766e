/*
 * Signals HTTP status 412 with reason "Precondition Failed" and passes HttpServerException a
 * header container built on a new, empty HashMap.
 */
package com.prinotix.webcomponents.net.http.exception;

import com.prinotix.webcomponents.net.http.HeaderContainer;

import java.util.HashMap;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

@ParametersAreNonnullByDefault
@Immutable
public class PreconditionFailedException extends HttpServerException {
    public PreconditionFailedException() {
        super(412, "Precondition Failed", new HeaderContainer(new HashMap<>()));
    }
}
