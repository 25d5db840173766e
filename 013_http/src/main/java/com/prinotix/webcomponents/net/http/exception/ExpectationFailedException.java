/*
 * Signals HTTP status 417 with reason "Expectation Failed" and passes HttpServerException a header
 * container built on a new, empty HashMap.
 */
package com.prinotix.webcomponents.net.http.exception;

import com.prinotix.webcomponents.net.http.HeaderContainer;

import java.util.HashMap;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

@ParametersAreNonnullByDefault
@Immutable
public class ExpectationFailedException extends HttpServerException {
    public ExpectationFailedException() {
        super(417, "Expectation Failed", new HeaderContainer(new HashMap<>()));
    }
}
