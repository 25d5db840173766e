/*
 * Converts a value to a requested type with the converters it holds; converters, or all of a
 * plugin's converters, are added through the with* methods.
 */
package com.prinotix.webcomponents.typeconverter;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface TypeConverterChain {
    <T> T convert(Object input, Class<T> output) throws TypeConversionFailedException;

    TypeConverterChain withAddedConverter(TypeConverter typeConverter);

    TypeConverterChain withAddedPlugin(TypeConverterPlugin typeConverterPlugin);
}
