package com.prinotix.webcomponents.typeconverter;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Converts values of the input types it accepts into the output types it produces.
 */
@ParametersAreNonnullByDefault
public interface TypeConverter {
    <T> boolean acceptsInputType(Class<T> inputType);

    <T> boolean producesOutputType(Class<T> outputType);

    Object convert(Object input, Class outputType) throws TypeConversionFailedException;
}
