/*
 * Narrows a boxed or primitive int into a Short; both int forms are declared as inputs and both
 * short forms as outputs, so one instance handles all four pairings.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.typeconverter.FixedTypeConverter;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class IntegerToShortConverter implements FixedTypeConverter {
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
            Short.class,
            Short.TYPE,
        };
    }

    @Override
    public Short convert(Object input, Class outputType) {
        // shortValue keeps only the low 16 bits and throws nothing, so out-of-range values wrap,
        // e.g. 40000 becomes -25536; outputType is ignored here.
        return ((Integer) input).shortValue();
    }
}
