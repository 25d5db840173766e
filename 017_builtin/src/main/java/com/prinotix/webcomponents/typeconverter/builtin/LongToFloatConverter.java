/*
 * Turns a boxed or primitive long into a Float; both long forms are declared as inputs and both
 * float forms as outputs, covering all four pairings.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.typeconverter.FixedTypeConverter;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class LongToFloatConverter implements FixedTypeConverter {
    @Override
    public Class[] getInputTypes() {
        return new Class[]{
            Long.class,
            Long.TYPE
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
        // Float holds 24 significant bits, so precision is lost quickly, e.g. 16777217L becomes
        // 16777216.0; outputType is ignored.
        return ((Long) input).floatValue();
    }
}
