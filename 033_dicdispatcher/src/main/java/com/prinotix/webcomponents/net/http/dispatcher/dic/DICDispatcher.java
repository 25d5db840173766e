/*
 * Calls a routed controller method through the injector. dispatch merges the route's parameters
 * with the request, keyed by the names of the method's ServerHttpRequest parameters. It then
 * builds a deferred invocation that fetches the controller and executes the method with those
 * names, and runs that invocation either directly or inside the interceptor.
 */
package com.prinotix.webcomponents.net.http.dispatcher.dic;

import com.prinotix.webcomponents.dic.Injector;
import com.prinotix.webcomponents.net.http.ServerHttpRequest;
import com.prinotix.webcomponents.net.http.ServerHttpResponse;
import com.prinotix.webcomponents.net.http.dispatcher.Dispatcher;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Parameter;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Gets the controller from the injector and calls the method: ServerHttpRequest parameters get the
 * request, parameters named like a route parameter get its value, and the injector gives the
 * rest. Without a DispatchInterceptor the method's result is the response.
 */
@ParametersAreNonnullByDefault
public class DICDispatcher implements Dispatcher {
    private final Injector injector;
    @Nullable
    private final DispatchInterceptor dispatchInterceptor;

    public DICDispatcher(Injector injector, @Nullable DispatchInterceptor dispatchInterceptor) {
        this.injector = injector;
        this.dispatchInterceptor = dispatchInterceptor;
    }

    @Override
    public ServerHttpResponse dispatch(Method controllerInvocation, ServerHttpRequest request, int statusCode, Map<String, Object> templateParameters) {
        // Copied because the map may be immutable, as RuleRouter's fallback Map.of() is, and put
        // would throw on it. The copy also leaves the route's own map unchanged.
        Map<String, Object> namedParameters = new HashMap<>(templateParameters);
        for (Parameter parameter : controllerInvocation.getParameters()) {
            if (parameter.getType().equals(ServerHttpRequest.class)) {
                // A request parameter that shares its name with a route parameter overwrites the
                // route's value.
                namedParameters.put(parameter.getName(), request);
            }
        }
        // Deferred, so the controller is fetched and the method run only when get is called, by
        // the interceptor or below. Static methods such as RuleRouter.notFound get a null target.
        Supplier<Object> invocation = () -> injector.execute(
            Modifier.isStatic(controllerInvocation.getModifiers()) ? null : injector.get(controllerInvocation.getDeclaringClass()),
            controllerInvocation,
            namedParameters
        );
        if (dispatchInterceptor != null) {
            return dispatchInterceptor.intercept(controllerInvocation, request, statusCode, invocation);
        }
        // The cast expects a ServerHttpResponse: any other result throws ClassCastException here,
        // and null passes through.
        return (ServerHttpResponse) invocation.get();
    }
}
