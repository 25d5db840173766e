/*
 * Marks a module that names the WebServerFactory implementation; its default requirement list
 * holds only WebserverModule, whose configure aliases WebServerFactory to the class
 * getWebServerFactory returns.
 */
package com.prinotix.webcomponents.application.webserver;

import com.prinotix.webcomponents.application.Module;
import com.prinotix.webcomponents.immutable.ImmutableArrayList;
import com.prinotix.webcomponents.webserver.WebServerFactory;

import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface WebserverImplementationModule extends Module {
    @Override
    default <T extends List<Class<? extends Module>>> T getRequiredModules() {
        return (T) new ImmutableArrayList<Class<? extends Module>>()
            .withAdd(WebserverModule.class);
    }

    Class<? extends WebServerFactory> getWebServerFactory();
}
