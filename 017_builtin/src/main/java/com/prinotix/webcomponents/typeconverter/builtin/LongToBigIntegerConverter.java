/*
 * Turns a boxed or primitive long into a BigInteger; both long forms are declared as inputs, and
 * BigInteger is the only declared output type.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.typeconverter.FixedTypeConverter;

import java.math.BigInteger;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class LongToBigIntegerConverter implements FixedTypeConverter {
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
            BigInteger.class,
        };
    }

    @Override
    public BigInteger convert(Object input, Class outputType) {
        // BigInteger.valueOf(long) is exact across the whole long range, Long.MIN_VALUE included,
        // so no input can fail here; outputType is ignored.
        return BigInteger.valueOf((Long) input);
    }
}
