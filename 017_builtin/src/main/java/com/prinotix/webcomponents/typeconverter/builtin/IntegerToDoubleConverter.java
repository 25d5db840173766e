/*
 * Widens a boxed or primitive int into a Double; both int forms are declared as inputs and both
 * double forms as outputs, so one instance serves all four pairings.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.typeconverter.FixedTypeConverter;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class IntegerToDoubleConverter implements FixedTypeConverter {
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
            Double.class,
            Double.TYPE,
        };
    }

    @Override
    public Double convert(Object input, Class outputType) {
        // An Object parameter can only hold a boxed value, so the cast always sees an Integer, and
        // int to double is exact, e.g. 7 gives 7.0; outputType is ignored.
        return ((Integer) input).doubleValue();
    }
}
