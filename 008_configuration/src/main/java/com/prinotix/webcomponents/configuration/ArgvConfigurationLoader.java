/*
 * Applies command-line arguments to a Configuration by consuming the array from the front. A long
 * flag "--name" or a short flag "-x" is looked up in the configuration; a boolean option is set to
 * true by the flag alone, and any other option takes the next argument as its value. An argument
 * that matches neither pattern throws InvalidParameterException, and so does a non-boolean flag
 * with no value after it. At the end, boolean options that still have no explicit value are set to
 * false. Each step returns a new Configuration, so the reassignments carry the result forward.
 */
package com.prinotix.webcomponents.configuration;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class ArgvConfigurationLoader implements ConfigurationLoader {
	/**
	 * One dash followed by exactly one letter or digit, e.g. "-p".
	 */
	private static final Pattern shortArgumentPattern = Pattern.compile("\\A-[a-zA-Z0-9]\\Z");
	/**
	 * Two dashes, then alphanumeric words joined by single dashes, e.g. "--server-port";
	 * "--server_port" and "--a--b" do not match and are rejected below.
	 */
	private static final Pattern longArgumentPattern = Pattern.compile("\\A--[a-zA-Z0-9]+((-[a-zA-Z0-9]+)*)\\Z");
	private final String[] argv;

	public ArgvConfigurationLoader(String[] argv) {
		this.argv = argv;
	}

	@Override
	public String getName() {
		return "Command line arguments";
	}

	@Override
	public String getDescription() {
		return "Pass any arguments after the name of the JAR file of this application.";
	}

	@Override
	public String formatConfigurationOption(ConfigurationOption option) {
		// Help text shows only the flag for booleans and appends " VALUE" otherwise, e.g.
		// "--server-port VALUE".
		return "--"
						+ option.getLongOption().toLowerCase()
						+ (option.getValueType().equals(Boolean.class) || option.getValueType().equals(boolean.class) ? "" : " VALUE");
	}

	@Override
	public Configuration load(Configuration configuration) throws InvalidParameterException, ConfigurationOptionNotFound {
		// A resizable copy is made because the loop removes consumed arguments, and a list from
		// Arrays.asList alone is fixed-size and rejects remove.
		List<String> argvList = new ArrayList<>(Arrays.asList(argv));
		while (argvList.size() > 0) {
			String parameter = argvList.get(0);
			if (longArgumentPattern.matcher(parameter).matches()) {
				parameter = parameter.replaceAll("\\A--", "");
				// An unknown name throws ConfigurationOptionNotFound, which propagates out of
				// load.
				ConfigurationOption option = configuration.getOption(parameter);
				// isAssignableFrom also holds when the value type is a supertype of Boolean such
				// as Object, so such options are treated as flags too.
				if (option.getValueType().isAssignableFrom(Boolean.class) || option.getValueType().equals(boolean.class)) {
					configuration = configuration.withOptionValue(
							parameter,
							true
					);
					argvList.remove(0);
				} else {
					// Trace: ["--port"] has size 1 and throws; ["--port", "80"] stores the String
					// "80" (conversion happens only when read) and removes both entries.
					if (argvList.size() < 2) {
						throw new InvalidParameterException("Missing value for " + argvList.get(0));
					}
					configuration = configuration.withOptionValue(
							parameter,
							argvList.get(1)
					);
					argvList.remove(0);
					argvList.remove(0);
				}
			} else if (shortArgumentPattern.matcher(parameter).matches()) {
				parameter = parameter.replaceAll("\\A-", "");
				ConfigurationOption option = configuration.getOptionByShortOption(parameter);
				if (option.getValueType().isAssignableFrom(Boolean.class) || option.getValueType().equals(boolean.class)) {
					configuration = configuration.withShortOptionValue(
							parameter,
							true
					);
					argvList.remove(0);
				} else {
					if (argvList.size() < 2) {
						throw new InvalidParameterException("Missing value for " + argvList.get(0));
					}
					configuration = configuration.withShortOptionValue(
							parameter,
							argvList.get(1)
					);
					argvList.remove(0);
					argvList.remove(0);
				}
			} else {
				throw new InvalidParameterException(parameter);
			}
		}
		// Runs after all arguments are consumed. getValueWithoutDefault ignores defaults, so a
		// boolean option with default true that is given no flag ends up false.
		for (ConfigurationOptionGroupWithValues optionGroup : configuration.getConfigurationOptionGroups()) {
			for (ConfigurationOptionWithValue option : optionGroup.getOptions()) {
				if (
								option.getValueWithoutDefault() == null &&
												(
																option.getValueType().equals(Boolean.class) || option.getValueType().equals(boolean.class)
												)
								) {
					configuration = configuration.withOptionValue(
							option.getLongOption(),
							false
					);
				}
			}
		}
		return configuration;
	}
}
