/*
 * A test controller whose two routes share the path /hello/{name}. The route without a method
 * greets the name through the injected service and echoes the raw request URI. The DELETE route
 * always throws MethodNotAllowedException naming GET.
 */
package com.prinotix.webcomponents.application.net.http.rest.shop;

import com.prinotix.webcomponents.application.webserver.routing.rule.Route;
import com.prinotix.webcomponents.net.http.ServerHttpRequest;
import com.prinotix.webcomponents.net.http.ServerHttpResponse;
import com.prinotix.webcomponents.net.http.exception.MethodNotAllowedException;

import java.nio.charset.StandardCharsets;

import javax.inject.Inject;

public class GreetingController {
    private final GreetingService greetingService;

    @Inject
    public GreetingController(GreetingService greetingService) {
        this.greetingService = greetingService;
    }

    @Route(path = "/hello/{name}")
    public ServerHttpResponse hello(ServerHttpRequest request, String name) {
        return new ServerHttpResponse().withBody(
            (greetingService.greet(name) + " via " + request.getRequestUri()).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The name parameter is unused, and the method never returns normally.
     */
    @Route(method = "DELETE", path = "/hello/{name}")
    public ServerHttpResponse delete(String name) {
        throw new MethodNotAllowedException(new String[]{"GET"});
    }
}
