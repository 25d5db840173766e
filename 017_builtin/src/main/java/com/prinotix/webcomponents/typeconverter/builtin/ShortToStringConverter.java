/*
 * Renders a boxed or primitive short as decimal text; both short forms are declared as inputs, and
 * String is the only declared output.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.typeconverter.FixedTypeConverter;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class ShortToStringConverter implements FixedTypeConverter {
    @Override
    public Class[] getInputTypes() {
        return new Class[]{
            Short.class,
            Short.TYPE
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
        // Short.toString writes plain decimal with a minus for negatives, e.g. -12 gives "-12"; a
        // single declared output means outputType needs no check.
        return input.toString();
    }
}
