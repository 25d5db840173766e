/*
 * Maps the Integer wrapper class to the int primitive type as a single input-to-output pair,
 * returning the same numeric value unchanged.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.typeconverter.SingleTypeConverter;
import com.prinotix.webcomponents.typeconverter.TypeConversionFailedException;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class IntegerToIntegerPrimitiveConverter implements SingleTypeConverter {
    @Override
    public Class getInputType() {
        return Integer.class;
    }

    @Override
    public Class getOutputType() {
        return Integer.TYPE;
    }

    @Override
    public Object convert(Object input) throws TypeConversionFailedException {
        // Unboxing and returning through Object boxes the value again, so the caller receives an
        // Integer with the same number; a null here would fail at the unboxing.
        return (int) (Integer) input;
    }
}
