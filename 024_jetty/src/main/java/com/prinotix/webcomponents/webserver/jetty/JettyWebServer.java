/*
 * Runs an embedded Jetty server for a WebServerConfiguration. run adds one connector per
 * plain-text listen pair and, when SSL pairs exist, one TLS connector per SSL pair; all TLS
 * connectors share one SslContextFactory, whose SSLContext picks certificates through
 * X509CertificateProviderKeyManager. One handler turns each Jetty request into a
 * ServerHttpRequest, calls the configured WebRequestHandler on the same thread, and copies its
 * status, headers and body back. run blocks the calling thread from start until the server ends,
 * and its finally block stops the server on every way out.
 */
package com.prinotix.webcomponents.webserver.jetty;

import com.prinotix.webcomponents.net.Connection;
import com.prinotix.webcomponents.net.IPAddress;
import com.prinotix.webcomponents.net.IPAddressPortPair;
import com.prinotix.webcomponents.net.http.ServerHttpRequest;
import com.prinotix.webcomponents.net.http.ServerHttpResponse;
import com.prinotix.webcomponents.webserver.WebServer;
import com.prinotix.webcomponents.webserver.WebServerConfiguration;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;

import org.eclipse.jetty.http.HttpField;
import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.HttpConfiguration;
import org.eclipse.jetty.server.HttpConnectionFactory;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Response;
import org.eclipse.jetty.server.SecureRequestCustomizer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.SslConnectionFactory;
import org.eclipse.jetty.util.Callback;
import org.eclipse.jetty.util.ssl.SslContextFactory;

/**
 * Serves the plain-text listen pairs over HTTP and the SSL ones over HTTPS, hands each request to
 * the configuration's WebRequestHandler, and runs until its thread is interrupted.
 */
@ParametersAreNonnullByDefault
public class JettyWebServer implements WebServer {
    /**
     * Supplies the listen pairs, the certificate providers and the request handler; the handler is
     * fetched again for each request.
     */
    private final WebServerConfiguration configuration;

    public JettyWebServer(WebServerConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public void run() {
        Server server = new Server();
        // An empty plain-text list adds no HTTP connector, so the server can be HTTPS only, as in
        // the second test.
        for (IPAddressPortPair listen : configuration.getPlainTextListen()) {
            server.addConnector(connector(server, listen, new HttpConnectionFactory()));
        }
        // With no SSL pairs, no SSLContext is built, so the providers are never asked for keys.
        if (!configuration.getSslListen().isEmpty()) {
            SslContextFactory.Server sslContextFactory = new SslContextFactory.Server();
            sslContextFactory.setSslContext(sslContext());
            HttpConfiguration httpsConfiguration = new HttpConfiguration();
            // The certificate is chosen by the providers, so Jetty does not check the SNI host.
            httpsConfiguration.addCustomizer(new SecureRequestCustomizer(false, false, -1, false));
            for (IPAddressPortPair listen : configuration.getSslListen()) {
                server.addConnector(connector(
                    server,
                    listen,
                    new SslConnectionFactory(sslContextFactory, "http/1.1"),
                    new HttpConnectionFactory(httpsConfiguration)
                ));
            }
        }
        // The handler runs once per request on a Jetty thread; status and headers are set before
        // write, because the write commits the response.
        server.setHandler(new Handler.Abstract() {
            @Override
            public boolean handle(Request request, Response response, Callback callback) {
                ServerHttpResponse serverResponse = configuration.getWebRequestHandler().onRequest(toServerHttpRequest(request));
                response.setStatus(serverResponse.getStatusCode());
                // add rather than put keeps repeated names as separate fields, so two cookies give
                // two Set-Cookie headers.
                serverResponse.getHeaders().forEach((name, values) -> values.forEach(value -> response.getHeaders().add(name, value)));
                // last=true ends the response with this buffer, and Jetty completes the callback
                // when the write finishes; returning true marks the request as handled.
                response.write(true, ByteBuffer.wrap(serverResponse.getBody()), callback);
                return true;
            }
        });
        boolean interrupted = false;
        try {
            server.start();
            // join blocks until the server ends; interrupting this thread makes it throw
            // InterruptedException.
            server.join();
        } catch (InterruptedException e) {
            interrupted = true;
        } catch (Exception e) {
            throw new RuntimeException("The web server failed: " + e.getMessage(), e);
        } finally {
            try {
                // If stop also throws, its RuntimeException replaces any exception already thrown
                // from the try block.
                server.stop();
            } catch (Exception e) {
                throw new RuntimeException("The web server failed to stop: " + e.getMessage(), e);
            }
            // Kept until the server has stopped, since stopping waits.
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private ServerConnector connector(Server server, IPAddressPortPair listen, org.eclipse.jetty.server.ConnectionFactory... factories) {
        ServerConnector connector = new ServerConnector(server, factories);
        // The host is the text form of the pair's IP address, so each connector binds only that
        // address.
        connector.setHost(listen.getIpAddress().toString());
        connector.setPort(listen.getPort());
        return connector;
    }

    private SSLContext sslContext() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // A null trust manager array makes JSSE use its default trust managers; the single key
            // manager picks the server certificate.
            sslContext.init(
                new KeyManager[]{new X509CertificateProviderKeyManager(configuration.getSslProviders())},
                null,
                new SecureRandom()
            );
            return sslContext;
        } catch (Exception e) {
            throw new RuntimeException("Cannot set up TLS: " + e.getMessage(), e);
        }
    }

    private static ServerHttpRequest toServerHttpRequest(Request request) {
        // Groups values by header name in arrival order; for example "Accept: a" then "Accept: b"
        // gives Accept=[a, b].
        Map<String, List<String>> headers = new LinkedHashMap<>();
        for (HttpField field : request.getHeaders()) {
            headers.computeIfAbsent(field.getName(), name -> new ArrayList<>()).add(field.getValue());
        }
        // The casts assume the connectors are TCP connectors, whose socket addresses are
        // InetSocketAddress.
        InetSocketAddress client = (InetSocketAddress) request.getConnectionMetaData().getRemoteSocketAddress();
        InetSocketAddress server = (InetSocketAddress) request.getConnectionMetaData().getLocalSocketAddress();
        return new ServerHttpRequest(
            UUID.randomUUID().toString(),
            new Connection(address(client), client.getPort(), address(server), server.getPort(), request.isSecure()),
            request.getMethod(),
            request.getHttpURI().getPathQuery(),
            request.getConnectionMetaData().getProtocol(),
            headers,
            Request.asInputStream(request)
        );
    }

    /**
     * Drops the scope of an IPv6 address, such as "%eth0", which IPAddress does not parse.
     */
    private static IPAddress address(InetSocketAddress socketAddress) {
        // IPv4 addresses contain no "%", so the regex leaves them unchanged.
        return IPAddress.getFromString(socketAddress.getAddress().getHostAddress().replaceAll("%.*\\z", ""));
    }
}
