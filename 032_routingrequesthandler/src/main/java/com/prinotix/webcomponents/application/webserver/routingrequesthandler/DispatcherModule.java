package com.prinotix.webcomponents.application.webserver.routingrequesthandler;

import com.prinotix.webcomponents.application.Module;
import com.prinotix.webcomponents.net.http.dispatcher.Dispatcher;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Dispatcher modules hand RoutingRequestHandlerModule the class it binds as the Dispatcher.
 */
@ParametersAreNonnullByDefault
public interface DispatcherModule extends Module {
    Class<? extends Dispatcher> getDispatcher();
}
