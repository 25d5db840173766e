/*
 * Contract for a configuration source that describes itself, formats an option for help text, and
 * returns a Configuration with its values applied.
 */
package com.prinotix.webcomponents.configuration;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface ConfigurationLoader {
	/**
	 * Derives a name from the class, e.g. a class named "FileConfigurationLoader" gives "file".
	 */
	default String getName() { return this.getClass().getSimpleName().replace("ConfigurationLoader", "").toLowerCase(); }
	String getDescription();
	String formatConfigurationOption(ConfigurationOption option);
	public Configuration load(Configuration configuration);
}
