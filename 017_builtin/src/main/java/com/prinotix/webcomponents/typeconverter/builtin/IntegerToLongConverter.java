/*
 * Widens a boxed or primitive int into a Long; both int forms are declared as inputs and both long
 * forms as outputs, so one instance covers all four pairings.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.typeconverter.FixedTypeConverter;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class IntegerToLongConverter implements FixedTypeConverter {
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
            Long.class,
            Long.TYPE,
        };
    }

    @Override
    public Long convert(Object input, Class outputType) {
        // Widening int to long is always exact, e.g. -3 gives -3L; the requested outputType is
        // ignored because either long form receives the same boxed Long.
        return ((Integer) input).longValue();
    }
}
