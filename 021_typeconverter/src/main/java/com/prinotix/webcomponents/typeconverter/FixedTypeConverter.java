package com.prinotix.webcomponents.typeconverter;

import java.util.Arrays;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * A converter for fixed lists of types. An input type is accepted when it is one of the input
 * types or a subclass of one; an output type must be one of the output types.
 */
@ParametersAreNonnullByDefault
public interface FixedTypeConverter extends TypeConverter {
    Class[] getInputTypes();

    Class[] getOutputTypes();

    @Override
    default <T> boolean acceptsInputType(Class<T> inputType) {
        return Arrays.stream(getInputTypes()).anyMatch(type -> type.isAssignableFrom(inputType));
    }

    @Override
    default <T> boolean producesOutputType(Class<T> outputType) {
        return Arrays.asList(getOutputTypes()).contains(outputType);
    }
}
