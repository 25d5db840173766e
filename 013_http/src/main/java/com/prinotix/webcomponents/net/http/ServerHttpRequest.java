/*
 * Adds a request id and a protocol string to the server-side HTTP request and reads the query
 * string, form body and cookies through decoder classes. Each with method builds a new instance
 * carrying the id, connection, method, request URI, protocol, headers and body, with one of them
 * replaced, so the id follows every derived copy. The decoding getters create a fresh decoder on
 * each call and keep no result.
 */
package com.prinotix.webcomponents.net.http;

import com.prinotix.webcomponents.net.Connection;
import com.prinotix.webcomponents.net.http.decoder.CookieDecoder;
import com.prinotix.webcomponents.net.http.decoder.CookieFlatDecoder;
import com.prinotix.webcomponents.net.http.decoder.EntryFormUrlEncodedDecoder;
import com.prinotix.webcomponents.net.http.decoder.FlatFormUrlEncodedDecoder;
import com.prinotix.webcomponents.net.http.decoder.FlatQueryStringDecoder;

import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

@ParametersAreNonnullByDefault
@Immutable
public class ServerHttpRequest extends HttpRequest<ServerHttpRequest> {
    private static final SecureRandom random = new SecureRandom();
    private final String uniqueRequestId;
    private final String protocol;

    /**
     * Stores the id and protocol as given; the connection, method, URI, headers and body stream go
     * to HttpRequest.
     */
    public ServerHttpRequest(
        String uniqueRequestId,
        Connection connection,
        String method,
        String requestUri,
        String protocol,
        Map<String, List<String>> headers,
        InputStream bodyReader
    ) {
        super(connection, method, requestUri, headers, bodyReader);
        this.uniqueRequestId = uniqueRequestId;
        this.protocol = protocol;
    }

    public ServerHttpRequest(
        String uniqueRequestId,
        Connection connection,
        String method,
        String requestUri,
        String protocol,
        Map<String, List<String>> headers,
        byte[] body
    ) {
        super(connection, method, requestUri, headers, body);
        this.uniqueRequestId = uniqueRequestId;
        this.protocol = protocol;
    }

    /**
     * The Host header is replaced only when updateHostHeader is set and the connection reports a
     * server name; otherwise the headers pass through unchanged.
     */
    @Override
    public ServerHttpRequest withConnection(Connection connection, boolean updateHostHeader) {
        HeaderContainer headers = getHeaders();
        if (updateHostHeader && connection.getServerName() != null) {
            headers = headers.withHeader("Host", connection.getServerName());
        }
        return new ServerHttpRequest(getUniqueRequestId(), connection, getMethod(), getRequestUri(), getProtocol(), headers, this.getBody());
    }

    @Override
    public ServerHttpRequest withMethod(String method) {
        return new ServerHttpRequest(getUniqueRequestId(), getConnection(), method, getRequestUri(), getProtocol(), getHeaders(), this.getBody());
    }

    @Override
    public ServerHttpRequest withRequestUri(String uri) {
        return new ServerHttpRequest(getUniqueRequestId(), getConnection(), getMethod(), uri, getProtocol(), getHeaders(), this.getBody());
    }

    public String getProtocol() {
        return protocol;
    }

    public ServerHttpRequest withProtocol(String protocol) {
        return new ServerHttpRequest(uniqueRequestId, getConnection(), getMethod(), getRequestUri(), protocol, getHeaders(), this.getBody());
    }

    public String getUniqueRequestId() {
        return uniqueRequestId;
    }

    @Override
    public ServerHttpRequest withBody(byte[] body) {
        return new ServerHttpRequest(uniqueRequestId, getConnection(), getMethod(), getRequestUri(), protocol, getHeaders(), body);
    }

    @Override
    public ServerHttpRequest withHeader(String name, List<String> value) {
        return new ServerHttpRequest(uniqueRequestId, getConnection(), getMethod(), getRequestUri(), protocol, getHeaders().withHeader(name, value), this.getBody());
    }

    @Override
    public ServerHttpRequest withHeader(String name, String value) {
        return new ServerHttpRequest(uniqueRequestId, getConnection(), getMethod(), getRequestUri(), protocol, getHeaders().withHeader(name, value), this.getBody());
    }

    @Override
    public ServerHttpRequest withAddedHeader(String name, String value) {
        return new ServerHttpRequest(uniqueRequestId, getConnection(), getMethod(), getRequestUri(), protocol, getHeaders().withAddedHeader(name, value), this.getBody());
    }

    @Override
    public ServerHttpRequest withRemovedHeader(String name) {
        return new ServerHttpRequest(uniqueRequestId, getConnection(), getMethod(), getRequestUri(), protocol, getHeaders().withRemovedHeader(name), this.getBody());
    }

    /**
     * Decodes the query string into a map with one string per name.
     */
    public Map<String, String> getFlatParsedQueryString() {
        return new FlatQueryStringDecoder().decode(this);
    }

    /**
     * Decodes the body only when the first Content-Type value, cut at the first ';', equals
     * application/x-www-form-urlencoded exactly. "application/x-www-form-urlencoded;
     * charset=UTF-8" matches, but an upper-case type or a space before ';' does not. Any other
     * case returns an empty list, not null.
     */
    public List<Map.Entry<String, String>> getParsedRequestBody() throws IOException {
        // The isEmpty check comes first so get(0) is never called on a request without a
        // Content-Type header.
        if (!getHeader("Content-Type").isEmpty() && getHeader("Content-Type").get(0).split(";")[0].equals("application/x-www-form-urlencoded")) {
            return new EntryFormUrlEncodedDecoder().decode(this);
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Uses the same Content-Type test as getParsedRequestBody but returns a Map, which holds one
     * value per name where the entry list can repeat a name.
     */
    public Map<String, String> getFlatParsedRequestBody() throws IOException {
        if (!getHeader("Content-Type").isEmpty() && getHeader("Content-Type").get(0).split(";")[0].equals("application/x-www-form-urlencoded")) {
            return new FlatFormUrlEncodedDecoder().decode(this);
        } else {
            return new HashMap<>();
        }
    }

    /**
     * Here each cookie name maps to a single string; getCookiesDeep maps each name to a list of
     * strings.
     */
    public Map<String, String> getCookies() {
        return new CookieFlatDecoder().decode(this);
    }

    public Map<String, List<String>> getCookiesDeep() {
        return new CookieDecoder().decode(this);
    }
}
