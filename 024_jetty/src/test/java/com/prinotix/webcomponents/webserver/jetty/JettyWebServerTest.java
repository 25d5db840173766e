/*
 * Tests JettyWebServer over real sockets. Each test takes a free port, runs the server on its own
 * thread, and polls until the port accepts connections. The HTTP test uses BuiltinHttpClient; the
 * HTTPS test writes a raw request over an SSLSocket that trusts only the test certificate. The
 * handler writes one line per request into received, which the tests compare, and each test
 * interrupts the thread to stop the server.
 */
package com.prinotix.webcomponents.webserver.jetty;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.prinotix.webcomponents.net.Connection;
import com.prinotix.webcomponents.net.IPAddress;
import com.prinotix.webcomponents.net.IPAddressPortPair;
import com.prinotix.webcomponents.net.http.BuiltinHttpClient;
import com.prinotix.webcomponents.net.http.ClientHttpRequest;
import com.prinotix.webcomponents.net.http.ClientHttpResponse;
import com.prinotix.webcomponents.net.http.ServerHttpRequest;
import com.prinotix.webcomponents.net.http.ServerHttpResponse;
import com.prinotix.webcomponents.webserver.WebRequestHandler;
import com.prinotix.webcomponents.webserver.WebServerConfiguration;
import com.prinotix.webcomponents.webserver.x509.file.FileX509CertificateProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SNIHostName;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.junit.jupiter.api.Test;

public class JettyWebServerTest {
    /**
     * Paths are resolved from the working directory, so tests must run from a module directory
     * beside 019_file.
     */
    private static final File CERTIFICATE = new File("../019_file/src/test/resources/localhost.crt");
    private static final File KEY = new File("../019_file/src/test/resources/localhost.key");

    /**
     * The handler runs on Jetty threads while the test thread reads the list, so a concurrent list
     * is used.
     */
    private final List<String> received = new CopyOnWriteArrayList<>();

    private final WebRequestHandler handler = (ServerHttpRequest request) -> {
        String body = request.getBodyAsString();
        received.add(request.getMethod() + " " + request.getRequestUri() + " " + request.getHeader("X-In") + " " + body
            + " from " + request.getConnection().getClient());
        // Two cookies check that repeated header values reach the client as separate Set-Cookie
        // headers.
        return new ServerHttpResponse()
            .withStatusCode(201)
            .withCookie("a", "1")
            .withCookie("b", "2")
            .withBody(("pong " + body).getBytes(StandardCharsets.US_ASCII));
    };

    public static int freePort() throws IOException {
        // Port 0 lets the system pick a free port, and closing the socket frees it again for the
        // server.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    public static Thread start(Runnable server, int port) throws InterruptedException {
        Thread thread = new Thread(server);
        thread.start();
        // Tries up to 100 connects 100 ms apart, so it waits about 10 seconds before giving up.
        for (int i = 0; i < 100; i++) {
            // A plain TCP connect is enough to see the port open, even on a TLS connector, since
            // it is closed before any handshake.
            try (Socket socket = new Socket("127.0.0.1", port)) {
                return thread;
            } catch (IOException notYet) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("The server did not start on port " + port);
    }

    /**
     * Sends a GET over TLS with SNI localhost, trusting only the certificate, and returns the socket
     * to read the response from.
     */
    public static SSLSocket secureGet(int port, String path, File certificateFile) throws Exception {
        Certificate certificate = CertificateFactory.getInstance("X.509").generateCertificate(new FileInputStream(certificateFile));
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with nulls creates an empty key store to hold the one trusted certificate.
        trusted.load(null, null);
        trusted.setCertificateEntry("localhost", certificate);
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(trusted);
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
        SSLSocket socket = (SSLSocket) sslContext.getSocketFactory().createSocket("127.0.0.1", port);
        SSLParameters parameters = socket.getSSLParameters();
        // SNI "localhost" makes the key manager pick a provider that matches that host.
        parameters.setServerNames(List.of(new SNIHostName("localhost")));
        socket.setSSLParameters(parameters);
        socket.getOutputStream().write(
            ("GET " + path + " HTTP/1.1\r\nHost: localhost\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        return socket;
    }

    private WebServerConfiguration configuration(List<IPAddressPortPair> plain, List<IPAddressPortPair> ssl) {
        return new WebServerConfiguration(plain, ssl, List.of(new FileX509CertificateProvider(CERTIFICATE, KEY)), handler);
    }

    @Test
    void servesHttpAndStopsWhenInterrupted() throws Exception {
        int port = freePort();
        IPAddressPortPair listen = new IPAddressPortPair(IPAddress.getFromString("127.0.0.1"), port);
        Thread thread = start(new JettyWebServerFactory().create(configuration(List.of(listen), List.of())), port);

        Connection connection = new Connection("127.0.0.1", port, false);
        ClientHttpResponse get = new BuiltinHttpClient().client(
            new ClientHttpRequest(connection, "GET", "/path?x=1", Map.of("X-In", List.of("a"))));
        ClientHttpResponse post = new BuiltinHttpClient().client(
            new ClientHttpRequest(connection, "POST", "/form", Map.of("X-In", List.of("b"), "Content-Type", List.of("text/plain")), "ping".getBytes(StandardCharsets.US_ASCII)));

        // The two requests are sent one after the other, so the lines arrive in this order.
        assertEquals(List.of("GET /path?x=1 [a]  from 127.0.0.1", "POST /form [b] ping from 127.0.0.1"), received);
        assertEquals(201, get.getStatusCode());
        // A set is compared because the order of the Set-Cookie headers is not checked.
        assertEquals(Set.of("a=1", "b=2"), Set.copyOf(get.getHeader("Set-Cookie")));
        assertEquals("pong ", get.getBodyAsString());
        assertEquals("pong ping", post.getBodyAsString());

        // The interrupt ends join in the server thread, which stops the server before the thread
        // ends.
        thread.interrupt();
        thread.join(10000);
        assertFalse(thread.isAlive());
        // Binding the same port again only succeeds once the connector has released it.
        try (ServerSocket freed = new ServerSocket()) {
            freed.bind(new InetSocketAddress("127.0.0.1", port));
        }
    }

    @Test
    void servesHttpsWithTheProvidersCertificate() throws Exception {
        int port = freePort();
        IPAddressPortPair listen = new IPAddressPortPair(IPAddress.getFromString("127.0.0.1"), port);
        Thread thread = start(new JettyWebServerFactory().create(configuration(List.of(), List.of(listen))), port);
        try {
            SSLSocket socket = secureGet(port, "/secure", CERTIFICATE);
            String response = new String(socket.getInputStream().readAllBytes(), StandardCharsets.US_ASCII);
            assertTrue(response.startsWith("HTTP/1.1 201"), response);
            // The body is "pong " because the GET carries no body.
            assertTrue(response.endsWith("pong "), response);
            // The first certificate the server presented must be the one in the test file.
            assertEquals(CertificateFactory.getInstance("X.509").generateCertificate(new FileInputStream(CERTIFICATE)),
                socket.getSession().getPeerCertificates()[0]);
            socket.close();
            assertEquals(List.of("GET /secure []  from 127.0.0.1"), received);
        } finally {
            // Done in finally so the server thread stops even when an assertion fails.
            thread.interrupt();
            thread.join(10000);
        }
    }
}
