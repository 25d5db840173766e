package com.prinotix.webcomponents.application;

import com.prinotix.webcomponents.configuration.Configuration;
import com.prinotix.webcomponents.configuration.ConfigurationOptionGroup;
import com.prinotix.webcomponents.configuration.ConfigurationOptionGroupWithValues;
import com.prinotix.webcomponents.dic.InjectorConfiguration;
import com.prinotix.webcomponents.immutable.ImmutableArrayList;

import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * A part of an application: its options, the modules it needs, and what it adds to the injector.
 */
@ParametersAreNonnullByDefault
public interface Module {
    /**
     * Module types that must be loaded too; each loaded module of such a type reaches configure in
     * its ModuleList.
     */
    @SuppressWarnings("unchecked")
    default <T extends List<Class<? extends Module>>> T getRequiredModules() {
        return (T) new ImmutableArrayList<Class<? extends Module>>();
    }

    /**
     * The module's own option group, or null when it has no options.
     */
    @Nullable
    default ConfigurationOptionGroup getConfigurationDefinition() {
        return null;
    }

    /**
     * Returns the injector configuration with what this module adds.
     *
     * @param configurationOptionGroup The module's own option group with its loaded values, or
     *                                 null when it has none.
     */
    InjectorConfiguration configure(
        InjectorConfiguration injectorConfiguration,
        Configuration configuration,
        @Nullable ConfigurationOptionGroupWithValues configurationOptionGroup,
        ModuleList requiredModules
    );
}
