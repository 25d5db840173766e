/*
 * Renders Markdown help from the loader list and the configuration's option groups. The output has
 * a usage line with the jar name, then a bullet per loader with its name and description. Each
 * group follows as a heading. Each option becomes one bullet line listing every loader's
 * formatting of that option, its description, enum values if any, and its default.
 */
package com.prinotix.webcomponents.application.help;

import com.prinotix.webcomponents.configuration.Configuration;
import com.prinotix.webcomponents.configuration.ConfigurationLoader;
import com.prinotix.webcomponents.configuration.ConfigurationOptionGroupWithValues;
import com.prinotix.webcomponents.configuration.ConfigurationOptionWithValue;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class MarkdownHelpGenerator implements HelpGenerator {
	private final String jarName;
	private final Configuration configuration;
	private final List<ConfigurationLoader> configurationLoaders;

	public MarkdownHelpGenerator(String jarName, Configuration configuration, List<ConfigurationLoader> configurationLoaders) {
		this.jarName = jarName;
		this.configuration = configuration;
		this.configurationLoaders = configurationLoaders;
	}

	@Override
	public String generate() {
		StringBuilder helpBuilder = new StringBuilder();
		// The jar name is inserted unescaped between backticks.
		helpBuilder.append("Usage: `java -jar ").append(jarName).append("`\n\n");
		helpBuilder.append("# How to configure\n\n");
		helpBuilder.append("This application can be configured using the following means:\n\n");
		// Loader order here also sets the order of the alternatives on each option line below.
		for (ConfigurationLoader configurationLoader : configurationLoaders) {
			helpBuilder.append("  - ").append(configurationLoader.getName()).append(" (").append(configurationLoader.getDescription()).append(")").append("\n");
		}
		helpBuilder.append("\n");
		for (ConfigurationOptionGroupWithValues configurationOptionGroup : configuration.getConfigurationOptionGroups()) {
			String title = configurationOptionGroup.getTitle();
			// Groups with an empty title get only a blank line, not an empty "# " heading.
			if (!title.isEmpty())
				helpBuilder.append("# ").append(title).append("\n\n");
			else
				helpBuilder.append("\n");

			for (ConfigurationOptionWithValue option : configurationOptionGroup.getOptions()) {
				helpBuilder.append("- ");
				// Each loader's formatting of the option is wrapped in backticks and joined with "
				// or ". With no loaders, this part is empty.
				helpBuilder.append(
						configurationLoaders.stream()
								.map(loader -> "`" + loader.formatConfigurationOption(option) + "`")
								.collect(Collectors.joining(" or "))
				);
				helpBuilder.append(": ").append(option.getDescription());
				// For enum options, the constants come from calling the static values() method by
				// reflection; invoke(null) works because the method is static. Each constant's
				// toString is shown in backticks. Any reflection failure is rethrown unchecked and
				// aborts generate. The default goes inside the same parentheses, so help-format
				// renders as "(Valid values: `text`, `markdown`; Default: `text`)".
				if (option.getValueType().isEnum()) {
					helpBuilder.append(" (Valid values: ");
					try {
						helpBuilder.append(String.join(
								", ",
								Arrays.stream((Object[]) option.getValueType().getMethod("values").invoke(null))
										.map(value -> "`" + value.toString() + "`")
										.collect(Collectors.toList())
						));
					} catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
						throw new RuntimeException(e);
					}
					if (option.getDefaultValue() != null) {
						helpBuilder.append("; Default: `").append(option.getDefaultValue()).append("`");
					}
					helpBuilder.append(")");
				} else if (option.getDefaultValue() != null) {
					helpBuilder.append(" (Default: `").append(option.getDefaultValue()).append("`)");
				}

				helpBuilder.append("\n");
			}
			helpBuilder.append("\n");
		}

		return helpBuilder.toString();
	}
}
