/*
 * Parses a string into a Double, advertising both the boxed and the primitive double as output
 * types. Text that does not parse is rethrown as a TypeConversionFailedException that carries the
 * cause.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.typeconverter.FixedTypeConverter;
import com.prinotix.webcomponents.typeconverter.TypeConversionFailedException;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class StringToDoubleConverter implements FixedTypeConverter {

    public Class[] getInputTypes() {
        return new Class[]{String.class};
    }

    public Class[] getOutputTypes() {
        return new Class[]{Double.class, double.class};
    }

    @Override
    public Double convert(Object input, Class outputType) throws TypeConversionFailedException {
        try {
            // The outputType argument is ignored, so a request for double and one for Double both
            // get a boxed value. parseDouble trims surrounding whitespace and overflows to
            // Infinity, so "1e400" succeeds rather than failing.
            return Double.parseDouble((String) input);
        } catch (NumberFormatException e) {
            throw new TypeConversionFailedException(e);
        }
    }
}
