package com.prinotix.webcomponents.net.http.exception;

import com.prinotix.webcomponents.net.http.HeaderContainer;

import java.util.HashMap;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

@ParametersAreNonnullByDefault
@Immutable
public class ImATeapotException extends HttpServerException {
    /**
     * Status 418, built on a fresh, empty header map for each instance.
     */
    public ImATeapotException() {
        super(418, "I'm a Teapot", new HeaderContainer(new HashMap<>()));
    }
}
