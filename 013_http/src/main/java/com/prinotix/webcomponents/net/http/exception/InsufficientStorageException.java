/*
 * Signals HTTP status 507 with reason "Insufficient Storage" and passes HttpServerException a
 * HeaderContainer made by its no-argument constructor.
 */
package com.prinotix.webcomponents.net.http.exception;

import com.prinotix.webcomponents.net.http.HeaderContainer;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

@ParametersAreNonnullByDefault
@Immutable
public class InsufficientStorageException extends HttpServerException {
    public InsufficientStorageException() {
        super(507, "Insufficient Storage", new HeaderContainer());
    }
}
