/*
 * Turns a boxed or primitive short into a BigInteger; both short forms are declared as inputs, and
 * BigInteger is the only declared output.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.typeconverter.FixedTypeConverter;

import java.math.BigInteger;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class ShortToBigIntegerConverter implements FixedTypeConverter {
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
            BigInteger.class,
        };
    }

    @Override
    public BigInteger convert(Object input, Class outputType) {
        // The unboxed short widens to long for BigInteger.valueOf, which is exact for every short
        // value, from -32768 through 32767; outputType is ignored.
        return BigInteger.valueOf((Short) input);
    }
}
