/*
 * Wraps the webserver as a pool service: create asks the stored web server factory for a server
 * built from the stored configuration and hands it to a ContinuousService named "webserver", which
 * gets the pool's status listener.
 */
package com.prinotix.webcomponents.application.webserver.servicepool;

import com.prinotix.webcomponents.servicepool.ContinuousService;
import com.prinotix.webcomponents.servicepool.Service;
import com.prinotix.webcomponents.servicepool.ServiceFactory;
import com.prinotix.webcomponents.servicepool.StatusChangeListener;
import com.prinotix.webcomponents.webserver.WebServerConfiguration;
import com.prinotix.webcomponents.webserver.WebServerFactory;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class WebserverServiceFactory implements ServiceFactory {
	private final WebServerFactory webServerFactory;
	private final WebServerConfiguration webServerConfiguration;

	public WebserverServiceFactory(WebServerFactory webServerFactory, WebServerConfiguration webServerConfiguration) {
		this.webServerFactory = webServerFactory;
		this.webServerConfiguration = webServerConfiguration;
	}

	@Override
	public Service create(StatusChangeListener statusChangeListener) {
		// The web server factory is called here rather than in the constructor, so no server is
		// built until the pool asks for the service, and each create call asks again.
		return new ContinuousService("webserver", webServerFactory.create(webServerConfiguration), statusChangeListener);
	}
}
