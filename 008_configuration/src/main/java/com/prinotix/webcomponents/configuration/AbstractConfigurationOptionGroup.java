/*
 * Holds a titled, immutable list of options that is shared by plain option groups and by groups
 * that carry values, and looks options up by long or short name. Each group gets a random UUID as
 * its id, unless a subclass passes an existing id through the protected constructor; that is how
 * derived copies keep the same identity. Both lookups stream the options in list order, return the
 * first match and throw ConfigurationOptionNotFound when nothing matches.
 */
package com.prinotix.webcomponents.configuration;

import com.prinotix.webcomponents.immutable.ImmutableArrayList;
import com.prinotix.webcomponents.immutable.ImmutableList;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class AbstractConfigurationOptionGroup<T extends ConfigurationOption> {
	protected final String uniqueId;
	protected final String title;
	protected final String description;
	protected final ImmutableList<T> options;

	public AbstractConfigurationOptionGroup(String title, String description, List<T> options) {
		this.uniqueId = UUID.randomUUID().toString();
		this.title = title;
		this.description = description;
		this.options = new ImmutableArrayList<>(options);
	}

	/**
	 * Reuses the given id so that copies made by the subclasses' with-methods stay identifiable as
	 * the same group.
	 */
	protected AbstractConfigurationOptionGroup(String uniqueId, String title, String description, List<T> options) {
		this.uniqueId = uniqueId;
		this.title = title;
		this.description = description;
		this.options = new ImmutableArrayList<>(options);
	}

	public String getUniqueId() {
		return uniqueId;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public ImmutableList<T> getOptions() {
		return options;
	}

	/**
	 * Matching goes through matchesLongOption, which turns dots and underscores into dashes and
	 * lowercases the argument, so "Server.Port" finds an option stored as "server-port".
	 */
	public T getOption(String longOptionName) throws ConfigurationOptionNotFound {
		Optional<T> option = options.stream()
				.filter(configurationOption -> configurationOption.matchesLongOption(longOptionName))
				.findFirst();
		if (!option.isPresent()) {
			throw new ConfigurationOptionNotFound(longOptionName);
		}
		return option.get();
	}

	public T getOptionByShortOption(String shortOptionName) throws ConfigurationOptionNotFound {
		Optional<T> option = options.stream()
				.filter(configurationOption -> configurationOption.matchesShortOption(shortOptionName))
				.findFirst();
		if (!option.isPresent()) {
			throw new ConfigurationOptionNotFound(shortOptionName);
		}
		return option.get();
	}
}
