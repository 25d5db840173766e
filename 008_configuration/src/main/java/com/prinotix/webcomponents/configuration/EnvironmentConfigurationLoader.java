/*
 * Applies the entries of an environment map to a Configuration. Each key is looked up as a long
 * option name, so after normalization "SERVER_PORT" matches "server-port"; keys that match no
 * option are skipped silently. Boolean options accept 1, on, yes or true and 0, off, no or false
 * in any case, and any other value throws InvalidParameterException. Other options receive the raw
 * string.
 */
package com.prinotix.webcomponents.configuration;

import java.security.InvalidParameterException;
import java.util.Map;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class EnvironmentConfigurationLoader implements ConfigurationLoader {
	private final Map<String, String> env;

	public EnvironmentConfigurationLoader(Map<String, String> env) {
		this.env = env;
	}

	@Override
	public String getName() {
		return "Environment variables";
	}

	@Override
	public String getDescription() {
		return "Set environment variables to be loaded as options.";
	}

	@Override
	public String formatConfigurationOption(ConfigurationOption option) {
		// E.g. "server-port" is shown as "SERVER_PORT=VALUE", and a boolean option as "NAME=0|1".
		return option.getLongOption().toUpperCase().replaceAll("-", "_")
						+ "="
						+ (option.getValueType().isAssignableFrom(Boolean.class) || option.getValueType().equals(boolean.class) ? "0|1" : "VALUE");
	}

	@Override
	public Configuration load(Configuration configuration) {
		// Keys are applied in the map's keySet order, so if two keys normalize to the same option
		// (e.g. "PORT" and "port"), the one applied last wins.
		for (String key : env.keySet()) {
			try {

				ConfigurationOptionWithValue option = configuration.getOption(key);
				Object value;
				if (option.getValueType().isAssignableFrom(Boolean.class) || option.getValueType().equals(boolean.class)) {
					// The value is lowercased first, so "TRUE" and "Yes" are accepted.
					switch (env.get(key).toLowerCase()) {
						case "1":
						case "on":
						case "yes":
						case "true":
							value = true;
							break;
						case "0":
						case "off":
						case "no":
						case "false":
							value = false;
							break;
						default:
							throw new InvalidParameterException("Invalid value for boolean environment variable " +
											key +
											": " +
											env.get(key));
					}
				} else {
					value = env.get(key);
				}

				// Reassigned on every matching key so that each value builds on the previous
				// Configuration.
				configuration = configuration.withOptionValue(
						key,
						value
				);
			} catch (ConfigurationOptionNotFound notFound) {
			}
		}
		return configuration;
	}
}
