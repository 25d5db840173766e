/*
 * Turns a configuration into a web server, which is then started with run.
 */
package com.prinotix.webcomponents.webserver;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface WebServerFactory {
	WebServer create(WebServerConfiguration webServerConfiguration);
}
