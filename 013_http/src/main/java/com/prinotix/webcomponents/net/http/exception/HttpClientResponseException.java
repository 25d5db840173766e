/*
 * Client-side exception that holds the ClientHttpResponse it was raised for, so a handler can
 * inspect that response through getResponse.
 */
package com.prinotix.webcomponents.net.http.exception;

import com.prinotix.webcomponents.net.http.ClientHttpResponse;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

@ParametersAreNonnullByDefault
@Immutable
public class HttpClientResponseException extends HttpClientException {
    private final ClientHttpResponse response;

    /**
     * HttpClientException's no-argument constructor runs implicitly, so the response is the only
     * state this constructor sets.
     */
    public HttpClientResponseException(ClientHttpResponse response) {
        this.response = response;
    }

    public ClientHttpResponse getResponse() {
        return response;
    }
}
