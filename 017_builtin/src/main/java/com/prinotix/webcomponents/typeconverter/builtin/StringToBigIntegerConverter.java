/*
 * Parses base-10 text into a BigInteger and reports text that does not parse as this converter's
 * own failure exception.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.typeconverter.SingleTypeConverter;
import com.prinotix.webcomponents.typeconverter.TypeConversionFailedException;

import java.math.BigInteger;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class StringToBigIntegerConverter implements SingleTypeConverter<String, BigInteger> {
    @Override
    public Class<String> getInputType() {
        return String.class;
    }

    @Override
    public Class<BigInteger> getOutputType() {
        return BigInteger.class;
    }

    @Override
    public BigInteger convert(String input) throws TypeConversionFailedException {
        try {
            // The constructor reads base 10 and allows one leading sign, so "+7" parses but
            // "12.0", "1e3" and text with surrounding spaces throw NumberFormatException.
            return new BigInteger(input);
        } catch (NumberFormatException e) {
            // Wrapping keeps the parse error as the cause while callers deal with a single checked
            // exception type.
            throw new TypeConversionFailedException(e);
        }
    }
}
