/*
 * Signals HTTP status 451 with reason "Unavailable for Legal Reasons" and passes
 * HttpServerException a header container built on a new, empty HashMap.
 */
package com.prinotix.webcomponents.net.http.exception;

import com.prinotix.webcomponents.net.http.HeaderContainer;

import java.util.HashMap;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

@ParametersAreNonnullByDefault
@Immutable
public class UnavailableForLegalReasonsException extends HttpServerException {
    public UnavailableForLegalReasonsException() {
        super(451, "Unavailable for Legal Reasons", new HeaderContainer(new HashMap<>()));
    }
}
