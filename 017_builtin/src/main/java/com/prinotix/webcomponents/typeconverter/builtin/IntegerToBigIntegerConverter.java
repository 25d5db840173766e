/*
 * Turns an Integer into a BigInteger of the same value, for both Integer and int input types.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.typeconverter.FixedTypeConverter;

import java.math.BigInteger;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class IntegerToBigIntegerConverter implements FixedTypeConverter {
    @Override
    public Class[] getInputTypes() {
        return new Class[] {Integer.class, int.class};
    }

    @Override
    public Class[] getOutputTypes() {
        return new Class[] {BigInteger.class};
    }

    @Override
    public BigInteger convert(Object o, Class outputType) {
        // The int is widened to long for BigInteger.valueOf, so every int value fits; for example,
        // -5 gives a BigInteger of -5.
        return BigInteger.valueOf((Integer) o);
    }
}
