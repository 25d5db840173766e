/*
 * Scans the given packages at configuration time for methods annotated with RestEndpoint. It
 * passes them as the restEndpoints constructor argument of RestDispatchInterceptor, which then
 * encodes only those methods' results and passes other controllers' responses through. RestModule
 * is required because it registers the interceptor.
 */
package com.prinotix.webcomponents.application.net.http.rest.annotation;

import com.prinotix.webcomponents.application.Module;
import com.prinotix.webcomponents.application.ModuleList;
import com.prinotix.webcomponents.application.net.http.rest.RestDispatchInterceptor;
import com.prinotix.webcomponents.application.net.http.rest.RestModule;
import com.prinotix.webcomponents.application.scan.PackageScanner;
import com.prinotix.webcomponents.configuration.Configuration;
import com.prinotix.webcomponents.configuration.ConfigurationOptionGroupWithValues;
import com.prinotix.webcomponents.dic.InjectorConfiguration;
import com.prinotix.webcomponents.immutable.ImmutableArrayList;

import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Hands RestModule the controller methods of the packages that are annotated with RestEndpoint.
 */
@ParametersAreNonnullByDefault
public class RestAnnotationModule implements Module {
    /**
     * The packages are kept as given and are scanned each time configure runs.
     */
    private final Package[] packages;

    public RestAnnotationModule(Package... packages) {
        this.packages = packages;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends List<Class<? extends Module>>> T getRequiredModules() {
        return (T) new ImmutableArrayList<Class<? extends Module>>()
            .withAdd(RestModule.class);
    }

    @Override
    public InjectorConfiguration configure(
        InjectorConfiguration injectorConfiguration,
        Configuration configuration,
        @Nullable ConfigurationOptionGroupWithValues configurationOptionGroup,
        ModuleList requiredModules
    ) {
        // The value is bound by the parameter name restEndpoints, so it must match the name of
        // that parameter in RestDispatchInterceptor's constructor.
        return injectorConfiguration.withNamedParameterValue(
            RestDispatchInterceptor.class,
            "restEndpoints",
            PackageScanner.getAnnotatedMethods(RestEndpoint.class, packages)
        );
    }
}
