/*
 * Signals HTTP status 426 with reason "Upgrade Required" and passes HttpServerException a header
 * container built on a new, empty HashMap.
 */
package com.prinotix.webcomponents.net.http.exception;

import com.prinotix.webcomponents.net.http.HeaderContainer;

import java.util.HashMap;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

@ParametersAreNonnullByDefault
@Immutable
public class UpgradeRequiredException extends HttpServerException {
    public UpgradeRequiredException() {
        super(426, "Upgrade Required", new HeaderContainer(new HashMap<>()));
    }
}
