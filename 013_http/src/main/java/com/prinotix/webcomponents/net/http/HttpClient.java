/*
 * Single-method contract for sending a ClientHttpRequest and getting back its ClientHttpResponse,
 * with connection and response failures as checked exceptions.
 */
package com.prinotix.webcomponents.net.http;

import com.prinotix.webcomponents.net.http.exception.HttpClientConnectionException;
import com.prinotix.webcomponents.net.http.exception.HttpClientResponseException;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface HttpClient {
	ClientHttpResponse client(ClientHttpRequest request) throws HttpClientConnectionException, HttpClientResponseException;
}
