/*
 * Drives RestDispatchInterceptor directly, without a server. The JSON encoder is its only encoder,
 * and this class's endpoint method is its only REST endpoint. The test checks which Accept headers
 * produce a JSON response with the given status and which produce 406.
 */
package com.prinotix.webcomponents.application.net.http.rest.json;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.prinotix.webcomponents.application.net.http.rest.RestDispatchInterceptor;
import com.prinotix.webcomponents.net.Connection;
import com.prinotix.webcomponents.net.http.ServerHttpRequest;
import com.prinotix.webcomponents.net.http.ServerHttpResponse;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

public class JsonRestTest {
    /**
     * Used as the REST endpoint. The interceptor encodes only the results of methods found in its
     * restEndpoints, compared as Method objects.
     */
    public Map<String, Object> endpoint() {
        return Map.of("name", "pen");
    }

    private static ServerHttpResponse dispatch(Map<String, List<String>> headers) throws NoSuchMethodException {
        Method endpoint = JsonRestTest.class.getMethod("endpoint");
        // 201 is passed as the route's status to show that the encoded response keeps the status
        // handed in by the dispatcher, and not a default.
        return new RestDispatchInterceptor(List.of(new JsonResponseEncoder()), List.of(endpoint)).intercept(
            endpoint,
            new ServerHttpRequest("1", new Connection("127.0.0.1", 80, false), "GET", "/", "HTTP/1.1", headers, new byte[0]),
            201,
            () -> new JsonRestTest().endpoint()
        );
    }

    @Test
    void restResultsAreJsonForTheAcceptedTypes() throws NoSuchMethodException {
        for (Map<String, List<String>> headers : List.of(
            Map.<String, List<String>>of(),
            Map.of("Accept", List.of("application/json")),
            Map.of("Accept", List.of("*/*")),
            Map.of("Accept", List.of("text/html, application/*;q=0.5"))
        )) {
            ServerHttpResponse response = dispatch(headers);
            assertEquals(201, response.getStatusCode());
            assertEquals(List.of("application/json"), response.getHeader("Content-Type"));
            assertEquals("{\"name\":\"pen\"}", new String(response.getBody()));
        }
        // text/xml matches no encoder, so encode throws NotAcceptableException, and the
        // interceptor's catch turns it into a 406 response rather than letting it escape.
        assertEquals(406, dispatch(Map.of("Accept", List.of("text/xml"))).getStatusCode());
    }
}
