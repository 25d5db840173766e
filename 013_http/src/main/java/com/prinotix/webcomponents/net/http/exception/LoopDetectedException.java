/*
 * Signals HTTP status 508 with reason "Loop Detected" and passes HttpServerException a
 * HeaderContainer made by its no-argument constructor.
 */
package com.prinotix.webcomponents.net.http.exception;

import com.prinotix.webcomponents.net.http.HeaderContainer;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

@ParametersAreNonnullByDefault
@Immutable
public class LoopDetectedException extends HttpServerException {
    public LoopDetectedException() {
        super(508, "Loop Detected", new HeaderContainer());
    }
}
