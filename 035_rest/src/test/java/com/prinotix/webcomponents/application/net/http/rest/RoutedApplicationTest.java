/*
 * Builds a full application from the modules that route annotated controllers in
 * GreetingController's package through Jetty, then checks routing, status codes and help output.
 * application assembles the module list and an ApplicationWithHelpFactory. The routing test starts
 * it on a thread with free HTTP and HTTPS ports and talks to it with request and secureGet. The
 * help test captures what a --help run prints. The greeting numbers the routing test expects
 * depend on the order of its requests, because the singleton GreetingService counts across all of
 * them.
 */
package com.prinotix.webcomponents.application.net.http.rest;

import static com.prinotix.webcomponents.application.help.ApplicationWithHelpFactoryTest.consoleOutput;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static com.prinotix.webcomponents.webserver.jetty.JettyWebServerTest.freePort;
import static com.prinotix.webcomponents.webserver.jetty.JettyWebServerTest.secureGet;
import static com.prinotix.webcomponents.webserver.jetty.JettyWebServerTest.start;

import com.prinotix.webcomponents.application.Module;
import com.prinotix.webcomponents.application.dic.annotation.InjectionAnnotationParserModule;
import com.prinotix.webcomponents.application.help.ApplicationWithHelpFactory;
import com.prinotix.webcomponents.application.net.http.dispatcher.dic.InjectorDispatcherModule;
import com.prinotix.webcomponents.application.net.http.rest.shop.GreetingController;
import com.prinotix.webcomponents.application.servicepool.ServicePoolModule;
import com.prinotix.webcomponents.application.slf4j.LoggerModule;
import com.prinotix.webcomponents.application.slf4j.log4j.Log4jModule;
import com.prinotix.webcomponents.application.time.TimeModule;
import com.prinotix.webcomponents.application.webserver.WebserverModule;
import com.prinotix.webcomponents.application.webserver.jetty.JettyModule;
import com.prinotix.webcomponents.application.webserver.routing.rule.AnnotatedRuleProviderModule;
import com.prinotix.webcomponents.application.webserver.routing.rule.RuleRoutingModule;
import com.prinotix.webcomponents.application.webserver.routingrequesthandler.RoutingRequestHandlerModule;
import com.prinotix.webcomponents.application.webserver.servicepool.WebserverServicePoolModule;
import com.prinotix.webcomponents.configuration.ArgvConfigurationLoader;
import com.prinotix.webcomponents.configuration.EnvironmentConfigurationLoader;
import com.prinotix.webcomponents.dic.jit.JITInjector;
import com.prinotix.webcomponents.net.Connection;
import com.prinotix.webcomponents.net.http.BuiltinHttpClient;
import com.prinotix.webcomponents.net.http.ClientHttpRequest;
import com.prinotix.webcomponents.net.http.ClientHttpResponse;
import com.prinotix.webcomponents.servicepool.SimpleServicePool;
import com.prinotix.webcomponents.typeconverter.builtin.DefaultTypeConverterChain;
import com.prinotix.webcomponents.typeconverter.net.NetTypeConverterPlugin;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.slf4j.LoggerFactory;

public class RoutedApplicationTest {
    /**
     * Certificate and key are read from another module's test resources by a relative path, so the
     * tests must run with this module's directory as the working directory.
     */
    static final String CERTIFICATE = "../019_file/src/test/resources/localhost.crt";
    static final String KEY = "../019_file/src/test/resources/localhost.key";

    /**
     * The caller's modules come first, followed by the fixed set, and GreetingController's package
     * is the one scanned for injection annotations and route rules.
     */
    static Runnable application(String[] argv, Module... applicationModules) {
        Package controllers = GreetingController.class.getPackage();
        // The modules are copied into an ArrayList because List.of is unmodifiable and the fixed
        // modules are added afterwards.
        List<Module> modules = new ArrayList<>(List.of(applicationModules));
        modules.addAll(List.of(
            new InjectionAnnotationParserModule(controllers), new ServicePoolModule(), new WebserverServicePoolModule(),
            new WebserverModule(), new AnnotatedRuleProviderModule(controllers), new RuleRoutingModule(),
            new RoutingRequestHandlerModule(), new InjectorDispatcherModule(), new JettyModule(), new LoggerModule(),
            new Log4jModule(), new RestModule(), new TimeModule()
        ));
        // The environment loader gets an empty map, so the host's environment variables cannot
        // configure the test application and only argv does. The JIT injector receives its own
        // logger and the default type converter chain extended with the network plugin.
        return new ApplicationWithHelpFactory(
            "app.jar",
            () -> SimpleServicePool.class,
            () -> modules,
            () -> List.of(new ArgvConfigurationLoader(argv), new EnvironmentConfigurationLoader(Map.of())),
            () -> DefaultTypeConverterChain.defaultChain().withAddedPlugin(new NetTypeConverterPlugin()),
            (injectorConfiguration, chain) -> new JITInjector(injectorConfiguration, LoggerFactory.getLogger(JITInjector.class), chain)
        ).create();
    }

