package com.prinotix.webcomponents.example;

import com.prinotix.webcomponents.stack.web.WebApplicationFactory;

import java.util.Collections;

/**
 * Starts the example web application, configured by the command line and the environment.
 */
public class Main {
    public static void main(String[] argv) {
        new WebApplicationFactory("example.jar", argv, System.getenv(), Collections::emptyList, Main.class.getPackage())
            .create()
            .run();
    }
}
