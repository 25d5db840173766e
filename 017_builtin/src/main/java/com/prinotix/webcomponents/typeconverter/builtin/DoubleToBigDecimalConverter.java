/*
 * Turns a Double into a BigDecimal that holds the exact binary value of the double, not its
 * shortest decimal form.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.typeconverter.FixedTypeConverter;
import com.prinotix.webcomponents.typeconverter.TypeConversionFailedException;

import java.math.BigDecimal;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class DoubleToBigDecimalConverter implements FixedTypeConverter {
    @Override
    public Class[] getInputTypes() {
        return new Class[] {Double.class, double.class};
    }

    @Override
    public Class[] getOutputTypes() {
        return new Class[] {BigDecimal.class};
    }

    @Override
    public BigDecimal convert(Object o, Class outputType) throws TypeConversionFailedException {
        try {
            // new BigDecimal(double) keeps every binary digit, so 0.1 becomes
            // 0.1000000000000000055511151231257827021181583404541015625. NaN and the infinities
            // throw NumberFormatException, which is rethrown as TypeConversionFailedException.
            return new BigDecimal((Double) o);
        } catch (NumberFormatException e) {
            throw new TypeConversionFailedException(e);
        }
    }
}
