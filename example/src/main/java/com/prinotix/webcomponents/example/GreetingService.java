/*
 * Builds the greeting text for both example routes; for example, greet("World") gives "Hello,
 * World!". It holds no state.
 */
package com.prinotix.webcomponents.example;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.inject.Inject;

@ParametersAreNonnullByDefault
public class GreetingService {
    @Inject
    public GreetingService() {
    }

    public String greet(String name) {
        return "Hello, " + name + "!";
    }
}
