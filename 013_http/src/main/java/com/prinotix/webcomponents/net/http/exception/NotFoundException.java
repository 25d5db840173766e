/*
 * Signals HTTP status 404 with reason "Not Found" and passes HttpServerException a header
 * container built on a new, empty HashMap.
 */
package com.prinotix.webcomponents.net.http.exception;

import com.prinotix.webcomponents.net.http.HeaderContainer;

import java.util.HashMap;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

@ParametersAreNonnullByDefault
@Immutable
public class NotFoundException extends HttpServerException {
    public NotFoundException() {
        super(404, "Not Found", new HeaderContainer(new HashMap<>()));
    }
}
