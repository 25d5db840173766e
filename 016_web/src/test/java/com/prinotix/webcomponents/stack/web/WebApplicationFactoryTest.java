/*
 * Tests that the Runnable built by WebApplicationFactory serves a plain route and a REST endpoint
 * from ItemController over HTTP, and that --help prints the help and webserver sections. Both
 * tests build the application from command-line arguments through application(). The server test
 * runs it on a thread at a free port on the loopback address, sends its requests, and always stops
 * that thread in the finally block.
 */
package com.prinotix.webcomponents.stack.web;

import static com.prinotix.webcomponents.application.help.ApplicationWithHelpFactoryTest.consoleOutput;
import static com.prinotix.webcomponents.application.net.http.rest.RoutedApplicationTest.request;
import static com.prinotix.webcomponents.webserver.jetty.JettyWebServerTest.freePort;
import static com.prinotix.webcomponents.webserver.jetty.JettyWebServerTest.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.prinotix.webcomponents.net.http.ClientHttpResponse;
import com.prinotix.webcomponents.stack.web.shop.ItemController;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class WebApplicationFactoryTest {
    /**
     * Map.of() and List::of supply an empty map and an empty list, and ItemController's package is
     * passed so its routes are the ones the tests reach.
     */
    private static Runnable application(String... argv) {
        return new WebApplicationFactory("app.jar", argv, Map.of(), List::of, ItemController.class.getPackage()).create();
    }

    @Test
    void servesPlainAndRestRoutes() throws Exception {
        int port = freePort();
        Thread thread = start(application("--webserver-http-listen", "127.0.0.1", "--webserver-http-port", String.valueOf(port)), port);
        try {
            ClientHttpResponse plain = request(port, "GET", "/items", Map.of());
            assertEquals(200, plain.getStatusCode());
            assertEquals("pen, ink", plain.getBodyAsString());

            // The client accepts JSON, so the returned Map is expected back as a JSON body, with
            // the 201 status declared on the route.
            ClientHttpResponse rest = request(port, "POST", "/items/pen", Map.of("Accept", List.of("application/json"), "Content-Type", List.of("text/plain")));
            assertEquals(201, rest.getStatusCode());
            assertEquals(List.of("application/json"), rest.getHeader("Content-Type"));
            assertEquals("{\"name\":\"pen\"}", rest.getBodyAsString());
            // The same endpoint asked for text/xml, a type it is not expected to produce, must
            // answer 406 instead.
            assertEquals(406, request(port, "POST", "/items/pen", Map.of("Accept", List.of("text/xml"), "Content-Type", List.of("text/plain"))).getStatusCode());
        } finally {
            // Interrupting is how the test asks the server thread to stop; join then waits at most
            // 30000 ms for it.
            thread.interrupt();
            thread.join(30000);
        }
    }

    @Test
    void helpPrintsTheOptionsOfEveryModule() {
        String help = consoleOutput(application("--help"));
        assertTrue(help.contains("*** HELP ***"), help);
        assertTrue(help.contains("*** WEBSERVER ***"), help);
    }
}
