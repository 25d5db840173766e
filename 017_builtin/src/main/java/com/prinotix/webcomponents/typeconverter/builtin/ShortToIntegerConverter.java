/*
 * Widens a boxed or primitive short into an Integer; both short forms are declared as inputs and
 * both int forms as outputs, covering all four pairings.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.typeconverter.FixedTypeConverter;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class ShortToIntegerConverter implements FixedTypeConverter {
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
            Integer.class,
            Integer.TYPE,
        };
    }

    @Override
    public Integer convert(Object input, Class outputType) {
        // Sign extension keeps the value exactly, so -32768 stays -32768 as an int; outputType is
        // ignored.
        return ((Short) input).intValue();
    }
}
