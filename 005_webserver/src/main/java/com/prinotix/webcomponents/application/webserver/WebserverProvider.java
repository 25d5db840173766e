/*
 * Supplies WebServer instances to the injector. It is constructed with the WebServerConfiguration
 * and WebServerFactory the injector resolves, and get hands that configuration to the factory.
 */
package com.prinotix.webcomponents.application.webserver;

import com.prinotix.webcomponents.webserver.WebServer;
import com.prinotix.webcomponents.webserver.WebServerConfiguration;
import com.prinotix.webcomponents.webserver.WebServerFactory;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.inject.Provider;

@ParametersAreNonnullByDefault
public class WebserverProvider implements Provider<WebServer> {
    private final WebServerConfiguration webServerConfiguration;
    private final WebServerFactory webServerFactory;

    public WebserverProvider(
        WebServerConfiguration webServerConfiguration,
        WebServerFactory webServerFactory
    ) {
        this.webServerConfiguration = webServerConfiguration;
        this.webServerFactory = webServerFactory;
    }

    /**
     * Nothing is cached here, so every get call leads to a new create call on the factory.
     */
    @Override
    public WebServer get() {
        return webServerFactory.create(webServerConfiguration);
    }
}
