/*
 * Signals HTTP status 402 with reason "Payment Required" and passes HttpServerException a header
 * container built on a new, empty HashMap.
 */
package com.prinotix.webcomponents.net.http.exception;

import com.prinotix.webcomponents.net.http.HeaderContainer;

import java.util.HashMap;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

@ParametersAreNonnullByDefault
@Immutable
public class PaymentRequiredException extends HttpServerException {
    public PaymentRequiredException() {
        super(402, "Payment Required", new HeaderContainer(new HashMap<>()));
    }
}
