package com.prinotix.webcomponents.net.http.dispatcher.dic;

import com.prinotix.webcomponents.net.http.ServerHttpRequest;
import com.prinotix.webcomponents.net.http.ServerHttpResponse;

import java.lang.reflect.Method;
import java.util.function.Supplier;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Wraps DICDispatcher's call of a controller method: it runs the invocation and makes the
 * response from its result or from what it throws.
 */
@ParametersAreNonnullByDefault
public interface DispatchInterceptor {
    /**
     * @param statusCode The route's status.
     * @param invocation Calls the controller method and gives its result.
     */
    ServerHttpResponse intercept(Method controllerMethod, ServerHttpRequest request, int statusCode, Supplier<Object> invocation);
}
