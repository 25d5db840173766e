/*
 * Signals HTTP status 403 with reason "Forbidden" and passes HttpServerException a header
 * container built on a new, empty HashMap.
 */
package com.prinotix.webcomponents.net.http.exception;

import com.prinotix.webcomponents.net.http.HeaderContainer;

import java.util.HashMap;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

@ParametersAreNonnullByDefault
@Immutable
public class ForbiddenException extends HttpServerException {
    public ForbiddenException(String type, String realm) {
        super(403, "Forbidden", new HeaderContainer(new HashMap<>()));
    }
}
