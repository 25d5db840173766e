/*
 * Fits a typed one-to-one converter to the untyped TypeConverter contract. Its input check also
 * accepts subclasses, its output check wants the exact type, and the untyped convert casts and
 * hands off to the typed one.
 */
package com.prinotix.webcomponents.typeconverter;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * A converter from one input type to one output type.
 */
@ParametersAreNonnullByDefault
public interface SingleTypeConverter<I, O> extends TypeConverter {
    Class<I> getInputType();

    Class<O> getOutputType();

    O convert(I input) throws TypeConversionFailedException;

    @Override
    default <T> boolean acceptsInputType(Class<T> inputType) {
        // A converter whose input is Number would therefore accept an Integer as well.
        return getInputType().isAssignableFrom(inputType);
    }

    @Override
    default <T> boolean producesOutputType(Class<T> outputType) {
        return getOutputType().equals(outputType);
    }

    @Override
    @SuppressWarnings("unchecked")
    default Object convert(Object input, Class outputType) throws TypeConversionFailedException {
        // The cast is unchecked and outputType is ignored, so a caller should only get here after
        // acceptsInputType held.
        return convert((I) input);
    }
}
