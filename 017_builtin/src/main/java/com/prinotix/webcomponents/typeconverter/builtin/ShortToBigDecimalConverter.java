/*
 * Turns a boxed or primitive short into a BigDecimal; both short forms are declared as inputs, and
 * BigDecimal is the only declared output.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.typeconverter.FixedTypeConverter;

import java.math.BigDecimal;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class ShortToBigDecimalConverter implements FixedTypeConverter {
    @Override
    public Class[] getInputTypes() {
        return new Class[]{
            Short.class,
            Short.TYPE,
        };
    }

    @Override
    public Class[] getOutputTypes() {
        return new Class[] {
            BigDecimal.class,
        };
    }

    @Override
    public BigDecimal convert(Object input, Class outputType) {
        // After unboxing, the short widens to long, so valueOf(long) is chosen over
        // valueOf(double), giving an exact scale-zero value, e.g. -7 gives -7; outputType is
        // ignored.
        return BigDecimal.valueOf((Short) input);
    }
}
