/*
 * Renders a boxed or primitive int as decimal text; both int forms are declared as inputs, and
 * String is the only output type.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.typeconverter.FixedTypeConverter;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class IntegerToStringConverter implements FixedTypeConverter {
    @Override
    public Class[] getInputTypes() {
        return new Class[]{
            Integer.class,
            Integer.TYPE,
        };
    }

    @Override
    public Class[] getOutputTypes() {
        return new Class[]{
            String.class,
        };
    }

    @Override
    public String convert(Object input, Class outputType) {
        // Integer.toString writes plain decimal with a leading minus for negatives, e.g. -42 gives
        // "-42"; outputType needs no check since String is the only declared output.
        return input.toString();
    }
}
