/*
 * Binds the SLF4J Logger type in the injector configuration to a LoggerProvider factory, and
 * declares LoggerImplementationModule as the single module it requires.
 */
package com.prinotix.webcomponents.application.slf4j;

import com.prinotix.webcomponents.application.Module;
import com.prinotix.webcomponents.application.ModuleList;
import com.prinotix.webcomponents.configuration.Configuration;
import com.prinotix.webcomponents.configuration.ConfigurationOptionGroupWithValues;
import com.prinotix.webcomponents.dic.InjectorConfiguration;
import com.prinotix.webcomponents.immutable.ImmutableArrayList;

import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.slf4j.Logger;

@ParametersAreNonnullByDefault
public class LoggerModule implements Module {
    @Override
    public <T extends List<Class<? extends Module>>> T getRequiredModules() {
        // The raw list is cast unchecked to whatever list type the caller expects, holding exactly
        // one entry.
        return (T)new ImmutableArrayList().withAdd(
            LoggerImplementationModule.class
        );
    }

    @Override
    public InjectorConfiguration configure(InjectorConfiguration injectorConfiguration, Configuration configuration, @Nullable ConfigurationOptionGroupWithValues configurationOptionGroup, ModuleList requiredModules) {
        // The configuration returned by withFactory, not the one passed in, is handed back; the
        // configuration, option group and required-module arguments are not read.
        injectorConfiguration = injectorConfiguration.withFactory(
            Logger.class,
            new LoggerProvider()
        );
        return injectorConfiguration;
    }
}
