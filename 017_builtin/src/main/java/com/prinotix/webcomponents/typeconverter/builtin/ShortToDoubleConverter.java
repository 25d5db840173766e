/*
 * Widens a boxed or primitive short into a Double; both short forms are declared as inputs and
 * both double forms as outputs, covering all four pairings.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.typeconverter.FixedTypeConverter;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class ShortToDoubleConverter implements FixedTypeConverter {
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
            Double.class,
            Double.TYPE,
        };
    }

    @Override
    public Double convert(Object input, Class outputType) {
        // Every short fits exactly in a double, so -5 gives -5.0 with no rounding; outputType is
        // ignored.
        return ((Short) input).doubleValue();
    }
}
