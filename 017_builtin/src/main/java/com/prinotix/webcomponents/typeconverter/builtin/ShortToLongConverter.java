/*
 * Widens a boxed or primitive short into a Long; both short forms are declared as inputs and both
 * long forms as outputs, covering all four pairings.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.typeconverter.FixedTypeConverter;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class ShortToLongConverter implements FixedTypeConverter {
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
            Long.class,
            Long.TYPE,
        };
    }

    @Override
    public Long convert(Object input, Class outputType) {
        // Sign extension keeps every short exactly, e.g. -1 gives -1L; outputType is ignored.
        return ((Short) input).longValue();
    }
}
