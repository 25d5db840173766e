/*
 * Test controller with two routes: a GET of /items that builds its own plain response body, and a
 * REST POST whose returned Map the framework turns into the response, with status 201.
 */
package com.prinotix.webcomponents.stack.web.shop;

import com.prinotix.webcomponents.application.net.http.rest.annotation.RestEndpoint;
import com.prinotix.webcomponents.application.webserver.routing.rule.Route;
import com.prinotix.webcomponents.net.http.ServerHttpResponse;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public class ItemController {
    @Route(path = "/items")
    public ServerHttpResponse items() {
        return new ServerHttpResponse().withBody("pen, ink".getBytes(StandardCharsets.UTF_8));
    }

    @Route(method = "POST", path = "/items/{name}", status = 201)
    @RestEndpoint
    public Map<String, String> add(String name) {
        return Map.of("name", name);
    }
}
