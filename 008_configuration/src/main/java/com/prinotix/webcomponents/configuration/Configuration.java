/*
 * Immutable snapshot of all option groups and their values, which loaders receive and return
 * replaced. Lookups scan the groups in order and return the first group's match; each group's
 * not-found exception is swallowed, and a fresh one is thrown only when no group has the option.
 * Setting a value builds a new Configuration in which every group is asked to replace its matching
 * options, so the receiver is unchanged and a name present in several groups is set in all of
 * them.
 */
package com.prinotix.webcomponents.configuration;

import com.prinotix.webcomponents.immutable.ImmutableArrayList;
import com.prinotix.webcomponents.immutable.ImmutableList;

import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class Configuration {
    private final ImmutableList<ConfigurationOptionGroupWithValues> configurationOptionGroups;

    public Configuration(List<ConfigurationOptionGroupWithValues> configurationOptionGroups) {
        this.configurationOptionGroups = new ImmutableArrayList<>(configurationOptionGroups);
    }

    public ImmutableList<ConfigurationOptionGroupWithValues> getConfigurationOptionGroups() {
        return configurationOptionGroups;
    }

    /**
     * With no groups, this falls straight through to the throw.
     */
    public ConfigurationOptionWithValue getOptionByShortOption(String shortOptionName) {
        for (ConfigurationOptionGroupWithValues configurationOptionGroup : configurationOptionGroups) {
            try {
                return configurationOptionGroup.getOptionByShortOption(shortOptionName);
            } catch (ConfigurationOptionNotFound notFound) {
            }
        }
        throw new ConfigurationOptionNotFound(shortOptionName);
    }

    public ConfigurationOptionWithValue getOption(String longOptionName) {
        for (ConfigurationOptionGroupWithValues configurationOptionGroup : configurationOptionGroups) {
            try {
                return configurationOptionGroup.getOption(longOptionName);
            } catch (ConfigurationOptionNotFound notFound) {
            }
        }
        throw new ConfigurationOptionNotFound(longOptionName);
    }

    /**
     * The name is not checked here; when no group has a matching option, the result is a new
     * Configuration with the same contents and no error is raised.
     */
    public Configuration withOptionValue(String longOptionName, Object value) {
        return new Configuration(configurationOptionGroups.withReplaceAll(
                configurationOptionGroupWithValues ->
                        configurationOptionGroupWithValues.withValue(longOptionName, value)
        ));
    }

    public Configuration withShortOptionValue(String shortOptionName, Object value) {
        return new Configuration(configurationOptionGroups.withReplaceAll(
                configurationOptionGroupWithValues ->
                        configurationOptionGroupWithValues.withShortValue(shortOptionName, value)
        ));
    }
}
