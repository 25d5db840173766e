/*
 * Signals HTTP status 506 with reason "Variant Also Negotiates" and passes HttpServerException a
 * HeaderContainer made by its no-argument constructor.
 */
package com.prinotix.webcomponents.net.http.exception;

import com.prinotix.webcomponents.net.http.HeaderContainer;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

@ParametersAreNonnullByDefault
@Immutable
public class VariantAlsoNegotiatesException extends HttpServerException {
    public VariantAlsoNegotiatesException() {
        super(506, "Variant Also Negotiates", new HeaderContainer());
    }
}
