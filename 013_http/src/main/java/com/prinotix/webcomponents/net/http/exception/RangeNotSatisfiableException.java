/*
 * Signals HTTP status 416 with reason "Range Not Satisfiable" and passes HttpServerException a
 * header container built on a new, empty HashMap.
 */
package com.prinotix.webcomponents.net.http.exception;

import com.prinotix.webcomponents.net.http.HeaderContainer;

import java.util.HashMap;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

@ParametersAreNonnullByDefault
@Immutable
public class RangeNotSatisfiableException extends HttpServerException {
    public RangeNotSatisfiableException() {
        super(416, "Range Not Satisfiable", new HeaderContainer(new HashMap<>()));
    }
}
