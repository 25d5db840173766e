/*
 * Signals HTTP status 410 with reason "Gone" and passes HttpServerException a header container
 * built on a new, empty HashMap.
 */
package com.prinotix.webcomponents.net.http.exception;

import com.prinotix.webcomponents.net.http.HeaderContainer;

import java.util.HashMap;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

@ParametersAreNonnullByDefault
@Immutable
public class GoneException extends HttpServerException {
    public GoneException() {
        super(410, "Gone", new HeaderContainer(new HashMap<>()));
    }
}
