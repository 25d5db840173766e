/*
 * Option definitions built up fluently: withOption returns a new group with the option appended
 * and the same id, title and description, leaving the original group unchanged. Its options later
 * seed a ConfigurationOptionGroupWithValues.
 */
package com.prinotix.webcomponents.configuration;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class ConfigurationOptionGroup extends AbstractConfigurationOptionGroup<ConfigurationOption> {
	public ConfigurationOptionGroup(String title, String description) {
		super(title, description, new ArrayList<>());
	}

	public ConfigurationOptionGroup(String title, String description, List<ConfigurationOption> options) {
		super(title, description, options);
	}

	/**
	 * Private so that only withOption can reuse an existing id.
	 */
	private ConfigurationOptionGroup(String uniqueId, String title, String description, List<ConfigurationOption> options) {
		super(uniqueId, title, description, options);
	}

	public ConfigurationOptionGroup withOption(ConfigurationOption configurationOption) {
		return new ConfigurationOptionGroup(
				this.uniqueId,
				this.title,
				this.description,
				options.withAdd(configurationOption)
		);
	}
}
