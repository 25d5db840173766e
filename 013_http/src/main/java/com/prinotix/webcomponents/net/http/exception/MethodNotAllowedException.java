/*
 * Signals HTTP status 405 with reason "Method Not Allowed", optionally listing the permitted
 * methods in an Allow header.
 */
package com.prinotix.webcomponents.net.http.exception;

import com.prinotix.webcomponents.net.http.HeaderContainer;

import java.util.HashMap;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

@ParametersAreNonnullByDefault
@Immutable
public class MethodNotAllowedException extends HttpServerException {
    public MethodNotAllowedException() {
        super(405, "Method Not Allowed", new HeaderContainer(new HashMap<>()));
    }

    public MethodNotAllowedException(String[] allow) {
        // Joins the methods with a comma and a space, so {"GET", "POST"} becomes "GET, POST",
        // while an empty array gives an empty header value.
        super(405, "Method Not Allowed", new HeaderContainer(new HashMap<>()).withHeader("Allow", String.join(", ", allow)));
    }
}
