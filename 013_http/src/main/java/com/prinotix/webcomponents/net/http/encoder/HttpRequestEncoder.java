/*
 * Contract for encoders that take a ServerHttpRequest and a value of type T, return a
 * ServerHttpRequest and report a content type string.
 */
package com.prinotix.webcomponents.net.http.encoder;

import com.prinotix.webcomponents.net.http.ServerHttpRequest;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface HttpRequestEncoder<T> {
    public String getContentType();
    public ServerHttpRequest encode(ServerHttpRequest response, T data);
}
