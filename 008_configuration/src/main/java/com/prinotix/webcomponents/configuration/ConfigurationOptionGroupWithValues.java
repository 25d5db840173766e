/*
 * A group whose options carry values. It is created from a ConfigurationOptionGroup with the same
 * id and with every value null. withValue and withShortValue return a copy of the group in which
 * each option matching the name gets the value and the other options are kept. Reads go through
 * the inherited lookup and then the option's value-or-default resolution, and the typed read also
 * converts through the TypeConverterChain.
 */
package com.prinotix.webcomponents.configuration;

import com.prinotix.webcomponents.immutable.ImmutableArrayList;
import com.prinotix.webcomponents.typeconverter.TypeConverterChain;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class ConfigurationOptionGroupWithValues extends AbstractConfigurationOptionGroup<ConfigurationOptionWithValue> {
	public ConfigurationOptionGroupWithValues(ConfigurationOptionGroup configurationOptionGroup, TypeConverterChain typeConverterChain) {
		super(
				configurationOptionGroup.uniqueId,
				configurationOptionGroup.title,
				configurationOptionGroup.description,
				new ImmutableArrayList<>(
						configurationOptionGroup.options.stream()
								.map(configurationOption -> new ConfigurationOptionWithValue<>(
										configurationOption,
										null,
										typeConverterChain
								))
								.collect(Collectors.toList())
				)
		);
	}

	ConfigurationOptionGroupWithValues(String title, String description, List<ConfigurationOptionWithValue> options) {
		super(title, description, options);
	}

	ConfigurationOptionGroupWithValues(String uniqueId, String title, String description, List<ConfigurationOptionWithValue> options) {
		super(uniqueId, title, description, options);
	}

	/**
	 * If no option matches, the group returns a copy with the same contents, which lets
	 * Configuration call this on every group.
	 */
	public ConfigurationOptionGroupWithValues withValue(String longOption, Object value) {
		return new ConfigurationOptionGroupWithValues(
				this.getUniqueId(),
				this.getTitle(),
				this.getDescription(),
				options.withReplaceAll(configurationOptionWithValue -> {
					if (configurationOptionWithValue.matchesLongOption(longOption)) {
						return configurationOptionWithValue.withValue(value);
					}
					return configurationOptionWithValue;
				})
		);
	}

	public ConfigurationOptionGroupWithValues withShortValue(String shortOption, Object value) {
		return new ConfigurationOptionGroupWithValues(
				this.getUniqueId(),
				this.getTitle(),
				this.getDescription(),
				options.withReplaceAll(configurationOptionWithValue -> {
					if (configurationOptionWithValue.matchesShortOption(shortOption)) {
						return configurationOptionWithValue.withValue(value);
					}
					return configurationOptionWithValue;
				})
		);
	}

	/**
	 * Throws ConfigurationOptionNotFound for an unknown name, or ConfigurationOptionNotSet when
	 * there is neither a value nor a default.
	 */
	public Object getValue(String longOptionName) {
		return getOption(longOptionName).getValue();
	}

	public <T> T getValue(String longOptionName, Class<T> classDefinition) {
		// The options use the raw ConfigurationOptionWithValue type, so the generic return is
		// erased and needs this cast; a failed conversion surfaces as
		// TypeConversionFailedException.
		return (T) getOption(longOptionName).getValueAsType(classDefinition);
	}
}
