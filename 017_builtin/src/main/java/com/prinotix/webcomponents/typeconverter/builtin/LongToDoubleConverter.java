/*
 * Turns a boxed or primitive long into a Double; both long forms are declared as inputs and both
 * double forms as outputs, covering all four pairings.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.typeconverter.FixedTypeConverter;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class LongToDoubleConverter implements FixedTypeConverter {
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
            Double.class,
            Double.TYPE,
        };
    }

    @Override
    public Double convert(Object input, Class outputType) {
        // Double holds 53 significant bits, so longs beyond that round, e.g. 9007199254740993
        // becomes 9007199254740992.0; outputType is ignored throughout.
        return ((Long) input).doubleValue();
    }
}
