/*
 * Defines the one callback that turns each incoming server request into the response sent back;
 * parameters are non-null by default.
 */
package com.prinotix.webcomponents.webserver;

import com.prinotix.webcomponents.net.http.ServerHttpRequest;
import com.prinotix.webcomponents.net.http.ServerHttpResponse;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface WebRequestHandler {
	ServerHttpResponse onRequest(ServerHttpRequest request);
}
