package com.prinotix.webcomponents.application;

import com.prinotix.webcomponents.configuration.ConfigurationLoader;

import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The loaders, in the order they load: a later loader's values replace an earlier one's.
 */
@FunctionalInterface
@ParametersAreNonnullByDefault
public interface ConfigurationLoaderFactory {
    List<ConfigurationLoader> get();
}
