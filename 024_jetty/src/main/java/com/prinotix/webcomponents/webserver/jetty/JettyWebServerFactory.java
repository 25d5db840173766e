/*
 * Creates a JettyWebServer for each configuration it is given; nothing listens until the returned
 * server's run is called.
 */
package com.prinotix.webcomponents.webserver.jetty;

import com.prinotix.webcomponents.webserver.WebServer;
import com.prinotix.webcomponents.webserver.WebServerConfiguration;
import com.prinotix.webcomponents.webserver.WebServerFactory;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class JettyWebServerFactory implements WebServerFactory {
    @Override
    public WebServer create(WebServerConfiguration webServerConfiguration) {
        return new JettyWebServer(webServerConfiguration);
    }
}
