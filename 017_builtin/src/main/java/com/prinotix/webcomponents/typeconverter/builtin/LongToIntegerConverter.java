/*
 * Narrows a boxed or primitive long into an Integer; both long forms are declared as inputs and
 * both int forms as outputs, covering all four pairings.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.typeconverter.FixedTypeConverter;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class LongToIntegerConverter implements FixedTypeConverter {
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
            Integer.class,
            Integer.TYPE,
        };
    }

    @Override
    public Integer convert(Object input, Class outputType) {
        // intValue keeps the low 32 bits without any range check, so 4294967297L becomes 1;
        // outputType is ignored.
        return ((Long) input).intValue();
    }
}
