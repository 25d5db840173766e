/*
 * Client-side exception for connection failures. Its five constructors match the usual exception
 * constructor shapes and pass every argument unchanged to the matching HttpClientException
 * constructor, so message, cause and the suppression and stack-trace flags behave as that
 * superclass defines.
 */
package com.prinotix.webcomponents.net.http.exception;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

@ParametersAreNonnullByDefault
@Immutable
public class HttpClientConnectionException extends HttpClientException {
    public HttpClientConnectionException() {
        super();
    }

    public HttpClientConnectionException(String message) {
        super(message);
    }

    public HttpClientConnectionException(String message, Throwable cause) {
        super(message, cause);
    }

    public HttpClientConnectionException(Throwable cause) {
        super(cause);
    }

    public HttpClientConnectionException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
