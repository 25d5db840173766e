/*
 * Parses a string into a Float, offering both the boxed and the primitive float as outputs. Parse
 * errors are wrapped in TypeConversionFailedException.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.typeconverter.FixedTypeConverter;
import com.prinotix.webcomponents.typeconverter.TypeConversionFailedException;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class StringToFloatConverter implements FixedTypeConverter {

    public Class[] getInputTypes() {
        return new Class[]{String.class};
    }

    public Class[] getOutputTypes() {
        return new Class[]{Float.class, float.class};
    }

    @Override
    public Float convert(Object input, Class outputType) throws TypeConversionFailedException {
        try {
            // Values beyond float range do not fail: "1e39" becomes Infinity. A non-String input
            // throws a ClassCastException from the cast, which is not caught here.
            return Float.parseFloat((String) input);
        } catch (NumberFormatException e) {
            throw new TypeConversionFailedException(e);
        }
    }
}
