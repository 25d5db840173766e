/*
 * Contract for encoders that take a ServerHttpResponse and a value of type T, return a
 * ServerHttpResponse and report a content type string.
 */
package com.prinotix.webcomponents.net.http.encoder;

import com.prinotix.webcomponents.net.http.ServerHttpResponse;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface HttpResponseEncoder<T> {
    public String getContentType();
    public ServerHttpResponse encode(ServerHttpResponse response, T data);
}
