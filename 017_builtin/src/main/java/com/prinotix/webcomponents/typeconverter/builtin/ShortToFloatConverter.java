/*
 * Widens a boxed or primitive short into a Float; both short forms are declared as inputs and both
 * float forms as outputs, covering all four pairings.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.typeconverter.FixedTypeConverter;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class ShortToFloatConverter implements FixedTypeConverter {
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
            Float.class,
            Float.TYPE,
        };
    }

    @Override
    public Float convert(Object input, Class outputType) {
        // A short's 16 bits fit within float's 24-bit significand, so the result is always exact,
        // e.g. 32767 gives 32767.0; outputType is ignored.
        return ((Short) input).floatValue();
    }
}
