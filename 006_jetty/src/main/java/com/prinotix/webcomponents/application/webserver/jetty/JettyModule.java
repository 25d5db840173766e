/*
 * Plugs a Jetty-backed web server into the application's module system: configure adds
 * JettyWebServerFactory to the injector configuration, and getWebServerFactory reports that same
 * class as this module's factory type.
 */
package com.prinotix.webcomponents.application.webserver.jetty;

import com.prinotix.webcomponents.application.ModuleList;
import com.prinotix.webcomponents.application.webserver.WebserverImplementationModule;
import com.prinotix.webcomponents.configuration.Configuration;
import com.prinotix.webcomponents.configuration.ConfigurationOptionGroupWithValues;
import com.prinotix.webcomponents.dic.InjectorConfiguration;
import com.prinotix.webcomponents.webserver.WebServerFactory;
import com.prinotix.webcomponents.webserver.jetty.JettyWebServerFactory;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class JettyModule implements WebserverImplementationModule {
    @Override
    public InjectorConfiguration configure(
        InjectorConfiguration injectorConfiguration,
        Configuration configuration,
        @Nullable ConfigurationOptionGroupWithValues configurationOptionGroup,
        ModuleList requiredModules
    ) {
        // The result of withDefined is reassigned and returned. The configuration, option group
        // (which may be null) and required modules are not read here.
        injectorConfiguration = injectorConfiguration
            .withDefined(JettyWebServerFactory.class);

        return injectorConfiguration;
    }

    @Override
    public Class<? extends WebServerFactory> getWebServerFactory() {
        // This is the same class that configure defines in the injector configuration.
        return JettyWebServerFactory.class;
    }
}
