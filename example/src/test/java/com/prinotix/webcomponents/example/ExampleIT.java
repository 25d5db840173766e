/*
 * Runs the packaged example jar as a separate Java process and tests it from outside. One test
 * waits for the HTTP port to open and then checks the plain, JSON and unmatched routes. The other
 * runs --help and checks the usage text and the exit code. The jar path is relative, so the built
 * jar must be in target under the working directory.
 */
package com.prinotix.webcomponents.example;

import static com.prinotix.webcomponents.webserver.jetty.JettyWebServerTest.freePort;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.prinotix.webcomponents.net.Connection;
import com.prinotix.webcomponents.net.http.BuiltinHttpClient;
import com.prinotix.webcomponents.net.http.ClientHttpRequest;
import com.prinotix.webcomponents.net.http.ClientHttpResponse;

import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * Starts the example as the README does: java -jar target/example.jar.
 */
class ExampleIT {
    private static Process start(String... arguments) throws IOException {
        // The java binary of the running JVM is used, so the child process runs on the same Java
        // as the tests.
        List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-jar", "target/example.jar"));
        command.addAll(List.of(arguments));
        // stderr is merged into stdout, so a single stream holds all the output that is read on
        // failure or for help.
        return new ProcessBuilder(command).redirectErrorStream(true).start();
    }

    private static ClientHttpResponse get(int port, String path) {
        return new BuiltinHttpClient().client(new ClientHttpRequest(new Connection("127.0.0.1", port, false), "GET", path));
    }

    @Test
    void answersItsRoutes() throws Exception {
        int port = freePort();
        Process process = start("--webserver-http-listen", "127.0.0.1", "--webserver-http-port", String.valueOf(port));
        try {
            // Polls up to 300 times, 100 ms apart, which is about 30 seconds, and stops at the
            // first successful connection. If the process has already ended, its output goes into
            // the failure message. If the port never opens, the loop simply ends and the requests
            // below fail.
            for (int i = 0; i < 300; i++) {
                if (!process.isAlive()) {
                    fail("The example ended: " + new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
                }
                try (Socket socket = new Socket("127.0.0.1", port)) {
                    break;
                } catch (IOException notYet) {
                    Thread.sleep(100);
                }
            }
            ClientHttpResponse hello = get(port, "/hello/World");
            assertEquals(200, hello.getStatusCode());
            assertEquals("Hello, World!", hello.getBodyAsString());
            ClientHttpResponse greeting = get(port, "/api/greetings/World");
            // The controller method only returns a map, so this Content-Type can only come from
            // the JSON encoder.
            assertEquals(List.of("application/json"), greeting.getHeader("Content-Type"));
            // Map.of has no fixed iteration order, so the body is checked with contains instead of
            // being compared whole.
            assertTrue(greeting.getBodyAsString().contains("\"greeting\":\"Hello, World!\""), greeting.getBodyAsString());
            // No route matches the root path, so the expected status is 404.
            assertEquals(404, get(port, "/").getStatusCode());
        } finally {
            // destroy may not stop the process at once, so the wait limits cleanup to 30 seconds.
            process.destroy();
            process.waitFor(30, TimeUnit.SECONDS);
        }
    }

    @Test
    void printsHelpAndExits() throws Exception {
        Process process = start("--help");
        // The output is read to its end before waitFor, so the process cannot block on a full
        // output pipe while the test waits for it.
        String help = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(process.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, process.exitValue());
        assertTrue(help.contains("Usage: `java -jar example.jar"), help);
        assertTrue(help.contains("*** WEBSERVER ***"), help);
    }
}
