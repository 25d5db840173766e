/*
 * Unchecked exception thrown by the lookups when no option matches; getOption returns the name
 * exactly as it was requested.
 */
package com.prinotix.webcomponents.configuration;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class ConfigurationOptionNotFound extends RuntimeException {
	private final String option;

	public ConfigurationOptionNotFound(String option) {
		super("AbstractConfiguration option not found: " + option);
		this.option = option;
	}

	public String getOption() {
		return option;
	}
}
