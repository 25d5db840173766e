package com.prinotix.webcomponents.net.http.exception;

import com.prinotix.webcomponents.net.http.HeaderContainer;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

/**
 * An error that the server answers with its status code, reason phrase and headers.
 */
@ParametersAreNonnullByDefault
@Immutable
public class HttpServerException extends RuntimeException {
    private final int statusCode;
    private final String reason;
    private final HeaderContainer headers;

    public HttpServerException(int statusCode, String reason, HeaderContainer headers) {
        super(statusCode + " " + reason);
        this.statusCode = statusCode;
        this.reason = reason;
        this.headers = headers;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getReason() {
        return reason;
    }

    public HeaderContainer getHeaders() {
        return headers;
    }
}
