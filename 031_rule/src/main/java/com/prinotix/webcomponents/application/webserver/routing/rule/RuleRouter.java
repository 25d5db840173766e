/*
 * Routes a request by trying the rules in the order given and answering with the first one that
 * fits the method and the path without its query string. When none fits, it throws a
 * RoutingFailedException whose fallback is a 404 route to its own static notFound method, with an
 * empty parameter map.
 */
package com.prinotix.webcomponents.application.webserver.routing.rule;

import com.prinotix.webcomponents.immutable.ImmutableArrayList;
import com.prinotix.webcomponents.immutable.ImmutableList;
import com.prinotix.webcomponents.net.http.ServerHttpRequest;
import com.prinotix.webcomponents.net.http.ServerHttpResponse;
import com.prinotix.webcomponents.net.http.routing.Router;
import com.prinotix.webcomponents.net.http.routing.RoutingFailedException;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Routes a request by the first rule that fits its method and path. Without one, routing fails
 * with a fallback route to notFound.
 */
@ParametersAreNonnullByDefault
public class RuleRouter implements Router {
    private final ImmutableList<Rule> rules;

    public RuleRouter(List<Rule> rules) {
        this.rules = new ImmutableArrayList<>(rules);
    }

    @Override
    public Response route(ServerHttpRequest request) throws RoutingFailedException {
        // Only the part before the first "?" is matched, so "/a?x=1?y" gives "/a".
        String path = request.getRequestUri().split("\\?", 2)[0];
        for (Rule rule : rules) {
            Map<String, Object> parameters = rule.match(request.getMethod(), path);
            if (parameters != null) {
                return new Response(rule.getStatusCode(), rule.getControllerMethod(), parameters);
            }
        }
        Method notFound;
        try {
            // Looked up by reflection because a route carries a Method. notFound is public and
            // static, so the lookup finds it and a dispatcher can call it without an instance.
            notFound = RuleRouter.class.getMethod("notFound");
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
        throw new RoutingFailedException("No route for " + request.getMethod() + " " + path, new Response(404, notFound, Map.of()));
    }

    /**
     * The controller method of the fallback route.
     */
    public static ServerHttpResponse notFound() {
        return new ServerHttpResponse().withStatusCode(404);
    }
}
