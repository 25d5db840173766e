/*
 * Turns a Float into a BigDecimal that holds the float's exact binary value.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.typeconverter.FixedTypeConverter;
import com.prinotix.webcomponents.typeconverter.TypeConversionFailedException;

import java.math.BigDecimal;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class FloatToBigDecimalConverter implements FixedTypeConverter {
    @Override
    public Class[] getInputTypes() {
        return new Class[] {Float.class, float.class};
    }

    @Override
    public Class[] getOutputTypes() {
        return new Class[] {BigDecimal.class};
    }

    @Override
    public BigDecimal convert(Object o, Class outputType) throws TypeConversionFailedException {
        try {
            // The Float is unboxed and widened to double for the BigDecimal(double) constructor,
            // so 0.1f becomes 0.100000001490116119384765625. NaN and the infinities throw
            // NumberFormatException, which is rethrown as TypeConversionFailedException.
            return new BigDecimal((Float) o);
        } catch (NumberFormatException e) {
            throw new TypeConversionFailedException(e);
        }
    }
}
