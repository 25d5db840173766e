/*
 * Immutable client-side response: each with method builds a new ClientHttpResponse from the status
 * code, headers and body, changing one of them. The stream constructor is the one
 * BuiltinHttpClient uses, passing the connection's stream unread.
 */
package com.prinotix.webcomponents.net.http;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class ClientHttpResponse extends HttpResponse<ClientHttpResponse> {
	public ClientHttpResponse(int statusCode, @Nullable Map<String, List<String>> headers, byte[] body) {
		super(statusCode, headers, body);
	}

	public ClientHttpResponse(int statusCode, @Nullable Map<String, List<String>> headers, InputStream bodyStream) {
		super(statusCode, headers, bodyStream);
	}

	@Override
	public ClientHttpResponse withStatusCode(int statusCode) {
		// getBody drains the current body stream, so the copy holds the bytes and this instance's
		// stream is left at its end. For a network stream, that read happens here, not at
		// construction.
		return new ClientHttpResponse(statusCode, getHeaders(), getBody());
	}

	@Override
	public ClientHttpResponse withBody(byte[] body) {
		return new ClientHttpResponse(getStatusCode(), getHeaders(), body);
	}

	@Override
	public ClientHttpResponse withHeader(String name, List<String> value) {
		return new ClientHttpResponse(getStatusCode(), getHeaders().withHeader(name, value), getBody());
	}

	@Override
	public ClientHttpResponse withHeader(String name, String value) {
		return new ClientHttpResponse(getStatusCode(), getHeaders().withHeader(name, value), getBody());
	}

	@Override
	public ClientHttpResponse withAddedHeader(String name, String value) {
		return new ClientHttpResponse(getStatusCode(), getHeaders().withAddedHeader(name, value), getBody());
	}

	@Override
	public ClientHttpResponse withRemovedHeader(String name) {
		return new ClientHttpResponse(getStatusCode(), getHeaders().withRemovedHeader(name), getBody());
	}
}
