/*
 * Narrows a boxed or primitive long into a Short; both long forms are declared as inputs and both
 * short forms as outputs, covering all four pairings.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.typeconverter.FixedTypeConverter;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class LongToShortConverter implements FixedTypeConverter {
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
            Short.class,
            Short.TYPE,
        };
    }

    @Override
    public Short convert(Object input, Class outputType) {
        // shortValue keeps only the low 16 bits without any range check, so 65537L becomes 1 and
        // large values wrap; outputType is ignored.
        return ((Long) input).shortValue();
    }
}
