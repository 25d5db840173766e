/*
 * Registers RestDispatchInterceptor with the injector and makes it the implementation used
 * wherever a DispatchInterceptor is asked for. Its encoder list and its restEndpoints are not set
 * here; other modules, such as JsonRestModule and RestAnnotationModule, supply them through the
 * same injector configuration.
 */
package com.prinotix.webcomponents.application.net.http.rest;

import com.prinotix.webcomponents.application.ModuleList;
import com.prinotix.webcomponents.application.net.http.dispatcher.dic.WebExceptionHandlerModule;
import com.prinotix.webcomponents.configuration.Configuration;
import com.prinotix.webcomponents.configuration.ConfigurationOptionGroupWithValues;
import com.prinotix.webcomponents.dic.InjectorConfiguration;
import com.prinotix.webcomponents.net.http.dispatcher.dic.DispatchInterceptor;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Makes RestDispatchInterceptor the DICDispatcher's interceptor.
 */
@ParametersAreNonnullByDefault
public class RestModule implements WebExceptionHandlerModule {
    @Override
    public InjectorConfiguration configure(
        InjectorConfiguration injectorConfiguration,
        Configuration configuration,
        @Nullable ConfigurationOptionGroupWithValues configurationOptionGroup,
        ModuleList requiredModules
    ) {
        // Defining the class makes it injectable, and the alias then answers requests for the
        // DispatchInterceptor interface with that class.
        return injectorConfiguration
            .withDefined(RestDispatchInterceptor.class)
            .withAlias(DispatchInterceptor.class, RestDispatchInterceptor.class);
    }
}
