package com.prinotix.webcomponents.net.http.exception;

import com.prinotix.webcomponents.net.http.HeaderContainer;

import java.util.HashMap;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

@ParametersAreNonnullByDefault
@Immutable
public class MisdirectedRequestException extends HttpServerException {
    /**
     * Status 421, built on a fresh, empty header map for each instance.
     */
    public MisdirectedRequestException() {
        super(421, "Misdirected Request", new HeaderContainer(new HashMap<>()));
    }
}
