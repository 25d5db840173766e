/*
 * Renders a boxed or primitive long as decimal text; both long forms are declared as inputs, and
 * String is the only declared output.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.typeconverter.FixedTypeConverter;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class LongToStringConverter implements FixedTypeConverter {
    @Override
    public Class[] getInputTypes() {
        return new Class[]{
            Long.class,
            Long.TYPE,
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
        // Long.toString writes plain decimal with a minus for negatives, e.g. -9L gives "-9"; a
        // single declared output means outputType needs no check.
        return input.toString();
    }
}
