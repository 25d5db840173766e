package com.prinotix.webcomponents.application.net.http.rest;

import com.prinotix.webcomponents.net.http.ServerHttpRequest;
import com.prinotix.webcomponents.net.http.ServerHttpResponse;
import com.prinotix.webcomponents.net.http.dispatcher.dic.DispatchInterceptor;
import com.prinotix.webcomponents.net.http.exception.HttpServerException;

import java.lang.reflect.Method;
import java.util.function.Supplier;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Turns an HttpServerException from a controller into a response with its status and headers.
 */
@ParametersAreNonnullByDefault
public class RestDispatchInterceptor implements DispatchInterceptor {
    @Override
    public ServerHttpResponse intercept(Method controllerMethod, ServerHttpRequest request, int statusCode, Supplier<Object> invocation) {
        try {
            return (ServerHttpResponse) invocation.get();
        } catch (HttpServerException e) {
            return new ServerHttpResponse(e.getStatusCode(), e.getHeaders(), new byte[0]);
        }
    }
}
