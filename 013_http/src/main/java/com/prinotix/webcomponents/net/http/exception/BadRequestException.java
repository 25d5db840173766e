/*
 * Signals HTTP status 400 with reason "Bad Request" and a header container built on a new, empty
 * HashMap, and can also carry an explanation string for whoever catches it.
 */
package com.prinotix.webcomponents.net.http.exception;

import com.prinotix.webcomponents.net.http.HeaderContainer;

import java.util.HashMap;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

@ParametersAreNonnullByDefault
@Immutable
public class BadRequestException extends HttpServerException {
    private final String explanation;

    public BadRequestException() {
        super(400, "Bad Request", new HeaderContainer(new HashMap<>()));
        // The no-argument form stores an empty string, so getExplanation returns "" rather than
        // null for exceptions built this way.
        this.explanation = "";
    }

    public BadRequestException(String explanation) {
        super(400, "Bad Request", new HeaderContainer(new HashMap<>()));
        this.explanation = explanation;
    }

    public String getExplanation() {
        return explanation;
    }
}
