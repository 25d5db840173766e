/*
 * Unchecked exception for decoding failures whose only constructor takes the underlying cause,
 * with no separate message.
 */
package com.prinotix.webcomponents.net.http.exception;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

@ParametersAreNonnullByDefault
@Immutable
public class HttpDecodingException extends RuntimeException {
    public HttpDecodingException(Throwable cause) {
        super(cause);
    }
}
