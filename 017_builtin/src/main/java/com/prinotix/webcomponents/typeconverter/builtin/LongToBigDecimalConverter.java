/*
 * Turns a boxed or primitive long into a BigDecimal; both long forms are declared as inputs, and
 * BigDecimal is the only declared output type.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.typeconverter.FixedTypeConverter;

import java.math.BigDecimal;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class LongToBigDecimalConverter implements FixedTypeConverter {
    @Override
    public Class[] getInputTypes() {
        return new Class[]{
            Long.class,
            Long.TYPE,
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
        // The cast unboxes to long, so valueOf(long) builds an exact value with scale zero, e.g.
        // 1500L gives 1500 rather than a scaled form; outputType is ignored.
        return BigDecimal.valueOf((Long) input);
    }
}
