/*
 * Renders plain-text help with the same sources and order as the Markdown generator. Headings are
 * written as "*** TITLE ***". Each option becomes a multi-line block: loader formats on their own
 * lines, then the description, enum values and default, indented by four spaces.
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
public class TextHelpGenerator implements HelpGenerator {
	private final String jarName;
	private final Configuration configuration;
	private final List<ConfigurationLoader> configurationLoaders;

	public TextHelpGenerator(String jarName, Configuration configuration, List<ConfigurationLoader> configurationLoaders) {
		this.jarName = jarName;
		this.configuration = configuration;
		this.configurationLoaders = configurationLoaders;
	}

	@Override
	public String generate() {
		StringBuilder helpBuilder = new StringBuilder();
		helpBuilder.append("Usage: `java -jar ").append(jarName).append("`\n\n");
		helpBuilder.append("*** How to configure ***\n\n");
		helpBuilder.append("This application can be configured using the following means:\n\n");
		for (ConfigurationLoader configurationLoader : configurationLoaders) {
			helpBuilder.append("  - ").append(configurationLoader.getName()).append(" (").append(configurationLoader.getDescription()).append(")").append("\n");
		}
		// Two newlines leave a blank line between the loader list and the first group.
		helpBuilder.append("\n\n");
		for (ConfigurationOptionGroupWithValues configurationOptionGroup : configuration.getConfigurationOptionGroups()) {
			String title = configurationOptionGroup.getTitle();
			// Titles are uppercased, so the "Help" group prints as "*** HELP ***". Empty titles
			// produce only a newline.
			if (!title.isEmpty())
				helpBuilder.append("*** ").append(title.toUpperCase()).append(" ***").append("\n\n");
			else
				helpBuilder.append("\n");

			for (ConfigurationOptionWithValue option : configurationOptionGroup.getOptions()) {
				// Each loader's formatting of the option sits on its own line, with "  - or - "
				// lines between them. The description then starts on a new line after a blank
				// line, indented by four spaces.
				helpBuilder.append(
					configurationLoaders.stream()
						.map(loader -> loader.formatConfigurationOption(option))
						.collect(Collectors.joining("\n  - or - \n"))
				).append("\n\n    ");
				helpBuilder.append(option.getDescription());
				// Enum constants come from the static values() method by reflection and are listed
				// one per line after "     - ". Reflection failures are rethrown unchecked. For
				// help-format, this gives "Valid values: " followed by "- text" and "- markdown"
				// lines.
				if (option.getValueType().isEnum()) {
					helpBuilder.append("\n    Valid values: ");
					try {
						helpBuilder.append("\n     - ");
						helpBuilder.append(String.join(
							"\n     - ",
							Arrays.stream((Object[]) option.getValueType().getMethod("values").invoke(null))
								.map(Object::toString)
								.collect(Collectors.toList())
						));
					} catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
						throw new RuntimeException(e);
					}
				}
				// The default is printed for enum and non-enum options alike, on its own indented
				// line, for example "Default: text" for help-format.
				if (option.getDefaultValue() != null) {
					helpBuilder.append("\n    Default: ").append(option.getDefaultValue());
				}

				// Together with the next line, this ends each option with three newlines, leaving
				// two blank lines between option blocks.
				helpBuilder.append("\n\n");
				helpBuilder.append("\n");
			}
		}

		return helpBuilder.toString();
	}
}
