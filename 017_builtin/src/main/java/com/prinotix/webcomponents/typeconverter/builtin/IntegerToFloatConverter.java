/*
 * Turns a boxed or primitive int into a Float; both int forms are declared as inputs and both
 * float forms as outputs, so one instance covers all four pairings.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.typeconverter.FixedTypeConverter;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class IntegerToFloatConverter implements FixedTypeConverter {
    @Override
    public Class[] getInputTypes() {
        return new Class[]{
            Integer.class,
            Integer.TYPE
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
        // Float keeps only 24 significant bits, so large ints round, e.g. 16777217 becomes
        // 16777216.0; outputType is ignored and a boxed Float always comes back.
        return ((Integer) input).floatValue();
    }
}
