/*
 * Adds to HttpMessage the connection, method and request-target of a request, and converts between
 * that form and a full HttpUri. The HttpUri constructors derive the connection from host, port and
 * scheme, and set Host and, when there is user info, a Basic Authorization header. getUri reverses
 * this, and withUri applies a URI to an existing request through the subclass's withConnection,
 * withRequestUri and withHeader. The abstract with methods let each subclass return its own type.
 */
package com.prinotix.webcomponents.net.http;

import com.prinotix.webcomponents.net.Connection;
import com.prinotix.webcomponents.net.http.exception.BadRequestException;
import com.prinotix.webcomponents.net.http.exception.InvalidHeaderCombinationException;

import java.io.InputStream;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public abstract class HttpRequest<T extends HttpRequest<?>> extends HttpMessage<T> {
	private final Connection connection;
	private final String method;
	private final String requestUri;

	abstract public T withConnection(Connection connection, boolean updateHostHeader);
	abstract public T withMethod(String method);
	abstract public T withRequestUri(String uri);

	public HttpRequest(Connection connection, String method, String requestUri, Map<String, List<String>> headers, byte[] body) {
		super(headers, body);
		this.connection = connection;
		this.method = method;
		this.requestUri = requestUri;
	}

	public HttpRequest(Connection connection, String method, String requestUri, Map<String, List<String>> headers, InputStream bodyStream) {
		super(headers, bodyStream);
		this.connection = connection;
		this.method = method;
		this.requestUri = requestUri;
	}

	public HttpRequest(String method, HttpUri uri, Map<String, List<String>> headers, byte[] body) {
		super(transformHeaders(uri, new HeaderContainer(headers)), body);
		this.connection = new Connection(uri.getHost(), uri.getPort(), uri.getScheme().equals("https"));
		this.method = method;
		this.requestUri = uri.getRequestUri();
	}

	public HttpRequest(String method, HttpUri uri, Map<String, List<String>> headers, InputStream bodyStream) {
		super(transformHeaders(uri, new HeaderContainer(headers)), bodyStream);
		this.connection = new Connection(uri.getHost(), uri.getPort(), uri.getScheme().equals("https"));
		this.method = method;
		this.requestUri = uri.getRequestUri();
	}

	private static HeaderContainer transformHeaders(HttpUri httpUri, HeaderContainer headerContainer) {
		// Host is set to the URI host alone, replacing any given Host. User info is Base64-encoded
		// with the platform default charset, so "u:p" becomes "Basic dTpw".
		headerContainer = headerContainer.withHeader("Host", httpUri.getHost());
		if (!httpUri.getUserInfo().isEmpty()) {
			headerContainer = headerContainer.withHeader(
				"Authorization",
				"Basic " + new String(Base64.getEncoder().encode(httpUri.getUserInfo().getBytes())));
		}
		return headerContainer;
	}

	public String getRequestUri() {
		return requestUri;
	}

	public Connection getConnection() {
		return connection;
	}

	public T withConnection(Connection connection) {
		return withConnection(connection, false);
	}

	public String getMethod() {
		return method;
	}

	public HttpUri getUri() {
		HttpUri uri = new HttpUri();
		uri = uri.withScheme(getConnection().isEncrypted() ? "https" : "http");
		if (getHeaders().hasHeader("Authorization")) {
			String header = getHeaders().getHeader("Authorization").get(0);
			// The scheme word matches in any case, and the credentials are the text after the
			// first space, decoded back into user info.
			if (header.toLowerCase().startsWith("basic ")) {
				uri = uri.withUserInfo(new String(Base64.getDecoder().decode(header.split(" ")[1])));
			}
		}
		// A single Host header gives the host. Without one, the connection's server is used, and a
		// connection with no server throws InvalidHeaderCombinationException.
		if (getHeaders().hasHeader("Host")) {
			if (getHeaders().getHeader("Host").size() > 1) {
				throw new BadRequestException();
			}
			if (getHeaders().getHeader("Host").size() == 1) {
				uri = uri.withHost(getHeaders().getHeader("Host").get(0));
			}
		} else {
			if (getConnection().getServer() == null) {
				throw new InvalidHeaderCombinationException();
			}
			uri = uri.withHost(getConnection().getServer().toString());
		}
		// The port always comes from the connection, never from the Host header.
		uri = uri.withPort(getConnection().getServerPort());

		// For example, "/a?b=1?c" gives the path "/a" and the query string "b=1?c".
		String[] requestUriParts = requestUri.split("\\?", 2);
		uri = uri.withPath(requestUriParts[0]);

		if (requestUriParts.length > 1) {
			uri = uri.withQueryString(requestUriParts[1]);
		}

		return uri;
	}

	@SuppressWarnings("unchecked")
	public T withUri(HttpUri uri, boolean updateConnectionServer) {
		T request = (T)this;

		// Either way, the port and encrypted flag follow the URI, and withConnection is called
		// with true so that Host follows the new connection's server name when it has one. Only
		// updateConnectionServer also moves the server itself.
		if (updateConnectionServer) {
			request = (T) request.withConnection(
				getConnection()
					.withServer(uri.getHost())
					.withServerPort(uri.getPort())
					.withEncrypted(uri.getScheme().equals("https")),
				true
			);
		} else {
			request = (T) request.withConnection(
				getConnection()
					.withServerPort(uri.getPort())
					.withEncrypted(uri.getScheme().equals("https")),
				true
			);
		}

		request = (T) request.withRequestUri(uri.getRequestUri());

		// An existing Authorization header is kept when the URI has no user info.
		if (!uri.getUserInfo().isEmpty()) {
			request = (T) request.withHeader(
				"Authorization",
				"Basic " + new String(Base64.getEncoder().encode(uri.getUserInfo().getBytes())));
		}

		return request;
	}

	public T withUri(HttpUri uri) {
		return withUri(uri, true);
	}
}
