/*
 * A singleton greeter that numbers its greetings starting at 1, so every injected user shares one
 * counter. The atomic increment keeps the numbers distinct across concurrent requests.
 */
package com.prinotix.webcomponents.application.net.http.rest.shop;

import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class GreetingService {
    private final AtomicInteger greetings = new AtomicInteger();

    @Inject
    public GreetingService() {
    }

    public String greet(String name) {
        return "Hello " + name + " #" + greetings.incrementAndGet();
    }
}
