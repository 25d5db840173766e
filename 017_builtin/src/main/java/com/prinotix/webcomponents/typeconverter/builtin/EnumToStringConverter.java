/*
 * Turns any enum value into a String. Input types are matched by Class.isEnum instead of a fixed
 * list, and String is the only output.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.typeconverter.TypeConversionFailedException;
import com.prinotix.webcomponents.typeconverter.TypeConverter;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class EnumToStringConverter implements TypeConverter {
    @Override
    public <T> boolean acceptsInputType(Class<T> inputType) {
        return inputType.isEnum();
    }

    @Override
    public <T> boolean producesOutputType(Class<T> outputType) {
        return outputType.equals(String.class);
    }

    @Override
    public Object convert(Object input, Class outputType) throws TypeConversionFailedException {
        // toString gives the constant's name unless the enum overrides toString, in which case
        // that override decides the text.
        return input.toString();
    }
}
