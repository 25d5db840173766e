/*
 * Plugs the injector-based dispatcher into the module system. It names DICDispatcher as the
 * dispatcher class, lists the modules that must also be loaded, and adds the injector entries
 * needed to create that dispatcher.
 */
package com.prinotix.webcomponents.application.net.http.dispatcher.dic;

import com.prinotix.webcomponents.application.Module;
import com.prinotix.webcomponents.application.ModuleList;
import com.prinotix.webcomponents.application.webserver.routingrequesthandler.DispatcherModule;
import com.prinotix.webcomponents.application.webserver.routingrequesthandler.RoutingRequestHandlerModule;
import com.prinotix.webcomponents.configuration.Configuration;
import com.prinotix.webcomponents.configuration.ConfigurationOptionGroupWithValues;
import com.prinotix.webcomponents.dic.Injector;
import com.prinotix.webcomponents.dic.InjectorConfiguration;
import com.prinotix.webcomponents.dic.InjectorFactory;
import com.prinotix.webcomponents.immutable.ImmutableArrayList;
import com.prinotix.webcomponents.net.http.dispatcher.Dispatcher;
import com.prinotix.webcomponents.net.http.dispatcher.dic.DICDispatcher;

import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class InjectorDispatcherModule implements DispatcherModule {
    @Override
    public <T extends List<Class<? extends Module>>> T getRequiredModules() {
        // The cast is unchecked, so T is chosen by the caller. If T is a list type this immutable
        // list is not, the ClassCastException appears where the result is assigned, not here.
        return (T) new ImmutableArrayList<Class<? extends Module>>()
            .withAdd(RoutingRequestHandlerModule.class)
            .withAdd(WebExceptionHandlerModule.class)
        ;
    }

    @Override
    public Class<? extends Dispatcher> getDispatcher() {
        return DICDispatcher.class;
    }

    @Override
    public InjectorConfiguration configure(
        InjectorConfiguration injectorConfiguration,
        Configuration configuration,
        @Nullable ConfigurationOptionGroupWithValues configurationOptionGroup,
        ModuleList requiredModules
    ) {
        // Each with-call's result is reassigned and the last one is returned. This way both the
        // definition and the factory entry reach the caller.
        injectorConfiguration = injectorConfiguration.withDefined(DICDispatcher.class);
        injectorConfiguration = injectorConfiguration.withFactory(
            DICDispatcher.class,
            Injector.class,
            InjectorFactory.class
        );
        return injectorConfiguration;
    }
}
