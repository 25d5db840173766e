/*
 * Unchecked exception thrown when an option has neither a value nor a default; it carries the
 * option's dash-joined long name.
 */
package com.prinotix.webcomponents.configuration;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class ConfigurationOptionNotSet extends RuntimeException {
	private final String option;

	public ConfigurationOptionNotSet(String option) {
		super("AbstractConfiguration option not set: " + option);
		this.option = option;
	}

	public String getOption() {
		return option;
	}
}
