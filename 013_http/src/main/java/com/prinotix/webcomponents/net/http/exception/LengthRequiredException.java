/*
 * Signals HTTP status 411 with reason "Length Required" and passes HttpServerException a header
 * container built on a new, empty HashMap.
 */
package com.prinotix.webcomponents.net.http.exception;

import com.prinotix.webcomponents.net.http.HeaderContainer;

import java.util.HashMap;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

@ParametersAreNonnullByDefault
@Immutable
public class LengthRequiredException extends HttpServerException {
    public LengthRequiredException() {
        super(411, "Length Required", new HeaderContainer(new HashMap<>()));
    }
}
