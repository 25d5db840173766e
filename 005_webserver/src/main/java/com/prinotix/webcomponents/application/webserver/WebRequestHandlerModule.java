/*
 * Marks a module that names the request handler class for the webserver; its default requirement
 * list holds only WebserverModule, whose configure aliases WebRequestHandler to the class
 * getWebRequestHandler returns.
 */
package com.prinotix.webcomponents.application.webserver;

import com.prinotix.webcomponents.application.Module;
import com.prinotix.webcomponents.immutable.ImmutableArrayList;
import com.prinotix.webcomponents.webserver.WebRequestHandler;

import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface WebRequestHandlerModule extends Module {
    @Override
    default <T extends List<Class<? extends Module>>> T getRequiredModules() {
        return (T) new ImmutableArrayList<Class<? extends Module>>()
            .withAdd(WebserverModule.class);
    }

    Class<? extends WebRequestHandler> getWebRequestHandler();
}
