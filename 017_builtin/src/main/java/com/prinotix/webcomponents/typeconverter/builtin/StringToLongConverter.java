/*
 * Parses a decimal string into a Long, offering the boxed and the primitive long as outputs. Parse
 * errors are turned into TypeConversionFailedException.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.typeconverter.FixedTypeConverter;
import com.prinotix.webcomponents.typeconverter.TypeConversionFailedException;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class StringToLongConverter implements FixedTypeConverter {

    public Class[] getInputTypes() {
        return new Class[]{String.class};
    }

    public Class[] getOutputTypes() {
        return new Class[]{Long.class, long.class};
    }

    @Override
    public Long convert(Object input, Class outputType) throws TypeConversionFailedException {
        try {
            // parseLong checks the range: "9223372036854775808" exceeds Long.MAX_VALUE by one and
            // fails. The outputType argument is not consulted.
            return Long.parseLong((String) input);
        } catch (NumberFormatException e) {
            throw new TypeConversionFailedException(e);
        }
    }
}
