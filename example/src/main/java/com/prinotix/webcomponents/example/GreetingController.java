/*
 * An example controller with two routes over one greeting service. /hello/{name} builds its
 * plain-text response itself. /api/greetings/{name} is marked RestEndpoint, so it returns a map
 * that the REST interceptor encodes for the Accept header; the integration test expects JSON for
 * it.
 */
package com.prinotix.webcomponents.example;

import com.prinotix.webcomponents.application.net.http.rest.annotation.RestEndpoint;
import com.prinotix.webcomponents.application.webserver.routing.rule.Route;
import com.prinotix.webcomponents.net.http.ServerHttpResponse;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.inject.Inject;

@ParametersAreNonnullByDefault
public class GreetingController {
    private final GreetingService greetingService;

    @Inject
    public GreetingController(GreetingService greetingService) {
        this.greetingService = greetingService;
    }

    @Route(path = "/hello/{name}")
    public ServerHttpResponse hello(String name) {
        // This route is not a REST endpoint, so it must build the whole response itself, including
        // the charset in the Content-Type.
        return new ServerHttpResponse()
            .withHeader("Content-Type", "text/plain; charset=UTF-8")
            .withBody(greetingService.greet(name).getBytes(StandardCharsets.UTF_8));
    }

    @Route(path = "/api/greetings/{name}")
    @RestEndpoint
    public Map<String, String> greeting(String name) {
        return Map.of("name", name, "greeting", greetingService.greet(name));
    }
}
