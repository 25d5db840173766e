/*
 * A concrete response type whose with methods each return a new ServerHttpResponse, copying the
 * status code, headers and body except for the one part replaced. The no-argument constructor
 * gives status 200, no headers and an empty byte body.
 */
package com.prinotix.webcomponents.net.http;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class ServerHttpResponse extends HttpResponse<ServerHttpResponse> {
    public ServerHttpResponse() {
        super(200, null, new byte[0]);
    }

    public ServerHttpResponse(int statusCode, @Nullable Map<String, List<String>> headers, byte[] body) {
        super(statusCode, headers, body);
    }

    public ServerHttpResponse(int statusCode, @Nullable Map<String, List<String>> headers, InputStream bodyStream) {
        super(statusCode, headers, bodyStream);
    }

    @Override
    public ServerHttpResponse withStatusCode(int statusCode) {
        // Keeps the headers and body and changes only the status code; the result is a new object,
        // so the caller must use the return value.
        return new ServerHttpResponse(statusCode, getHeaders(), getBody());
    }

    @Override
    public ServerHttpResponse withBody(byte[] body) {
        return new ServerHttpResponse(getStatusCode(), getHeaders(), body);
    }

    @Override
    public ServerHttpResponse withBodyStream(InputStream bodyStream) {
        // Builds the copy with a stream body, keeping the current status code and headers.
        return new ServerHttpResponse(getStatusCode(), getHeaders(), bodyStream);
    }

    @Override
    public ServerHttpResponse withHeader(String name, List<String> value) {
        return new ServerHttpResponse(getStatusCode(), getHeaders().withHeader(name, value), getBody());
    }

    @Override
    public ServerHttpResponse withHeader(String name, String value) {
        return new ServerHttpResponse(getStatusCode(), getHeaders().withHeader(name, value), getBody());
    }

    @Override
    public ServerHttpResponse withAddedHeader(String name, String value) {
        return new ServerHttpResponse(getStatusCode(), getHeaders().withAddedHeader(name, value), getBody());
    }

    @Override
    public ServerHttpResponse withRemovedHeader(String name) {
        return new ServerHttpResponse(getStatusCode(), getHeaders().withRemovedHeader(name), getBody());
    }
}
