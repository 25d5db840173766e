/*
 * Maps the primitive int type to Integer. A value arriving as Object is already boxed, so convert
 * is a cast that returns the same Integer instance.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.typeconverter.SingleTypeConverter;
import com.prinotix.webcomponents.typeconverter.TypeConversionFailedException;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class IntegerPrimitiveToIntegerConverter implements SingleTypeConverter {
    @Override
    public Class getInputType() {
        return int.class;
    }

    @Override
    public Class getOutputType() {
        return Integer.class;
    }

    @Override
    public Integer convert(Object o) throws TypeConversionFailedException {
        return (Integer) o;
    }
}
