/*
 * Sets up the injector for a service pool: it defines SimpleServicePool and adds, as collected
 * aliases of ServiceFactory, the factory classes that each loaded ServicePoolServiceModule
 * reports. getRequiredModules names ServicePoolServiceModule, and the modules that implement it
 * arrive in the requiredModules list given to configure. This module links the factory classes to
 * ServiceFactory; each service module's own configure must define them.
 */
package com.prinotix.webcomponents.application.servicepool;

import com.prinotix.webcomponents.application.Module;
import com.prinotix.webcomponents.application.ModuleList;
import com.prinotix.webcomponents.configuration.Configuration;
import com.prinotix.webcomponents.configuration.ConfigurationOptionGroupWithValues;
import com.prinotix.webcomponents.dic.InjectorConfiguration;
import com.prinotix.webcomponents.immutable.ImmutableArrayList;
import com.prinotix.webcomponents.servicepool.ServiceFactory;
import com.prinotix.webcomponents.servicepool.SimpleServicePool;

import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Defines SimpleServicePool with the service factories of every loaded ServicePoolServiceModule.
 */
@ParametersAreNonnullByDefault
public class ServicePoolModule implements Module {
    @Override
    @SuppressWarnings("unchecked")
    public <T extends List<Class<? extends Module>>> T getRequiredModules() {
        return (T) new ImmutableArrayList<Class<? extends Module>>()
            .withAdd(ServicePoolServiceModule.class);
    }

    @Override
    public InjectorConfiguration configure(
        InjectorConfiguration injectorConfiguration,
        Configuration configuration,
        @Nullable ConfigurationOptionGroupWithValues configurationOptionGroup,
        ModuleList requiredModules
    ) {
        injectorConfiguration = injectorConfiguration.withDefined(SimpleServicePool.class);
        for (ServicePoolServiceModule serviceModule : requiredModules.getModules(ServicePoolServiceModule.class)) {
            for (Class<? extends ServiceFactory> serviceFactory : serviceModule.getServiceFactories()) {
                // The configuration is reassigned after each call because the returned value is
                // what carries the change. With two modules of one factory each, two aliases are
                // added, in the order the modules come.
                injectorConfiguration = injectorConfiguration.withCollectedAlias(ServiceFactory.class, serviceFactory);
            }
        }
        return injectorConfiguration;
    }
}
