package com.prinotix.webcomponents.application.slf4j.log4j;

import com.prinotix.webcomponents.application.ModuleList;
import com.prinotix.webcomponents.application.slf4j.LoggerImplementationModule;
import com.prinotix.webcomponents.configuration.Configuration;
import com.prinotix.webcomponents.configuration.ConfigurationOptionGroupWithValues;
import com.prinotix.webcomponents.dic.InjectorConfiguration;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Log4j 2 as the slf4j backend. Its dependencies put the binding on the class path, and the
 * log4j2.xml beside this class writes INFO and above to the console.
 */
@ParametersAreNonnullByDefault
public class Log4jModule implements LoggerImplementationModule {
    @Override
    public InjectorConfiguration configure(
        InjectorConfiguration injectorConfiguration,
        Configuration configuration,
        @Nullable ConfigurationOptionGroupWithValues configurationOptionGroup,
        ModuleList requiredModules
    ) {
        return injectorConfiguration;
    }
}
