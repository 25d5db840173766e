/*
 * Adds a "Help" option group and uses it to choose what actually runs. configure reads help-format
 * and binds HelpGenerator to a shared Markdown or text generator. It then reads the help flag.
 * When the flag is set, HelpInterceptor and Runnable resolve to HelpPrinter. Otherwise they
 * resolve to a RunnableProxy that wraps the real application class given at construction.
 */
package com.prinotix.webcomponents.application.help;

import com.prinotix.webcomponents.application.ConfigurationLoaderFactory;
import com.prinotix.webcomponents.application.Module;
import com.prinotix.webcomponents.application.ModuleList;
import com.prinotix.webcomponents.configuration.Configuration;
import com.prinotix.webcomponents.configuration.ConfigurationOption;
import com.prinotix.webcomponents.configuration.ConfigurationOptionGroup;
import com.prinotix.webcomponents.configuration.ConfigurationOptionGroupWithValues;
import com.prinotix.webcomponents.dic.InjectorConfiguration;

import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class HelpModule implements Module {
	private final String jarName;
	/**
	 * The application's real entry point, which runs only when the help flag is false.
	 */
	private final Class<? extends Runnable> actualApplication;
	private final ConfigurationLoaderFactory configurationLoaderFactory;

	/**
	 * Values for help-format, whose lowercase strings drive the switch in configure.
	 */
	public enum HelpFormat {
		TEXT("text"),
		MARKDOWN("markdown");

		private final String value;

		HelpFormat(String value) {
			this.value = value;
		}

		/**
		 * Returns the lowercase value, not the constant name. The switch in configure matches on
		 * it, and both generators print it. For example, the help-format default TEXT is shown as
		 * "text" in the valid-value list and after Default.
		 */
		@Override
		public String toString() {
			return value;
		}
	}

	public HelpModule(String jarName, Class<? extends Runnable> actualApplication, ConfigurationLoaderFactory configurationLoaderFactory) {
		this.jarName = jarName;
		this.actualApplication = actualApplication;
		this.configurationLoaderFactory = configurationLoaderFactory;
	}

	/**
	 * Both options belong to one group titled "Help" with an empty description. help is a Boolean
	 * that defaults to false and has short option "h". help-format defaults to TEXT and is read by
	 * configure.
	 */
	@Override
	public @Nullable ConfigurationOptionGroup getConfigurationDefinition() {
		return new ConfigurationOptionGroup(
				"Help",
				""
		)
				.withOption(
					new ConfigurationOption(
							"help",
							Boolean.class
					)
							.withDescription("Shows this help")
							.withDefaultValue(false)
							.withShortOption("h")
				)
				.withOption(
						new ConfigurationOption(
								"help-format",
								HelpFormat.class
						)
								.withDefaultValue(HelpFormat.TEXT)
								.withDescription("Formatter to use for help output")
				);
	}

	@Override
	public InjectorConfiguration configure(
			InjectorConfiguration injectorConfiguration,
			Configuration configuration,
			@Nullable ConfigurationOptionGroupWithValues moduleConfiguration,
			ModuleList requiredModules
	) {
		// Only one generator is bound as the shared HelpGenerator, and it receives the loader list
		// from configurationLoaderFactory.
		switch (configuration.getOption("help-format").getValueAsType(HelpFormat.class).toString()) {
			// The generator is bound twice: as an alias for the HelpGenerator interface, and as a
			// prebuilt shared instance carrying jarName, the full configuration and the loader
			// list.
			case "markdown":
				injectorConfiguration = injectorConfiguration.withAlias(HelpGenerator.class, MarkdownHelpGenerator.class);
				injectorConfiguration = injectorConfiguration.withShared(
					new MarkdownHelpGenerator(
						jarName,
						configuration,
						configurationLoaderFactory.get()
					)
				);
				break;
			// Same binding as the Markdown case, but with the text generator.
			case "text":
				injectorConfiguration = injectorConfiguration.withAlias(HelpGenerator.class, TextHelpGenerator.class);
				injectorConfiguration = injectorConfiguration.withShared(
					new TextHelpGenerator(
						jarName,
						configuration,
						configurationLoaderFactory.get()
					)
				);
		}

		// With help set to true, HelpPrinter replaces the application: both HelpInterceptor and
		// Runnable resolve to it, and actualApplication is not bound at all.
		if (moduleConfiguration.getValue("help", Boolean.class).equals(true)) {
			injectorConfiguration = injectorConfiguration.withDefined(HelpPrinter.class);
			injectorConfiguration = injectorConfiguration.withAlias(HelpInterceptor.class, HelpPrinter.class);
			injectorConfiguration = injectorConfiguration.withAlias(Runnable.class, HelpPrinter.class);
		} else {
			// RunnableProxy is defined and used for both HelpInterceptor and Runnable, so running
			// the entry point forwards to the real application.
			injectorConfiguration = injectorConfiguration.withDefined(RunnableProxy.class);
			injectorConfiguration = injectorConfiguration.withAlias(HelpInterceptor.class, RunnableProxy.class);
			// This alias limits the Runnable dependency of RunnableProxy to actualApplication. The
			// global Runnable alias on the next line points at RunnableProxy itself, so without
			// this alias the proxy would be wired to its own type.
			injectorConfiguration = injectorConfiguration.withAlias(RunnableProxy.class, Runnable.class, actualApplication);
			injectorConfiguration = injectorConfiguration.withAlias(Runnable.class, RunnableProxy.class);
		}
		return injectorConfiguration;
	}
}
