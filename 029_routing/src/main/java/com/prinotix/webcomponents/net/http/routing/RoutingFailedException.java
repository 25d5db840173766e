/*
 * Signals that a router found no route for a request, and may carry a fallback Router.Response.
 * RuleRouter throws it with a 404 route to its notFound method.
 */
package com.prinotix.webcomponents.net.http.routing;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class RoutingFailedException extends Exception {
    @Nullable
    private final Router.Response fallbackRoute;

    public RoutingFailedException(String message, @Nullable Router.Response fallbackRoute) {
        super(message);
        this.fallbackRoute = fallbackRoute;
    }

    /**
     * The route to take instead, or null when there is none.
     */
    @Nullable
    public Router.Response getFallbackRoute() {
        return fallbackRoute;
    }
}
