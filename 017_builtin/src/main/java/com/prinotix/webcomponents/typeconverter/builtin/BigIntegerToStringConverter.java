/*
 * Turns a BigInteger into its decimal String for the converter chain. It declares BigInteger as
 * its only input type and String as its only output type.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.typeconverter.SingleTypeConverter;
import com.prinotix.webcomponents.typeconverter.TypeConversionFailedException;

import java.math.BigInteger;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class BigIntegerToStringConverter implements SingleTypeConverter<BigInteger, String> {
    @Override
    public Class<BigInteger> getInputType() {
        return BigInteger.class;
    }

    @Override
    public Class<String> getOutputType() {
        return String.class;
    }

    @Override
    public String convert(BigInteger o) throws TypeConversionFailedException {
        try {
            // toString uses radix 10 with a leading minus sign for negatives, so
            // BigInteger.valueOf(-42) gives "-42".
            return o.toString();
        } catch (NumberFormatException e) {
            throw new TypeConversionFailedException(e);
        }
    }
}
