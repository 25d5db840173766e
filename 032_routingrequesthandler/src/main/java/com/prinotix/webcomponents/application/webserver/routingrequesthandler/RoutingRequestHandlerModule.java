/*
 * Makes ApplicationWebRequestHandler the web request handler and binds Dispatcher to the class
 * that the loaded DispatcherModule names. It requires WebserverModule and a DispatcherModule, so
 * both reach configure through requiredModules. getWebRequestHandler reports the handler class,
 * and configure also defines that class so the injector can build it.
 */
package com.prinotix.webcomponents.application.webserver.routingrequesthandler;

import com.prinotix.webcomponents.application.Module;
import com.prinotix.webcomponents.application.ModuleList;
import com.prinotix.webcomponents.application.webserver.ApplicationWebRequestHandler;
import com.prinotix.webcomponents.application.webserver.WebRequestHandlerModule;
import com.prinotix.webcomponents.application.webserver.WebserverModule;
import com.prinotix.webcomponents.configuration.Configuration;
import com.prinotix.webcomponents.configuration.ConfigurationOptionGroupWithValues;
import com.prinotix.webcomponents.dic.InjectorConfiguration;
import com.prinotix.webcomponents.immutable.ImmutableArrayList;
import com.prinotix.webcomponents.net.http.dispatcher.Dispatcher;
import com.prinotix.webcomponents.webserver.WebRequestHandler;

import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Handles web requests with ApplicationWebRequestHandler: the Router routes them and the
 * DispatcherModule's dispatcher calls the controller.
 */
@ParametersAreNonnullByDefault
public class RoutingRequestHandlerModule implements WebRequestHandlerModule {
    @Override
    @SuppressWarnings("unchecked")
    public <T extends List<Class<? extends Module>>> T getRequiredModules() {
        // Naming DispatcherModule here is what brings it into requiredModules, and configure
        // depends on finding it there.
        return (T) new ImmutableArrayList<Class<? extends Module>>()
            .withAdd(WebserverModule.class)
            .withAdd(DispatcherModule.class);
    }

    @Override
    public Class<? extends WebRequestHandler> getWebRequestHandler() {
        return ApplicationWebRequestHandler.class;
    }

    @Override
    public InjectorConfiguration configure(
        InjectorConfiguration injectorConfiguration,
        Configuration configuration,
        @Nullable ConfigurationOptionGroupWithValues configurationOptionGroup,
        ModuleList requiredModules
    ) {
        // Dispatcher resolves to whatever class the DispatcherModule returned by getModule
        // reports, such as DICDispatcher.
        return injectorConfiguration
            .withDefined(ApplicationWebRequestHandler.class)
            .withAlias(Dispatcher.class, requiredModules.getModule(DispatcherModule.class).getDispatcher());
    }
}
