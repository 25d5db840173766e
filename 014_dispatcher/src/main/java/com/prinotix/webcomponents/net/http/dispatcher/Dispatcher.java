/*
 * Defines a single operation that builds a server response from a controller method, the incoming
 * request, a status code and template parameters.
 */
package com.prinotix.webcomponents.net.http.dispatcher;

import com.prinotix.webcomponents.net.http.ServerHttpRequest;
import com.prinotix.webcomponents.net.http.ServerHttpResponse;

import java.lang.reflect.Method;
import java.util.Map;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Every parameter of this interface's methods is non-null unless annotated otherwise.
 */
@ParametersAreNonnullByDefault
public interface Dispatcher {
	public ServerHttpResponse dispatch(Method controllerInvocation, ServerHttpRequest request, int statusCode, Map<String, Object> templateParameters);
}
