package com.prinotix.webcomponents.net.http;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.prinotix.webcomponents.net.Connection;
import com.prinotix.webcomponents.net.http.exception.HttpClientConnectionException;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class BuiltinHttpClientTest {
    @Test
    void sendsRequestsAndReadsResponses() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            byte[] body = exchange.getRequestMethod().equals("GET")
                ? "hello".getBytes(StandardCharsets.US_ASCII)
                : exchange.getRequestBody().readAllBytes();
            exchange.getResponseHeaders().add("X-Echo", exchange.getRequestMethod() + " " + exchange.getRequestURI());
            exchange.sendResponseHeaders(exchange.getRequestMethod().equals("GET") ? 200 : 201, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.createContext("/missing", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        try {
            Connection connection = new Connection("127.0.0.1", server.getAddress().getPort(), false);
            ClientHttpResponse get = new BuiltinHttpClient().client(new ClientHttpRequest(connection, "GET", "/echo?a=1"));
            assertEquals(200, get.getStatusCode());
            assertEquals(List.of("GET /echo?a=1"), get.getHeader("x-echo"));
            assertEquals("hello", get.getBodyAsString());

            ClientHttpResponse post = new BuiltinHttpClient().client(new ClientHttpRequest(
                connection, "POST", "/echo", Map.of("Content-Type", List.of("text/plain")), "ping".getBytes(StandardCharsets.US_ASCII)
            ));
            assertEquals(201, post.getStatusCode());
            assertEquals("ping", post.getBodyAsString());

            ClientHttpResponse missing = new BuiltinHttpClient().client(new ClientHttpRequest(connection, "GET", "/missing"));
            assertEquals(404, missing.getStatusCode());
            assertEquals("", missing.getBodyAsString());
        } finally {
            server.stop(0);
        }
    }

    @Test
    void refusedConnectionFails() throws IOException {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        ClientHttpRequest request = new ClientHttpRequest(new Connection("127.0.0.1", port, false), "GET", "/");
        assertThrows(HttpClientConnectionException.class, () -> new BuiltinHttpClient().client(request));
    }
}
