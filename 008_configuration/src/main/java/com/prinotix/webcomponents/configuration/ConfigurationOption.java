/*
 * Describes one immutable option: its value type, its long name stored as dash-separated words, an
 * optional one-character short name, a description and a default. The public constructor validates
 * and normalizes the long name. The with-methods return copies through the protected constructor,
 * which skips validation; ConfigurationOptionWithValue also copies options through it. Matching
 * normalizes the caller's name the same way, so lookups may use dots, underscores or any case.
 */
package com.prinotix.webcomponents.configuration;

import java.security.InvalidParameterException;
import java.util.regex.Pattern;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class ConfigurationOption<T> {
	/**
	 * Exactly one letter or digit.
	 */
	private static final Pattern shortOptionPattern = Pattern.compile("\\A[a-zA-Z0-9]\\z");
	/**
	 * Alphanumeric words separated by single '.', '_' or '-', e.g. "server.http_port" is valid,
	 * but "server..port" and "-port" are not.
	 */
	private static final Pattern longOptionPattern = Pattern.compile("\\A[a-zA-Z0-9]+([._\\-][a-zA-Z0-9]+)*\\z");

	private final Class<T> valueType;
	@Nullable
	private final String shortOption;
	private final String[] longOption;
	private final String description;
	@Nullable
	private final T defaultValue;

	/**
	 * E.g. "Server.HTTP_Port" becomes "server-http-port".
	 */
	protected String transformLongName(String name) {
		return name.replaceAll("\\.", "-").replaceAll("_", "-").toLowerCase();
	}

	protected String transformShortName(String name) {
		return name.toLowerCase();
	}

	public ConfigurationOption(String name, Class<T> valueType) {
		if (!longOptionPattern.matcher(name).matches()) {
			throw new InvalidParameterException("Invalid long option name: " + name + ". Expected: " +
							longOptionPattern.toString());
		}
		// "server-http-port" is stored as ["server", "http", "port"]; getLongOption joins the
		// words back with dashes.
		this.longOption = transformLongName(name).split("-");
		this.shortOption = null;
		this.valueType = valueType;
		this.description = "";
		this.defaultValue = null;
	}

	protected ConfigurationOption(Class<T> valueType,
																@Nullable String shortOption,
																String[] longOption,
																String description,
																@Nullable T defaultValue)
	{
		this.valueType = valueType;
		this.shortOption = shortOption;
		this.longOption = longOption;
		this.description = description;
		this.defaultValue = defaultValue;
	}

	public ConfigurationOption<T> withShortOption(String shortOption) {
		// The short name is validated but kept in its original case; matchesShortOption lowercases
		// both sides.
		if (!shortOptionPattern.matcher(shortOption).matches()) {
			throw new InvalidParameterException("Invalid short option name: " + shortOption + ". Expected: " +
							shortOptionPattern.toString());
		}
		return new ConfigurationOption<>(
				valueType,
				shortOption,
				longOption,
				description,
				defaultValue
		);
	}

	public ConfigurationOption<T> withDescription(String description) {
		return new ConfigurationOption<>(
				valueType,
				shortOption,
				longOption,
				description,
				defaultValue
		);
	}


	public ConfigurationOption<T> withDefaultValue(T defaultValue) {
		return new ConfigurationOption<>(
				valueType,
				shortOption,
				longOption,
				description,
				defaultValue
		);
	}

	@Nullable
	public String getShortOption() {
		return shortOption;
	}

	public String[] getLongOptionAsArray() {
		return longOption;
	}

	public String getLongOption() {
		return String.join("-", longOption);
	}

	public String getDescription() {
		return description;
	}

	public Class<T> getValueType() {
		return valueType;
	}

	@Nullable
	public T getDefaultValue() {
		return defaultValue;
	}

	public boolean matchesLongOption(String longOption) {
		// Only the argument needs normalizing because the stored name is already normalized, e.g.
		// "SERVER_PORT" matches "server-port"; this is what lets environment keys match.
		return transformLongName(longOption).equals(this.getLongOption());
	}

	public boolean matchesShortOption(String shortOption) {
		// An option without a short name never matches any short flag.
		if (this.getShortOption() == null) {
			return false;
		}
		return transformShortName(shortOption).equals(transformShortName(this.getShortOption()));
	}
}
