/*
 * Signals HTTP status 407 with reason "Proxy Authentication Required" and passes
 * HttpServerException a header container built on a new, empty HashMap.
 */
package com.prinotix.webcomponents.net.http.exception;

import com.prinotix.webcomponents.net.http.HeaderContainer;

import java.util.HashMap;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

@ParametersAreNonnullByDefault
@Immutable
public class ProxyAuthenticationRequiredException extends HttpServerException {
    public ProxyAuthenticationRequiredException() {
        super(407, "Proxy Authentication Required", new HeaderContainer(new HashMap<>()));
    }
}
