package com.prinotix.webcomponents.typeconverter;

import java.util.Collection;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * A set of converters that a chain takes in one step.
 */
@ParametersAreNonnullByDefault
public interface TypeConverterPlugin {
    Collection<TypeConverter> get();
}
