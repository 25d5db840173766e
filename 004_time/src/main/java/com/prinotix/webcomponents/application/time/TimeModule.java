/*
 * Binds the current time, date-time and date provider interfaces to their UTC system
 * implementations in the dependency injector configuration. The configure method chains alias and
 * definition calls on the injector configuration it receives and returns the last result, so
 * callers must use the returned value.
 */
package com.prinotix.webcomponents.application.time;

import com.prinotix.webcomponents.application.Module;
import com.prinotix.webcomponents.application.ModuleList;
import com.prinotix.webcomponents.configuration.Configuration;
import com.prinotix.webcomponents.configuration.ConfigurationOptionGroupWithValues;
import com.prinotix.webcomponents.dic.InjectorConfiguration;
import com.prinotix.webcomponents.time.CurrentDateProvider;
import com.prinotix.webcomponents.time.CurrentDateTimeProvider;
import com.prinotix.webcomponents.time.CurrentTimeProvider;
import com.prinotix.webcomponents.time.CurrentUTCSystemDateProvider;
import com.prinotix.webcomponents.time.CurrentUTCSystemDateTimeProvider;
import com.prinotix.webcomponents.time.CurrentUTCSystemTimeProvider;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class TimeModule implements Module {
    @Override
    public InjectorConfiguration configure(
        InjectorConfiguration injectorConfiguration,
        Configuration configuration,
        @Nullable ConfigurationOptionGroupWithValues configurationOptionGroup,
        ModuleList requiredModules
    ) {
        // Each with-call returns a configuration that is reassigned here. The alias maps the
        // interface to its UTC implementation, and the following line registers that
        // implementation class itself.
        injectorConfiguration = injectorConfiguration.withAlias(CurrentTimeProvider.class, CurrentUTCSystemTimeProvider.class);
        injectorConfiguration = injectorConfiguration.withDefined(CurrentUTCSystemTimeProvider.class);

        // The same alias-then-define pair repeats for date-time and then for date.
        injectorConfiguration = injectorConfiguration.withAlias(CurrentDateTimeProvider.class, CurrentUTCSystemDateTimeProvider.class);
        injectorConfiguration = injectorConfiguration.withDefined(CurrentUTCSystemDateTimeProvider.class);

        injectorConfiguration = injectorConfiguration.withAlias(CurrentDateProvider.class, CurrentUTCSystemDateProvider.class);
        injectorConfiguration = injectorConfiguration.withDefined(CurrentUTCSystemDateProvider.class);

        // The returned configuration holds all three alias and definition pairs.
        return injectorConfiguration;
    }
}
