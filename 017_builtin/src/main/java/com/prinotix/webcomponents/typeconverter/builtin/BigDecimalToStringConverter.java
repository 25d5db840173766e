/*
 * Turns a BigDecimal into its String form for the converter chain. It declares BigDecimal as its
 * only input type and String as its only output type.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.typeconverter.SingleTypeConverter;
import com.prinotix.webcomponents.typeconverter.TypeConversionFailedException;

import java.math.BigDecimal;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class BigDecimalToStringConverter implements SingleTypeConverter<BigDecimal, String> {
    @Override
    public Class<BigDecimal> getInputType() {
        return BigDecimal.class;
    }

    @Override
    public Class<String> getOutputType() {
        return String.class;
    }

    @Override
    public String convert(BigDecimal o) throws TypeConversionFailedException {
        try {
            // BigDecimal.toString can use scientific notation: new BigDecimal("1E+3") gives
            // "1E+3", not "1000", so callers wanting plain digits must not rely on this text.
            return o.toString();
        } catch (NumberFormatException e) {
            throw new TypeConversionFailedException(e);
        }
    }
}
