package com.prinotix.webcomponents.net.http.routing;

import com.prinotix.webcomponents.net.http.ServerHttpRequest;

import java.lang.reflect.Method;
import java.util.Map;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

/**
 * Finds the controller method for a request.
 */
@ParametersAreNonnullByDefault
public interface Router {
    /**
     * @throws RoutingFailedException when no route fits; it may carry a fallback route.
     */
    Response route(ServerHttpRequest request) throws RoutingFailedException;

    /**
     * A route: the status to answer with, the controller method to call and the parameters that
     * the route took from the request.
     */
    @Immutable
    class Response {
        private final int statusCode;
        @Nullable
        private final Method method;
        @Nullable
        private final Map<String, Object> parameters;

        public Response(int statusCode, @Nullable Method method, @Nullable Map<String, Object> parameters) {
            this.statusCode = statusCode;
            this.method = method;
            this.parameters = parameters;
        }

        public int getStatusCode() {
            return statusCode;
        }

        @Nullable
        public Method getMethod() {
            return method;
        }

        @Nullable
        public Map<String, Object> getParameters() {
            return parameters;
        }
    }
}
