/*
 * Parses a decimal string into a Short, offering the boxed and the primitive short as outputs.
 * Parse errors are turned into TypeConversionFailedException.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.typeconverter.FixedTypeConverter;
import com.prinotix.webcomponents.typeconverter.TypeConversionFailedException;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class StringToShortConverter implements FixedTypeConverter {

    public Class[] getInputTypes() {
        return new Class[]{String.class};
    }

    public Class[] getOutputTypes() {
        return new Class[]{Short.class, short.class};
    }

    @Override
    public Short convert(Object input, Class outputType) throws TypeConversionFailedException {
        try {
            // "40000" is above Short.MAX_VALUE of 32767, so parseShort throws a
            // NumberFormatException, which is wrapped here instead of the value wrapping around.
            return Short.parseShort((String) input);
        } catch (NumberFormatException e) {
            throw new TypeConversionFailedException(e);
        }
    }
}
