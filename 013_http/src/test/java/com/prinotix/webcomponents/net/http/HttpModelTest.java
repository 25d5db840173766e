package com.prinotix.webcomponents.net.http;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.prinotix.webcomponents.net.Connection;
import com.prinotix.webcomponents.net.IPAddress;
import com.prinotix.webcomponents.net.http.exception.BadRequestException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class HttpModelTest {
    private ServerHttpRequest request(String requestUri, Map<String, List<String>> headers, String body) {
        return new ServerHttpRequest(
            "1",
            new Connection(IPAddress.getFromString("127.0.0.2"), 50000, "127.0.0.1", 8080, false),
            "POST",
            requestUri,
            "HTTP/1.1",
            headers,
            body.getBytes(StandardCharsets.US_ASCII)
        );
    }

    @Test
    void requestDecodesQueryStringFormBodyAndCookies() throws IOException {
        Map<String, List<String>> headers = Map.of(
            "host", List.of("example.com"),
            "content-type", List.of("application/x-www-form-urlencoded"),
            "cookie", List.of("s=1; t=a%20b", "s=3")
        );
        ServerHttpRequest request = request("/path?a=1&b=x%20y", headers, "n=a+b&m=");
        assertEquals(Map.of("a", "1", "b", "x y"), request.getFlatParsedQueryString());
        assertEquals("http://example.com:8080/path?a=1&b=x%20y", request.getUri().toString());
        assertEquals(Map.of("s", "1", "t", "a b"), request.getCookies());
        assertEquals(Map.of("s", List.of("1", "3"), "t", List.of("a b")), request.getCookiesDeep());
        assertEquals(Map.of("n", "a b", "m", ""), request.getFlatParsedRequestBody());
        assertEquals(
            List.of(Map.entry("n", "a b"), Map.entry("m", "")),
            request("/", headers, "n=a+b&m=").getParsedRequestBody()
        );
    }

    @Test
    void malformedRequestsAreBadRequests() {
        BadRequestException exception = assertThrows(BadRequestException.class,
            () -> request("/p?a", Map.of(), "").getFlatParsedQueryString());
        assertEquals(400, exception.getStatusCode());
        assertThrows(BadRequestException.class, () -> request("/p?a=1&a=2", Map.of(), "").getFlatParsedQueryString());
        assertThrows(BadRequestException.class, () -> request("/", Map.of("Cookie", List.of("broken")), "").getCookies());
        assertThrows(BadRequestException.class, () -> new AcceptHeader("text/html;q=high"));
    }

    @Test
    void responseCookiesAndAcceptOrder() {
        ServerHttpResponse response = new ServerHttpResponse()
            .withCookie("a b", "x")
            .withCookie("c", "d", null, "/", null, true);
        assertEquals(List.of("a+b=x", "c=d; path=/; secure"), response.getHeader("set-cookie"));
        assertEquals(
            List.of("application/json", "*/*", "text/html"),
            new AcceptHeader("text/html;q=0.5, application/json, */*;q=0.8").getSortedParts()
        );
        assertEquals(
            List.of("text/html", "application/json"),
            new AcceptHeader("application/json;charset=utf-8;q=0.5, text/html;level=1").getSortedParts()
        );
    }

    @Test
    void uriParsesAndPrints() {
        HttpUri uri = new HttpUri("https://user:pw@example.com:8443/a/b?x=1#top");
        assertEquals("user:pw", uri.getUserInfo());
        assertEquals("example.com", uri.getHost());
        assertEquals(8443, uri.getPort());
        assertEquals("/a/b", uri.getPath());
        assertEquals("x=1", uri.getQueryString());
        assertEquals("top", uri.getFragment());
        assertEquals("https://user:pw@example.com:8443/a/b?x=1#top", uri.toString());
        assertEquals("https://user:pw@example.com/a/b?x=1#top", uri.withPort(443).toString());
        assertEquals(80, new HttpUri("http://example.com").getPort());
        assertThrows(IllegalArgumentException.class, () -> new HttpUri("ftp://example.com/"));

        HttpUri requestUri = new ClientHttpRequest("GET", new HttpUri("http://bob:secret@example.com/x"), new HashMap<>(), new byte[0]).getUri();
        assertEquals("bob:secret", requestUri.getUserInfo());
        ClientHttpRequest moved = new ClientHttpRequest("GET", new HttpUri("http://example.com/x"), new HashMap<>(), new byte[0])
            .withUri(new HttpUri("http://other.org/y"), true);
        assertEquals("http://other.org/y", moved.getUri().toString());
        requestUri = request("/p?next=/a?b=1", Map.of("Host", List.of("example.com"), "Authorization", List.of("Basic Ym9iOnNlY3JldA==")), "").getUri();
        assertEquals("bob:secret", requestUri.getUserInfo());
        assertEquals("next=/a?b=1", requestUri.getQueryString());
    }
}