    /**
     * Sends one request over plain HTTP to the loopback address with the built-in client and
     * returns the parsed response.
     */
    public static ClientHttpResponse request(int port, String method, String uri, Map<String, List<String>> headers) {
        return new BuiltinHttpClient().client(new ClientHttpRequest(new Connection("127.0.0.1", port, false), method, uri, headers));
    }

    @Test
    void routesRequestsOverHttpAndHttps() throws Exception {
        // Each listener gets its own free port, and start is given only the HTTP port along with
        // the application.
        int port = freePort();
        int securePort = freePort();
        Thread thread = start(application(new String[]{
            "--webserver-http-listen", "127.0.0.1", "--webserver-http-port", String.valueOf(port),
            "--webserver-https-listen", "127.0.0.1", "--webserver-https-port", String.valueOf(securePort),
            "--webserver-https-certificate-file", CERTIFICATE, "--webserver-https-private-key-file", KEY
        }), port);
        try {
            // This is the first greeting of the run, so the counter shows #1, and the echoed
            // request URI keeps its query string.
            ClientHttpResponse first = request(port, "GET", "/hello/World?x=1", Map.of());
            assertEquals(200, first.getStatusCode());
            assertEquals("Hello World #1 via /hello/World?x=1", first.getBodyAsString());
            // The percent-encoded name reaches the controller decoded as Jörg, while getRequestUri
            // still shows the raw encoded form. The body is decoded as UTF-8 so the umlaut
            // compares correctly.
            assertEquals("Hello J\u00f6rg #2 via /hello/J%C3%B6rg", new String(request(port, "GET", "/hello/J%C3%B6rg", Map.of()).getBody(), StandardCharsets.UTF_8));

            // No route matches this path, so the expected status is 404.
            assertEquals(404, request(port, "GET", "/nowhere", Map.of()).getStatusCode());
            // The DELETE route exists, but its handler throws MethodNotAllowedException, which the
            // test expects to arrive as 405 with GET in the Allow header.
            ClientHttpResponse notAllowed = request(port, "DELETE", "/hello/World", Map.of());
            assertEquals(405, notAllowed.getStatusCode());
            assertEquals(List.of("GET"), notAllowed.getHeader("Allow"));

            // HTTPS goes through secureGet, which is given the certificate file. Because it
            // returns the raw response text, the test checks the status line and the end of the
            // body. This is the third greeting, so the counter shows #3.
            String secure = new String(secureGet(securePort, "/hello/TLS", new File(CERTIFICATE)).getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(secure.startsWith("HTTP/1.1 200"), secure);
            assertTrue(secure.endsWith("Hello TLS #3 via /hello/TLS"), secure);
        } finally {
            // The server thread is interrupted and then joined for at most 30 seconds, even when
            // an assertion above has failed.
            thread.interrupt();
            thread.join(30000);
        }
    }

    @Test
    void helpListsTheWebserverOptions() {
        // With --help the application prints its option help, and consoleOutput captures that
        // text.
        String help = consoleOutput(application(new String[]{"--help"}));
        // The expected strings are the section header, the command-line form of an option, its
        // environment-variable form, the private-key option and a listed default of 8080.
        for (String expected : List.of("*** WEBSERVER ***", "--webserver-http-listen VALUE", "WEBSERVER_HTTP_PORT=VALUE",
            "--webserver-https-private-key-file VALUE", "Default: 8080")) {
            assertTrue(help.contains(expected), expected + " in:\n" + help);
        }
    }
}
