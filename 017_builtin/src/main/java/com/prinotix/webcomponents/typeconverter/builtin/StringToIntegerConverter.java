/*
 * Parses a decimal string into an Integer, offering the boxed and the primitive int as outputs.
 * Text that does not parse becomes a TypeConversionFailedException carrying the
 * NumberFormatException.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.typeconverter.FixedTypeConverter;
import com.prinotix.webcomponents.typeconverter.TypeConversionFailedException;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class StringToIntegerConverter implements FixedTypeConverter {

    public Class[] getInputTypes() {
        return new Class[]{String.class};
    }

    public Class[] getOutputTypes() {
        return new Class[]{Integer.class, int.class};
    }

    @Override
    public Integer convert(Object input, Class outputType) throws TypeConversionFailedException {
        try {
            // Unlike the floating-point parsers, parseInt rejects surrounding spaces and
            // out-of-range values, so " 42" and "2147483648" both fail.
            return Integer.parseInt((String) input);
        } catch (NumberFormatException e) {
            throw new TypeConversionFailedException(e);
        }
    }
}
