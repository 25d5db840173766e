/*
 * Contributes JsonResponseEncoder to the HttpResponseEncoder list that RestDispatchInterceptor
 * receives. It also lists RestModule as required, because RestModule is what registers the
 * interceptor itself. Without any encoder module, the interceptor has no encoders to match, and
 * every REST endpoint would end in a 406 response.
 */
package com.prinotix.webcomponents.application.net.http.rest.json;

import com.prinotix.webcomponents.application.Module;
import com.prinotix.webcomponents.application.ModuleList;
import com.prinotix.webcomponents.application.net.http.rest.RestModule;
import com.prinotix.webcomponents.configuration.Configuration;
import com.prinotix.webcomponents.configuration.ConfigurationOptionGroupWithValues;
import com.prinotix.webcomponents.dic.InjectorConfiguration;
import com.prinotix.webcomponents.immutable.ImmutableArrayList;
import com.prinotix.webcomponents.net.http.encoder.HttpResponseEncoder;

import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Adds the JSON encoder to RestModule's encoders.
 */
@ParametersAreNonnullByDefault
public class JsonRestModule implements Module {
    @Override
    @SuppressWarnings("unchecked")
    public <T extends List<Class<? extends Module>>> T getRequiredModules() {
        // RestModule is the only module this one requires.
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
        // withCollectedAlias collects this encoder into the HttpResponseEncoder list instead of
        // making it the single binding. For each accepted type, the interceptor tries the encoders
        // in the order of that list.
        return injectorConfiguration
            .withDefined(JsonResponseEncoder.class)
            .withCollectedAlias(HttpResponseEncoder.class, JsonResponseEncoder.class);
    }
}
