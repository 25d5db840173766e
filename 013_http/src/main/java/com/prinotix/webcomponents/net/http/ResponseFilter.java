/*
 * Produces a response from a response and the request it answers.
 */
package com.prinotix.webcomponents.net.http;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface ResponseFilter {
    ServerHttpResponse filter(ServerHttpRequest request, ServerHttpResponse response);
}
