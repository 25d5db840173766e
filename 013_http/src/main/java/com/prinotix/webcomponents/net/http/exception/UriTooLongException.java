/*
 * Signals HTTP status 414 with reason "URI Too Long" and passes HttpServerException a header
 * container built on a new, empty HashMap.
 */
package com.prinotix.webcomponents.net.http.exception;

import com.prinotix.webcomponents.net.http.HeaderContainer;

import java.util.HashMap;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

@ParametersAreNonnullByDefault
@Immutable
public class UriTooLongException extends HttpServerException {
    public UriTooLongException() {
        super(414, "URI Too Long", new HeaderContainer(new HashMap<>()));
    }
}
