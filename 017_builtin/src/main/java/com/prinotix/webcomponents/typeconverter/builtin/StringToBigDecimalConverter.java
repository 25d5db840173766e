/*
 * Parses decimal text into a BigDecimal and reports text that does not parse as this converter's
 * own failure exception.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.typeconverter.SingleTypeConverter;
import com.prinotix.webcomponents.typeconverter.TypeConversionFailedException;

import java.math.BigDecimal;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class StringToBigDecimalConverter implements SingleTypeConverter<String, BigDecimal> {
    @Override
    public Class<String> getInputType() {
        return String.class;
    }

    @Override
    public Class<BigDecimal> getOutputType() {
        return BigDecimal.class;
    }

    @Override
    public BigDecimal convert(String input) throws TypeConversionFailedException {
        try {
            // The constructor accepts a sign, a fraction and an exponent, and it keeps the scale
            // written in the text, so "1.50" has scale 2 and is not equal to "1.5"; surrounding
            // spaces are rejected.
            return new BigDecimal(input);
        } catch (NumberFormatException e) {
            // Wrapping keeps the parse error as the cause while callers deal with a single checked
            // exception type.
            throw new TypeConversionFailedException(e);
        }
    }
}
