/*
 * Immutable client-side request: each with method returns a new ClientHttpRequest and leaves the
 * current one's fields unchanged. Most of them rebuild from connection, method, request-URI,
 * headers and body. withUri instead goes through the HttpUri constructor, which derives the
 * connection, Host and Authorization from the URI.
 */
package com.prinotix.webcomponents.net.http;

import com.prinotix.webcomponents.net.Connection;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class ClientHttpRequest extends HttpRequest<ClientHttpRequest> {
	/**
	 * Requests built here have no headers and an empty body.
	 */
	public ClientHttpRequest(Connection connection, String method, String uri) {
		super(connection, method, uri, Collections.emptyMap(), new byte[]{});
	}

	public ClientHttpRequest(Connection connection, String method, String requestUri, Map<String, List<String>> headers) {
		super(connection, method, requestUri, headers, new byte[]{});
	}

	public ClientHttpRequest(Connection connection, String method, String requestUri, Map<String, List<String>> headers, byte[] body) {
		super(connection, method, requestUri, headers, body);
	}

	public ClientHttpRequest(String method, HttpUri uri, Map<String, List<String>> headers, byte[] body) {
		super(method, uri, headers, body);
	}

	public ClientHttpRequest(String method, HttpUri uri, Map<String, List<String>> headers, InputStream bodyStream) {
		super(method, uri, headers, bodyStream);
	}

	/**
	 * Host is replaced only when asked and when the new connection has a server name; otherwise
	 * the old Host header stays.
	 */
	@Override
	public ClientHttpRequest withConnection(Connection connection, boolean updateHostHeader) {
		HeaderContainer headers = getHeaders();
		if (updateHostHeader && connection.getServerName() != null) {
			headers = headers.withHeader("Host", connection.getServerName());
		}
		// getBody reads this request's body stream to its end, so after any with call this
		// instance's stream yields no more bytes. The new request gets a fresh stream over the
		// copied bytes.
		return new ClientHttpRequest(connection, getMethod(), getRequestUri(), headers, getBody());
	}

	@Override
	public ClientHttpRequest withMethod(String method) {
		return new ClientHttpRequest(getConnection(), method, getRequestUri(), getHeaders(), getBody());
	}

	@Override
	public ClientHttpRequest withRequestUri(String uri) {
		return new ClientHttpRequest(getConnection(), getMethod(), uri, getHeaders(), getBody());
	}

	@Override
	public ClientHttpRequest withUri(HttpUri uri) {
		// Unlike the other copies, this one keeps no connection of its own; it is built from the
		// URI. The Host header it sets always overrides the copied one, and so does Authorization
		// when the URI has user info.
		return new ClientHttpRequest(getMethod(), uri, getHeaders(), getBody());
	}

	@Override
	public ClientHttpRequest withBody(byte[] body) {
		return new ClientHttpRequest(getConnection(), getMethod(), getRequestUri(), getHeaders(), body);
	}

	@Override
	public ClientHttpRequest withHeader(String name, List<String> value) {
		return new ClientHttpRequest(getConnection(), getMethod(), getRequestUri(), getHeaders().withHeader(name, value), getBody());
	}

	@Override
	public ClientHttpRequest withHeader(String name, String value) {
		return new ClientHttpRequest(getConnection(), getMethod(), getRequestUri(), getHeaders().withHeader(name, value), getBody());
	}

	@Override
	public ClientHttpRequest withAddedHeader(String name, String value) {
		return new ClientHttpRequest(getConnection(), getMethod(), getRequestUri(), getHeaders().withAddedHeader(name, value), getBody());
	}

	@Override
	public ClientHttpRequest withRemovedHeader(String name) {
		return new ClientHttpRequest(getConnection(), getMethod(), getRequestUri(), getHeaders().withRemovedHeader(name), getBody());
	}
}
