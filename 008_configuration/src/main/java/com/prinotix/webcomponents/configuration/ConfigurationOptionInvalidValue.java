/*
 * Unchecked exception for a value that could not be converted; it keeps the option name and the
 * expected description and chains the conversion failure as its cause.
 */
package com.prinotix.webcomponents.configuration;

import com.prinotix.webcomponents.typeconverter.TypeConversionFailedException;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class ConfigurationOptionInvalidValue extends RuntimeException {
	private final String name;
	private final String expected;

	public ConfigurationOptionInvalidValue(String name, String expected, Object value, TypeConversionFailedException e) {
		// Calls toString on the value, so the value must be non-null, e.g. "Invalid value for
		// configuration option port, expected: integer, got: abc".
		super("Invalid value for configuration option " + name + ", expected: " + expected + ", got: " + value.toString(), e);
		this.name = name;
		this.expected = expected;
	}

	public String getName() {
		return name;
	}

	public String getExpected() {
		return expected;
	}
}
