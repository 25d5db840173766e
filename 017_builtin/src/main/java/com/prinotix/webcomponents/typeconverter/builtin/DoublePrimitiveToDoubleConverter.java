/*
 * Maps the primitive double type to Double. A value arriving as Object is already boxed, so
 * convert is a cast that returns the same Double instance.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.typeconverter.SingleTypeConverter;
import com.prinotix.webcomponents.typeconverter.TypeConversionFailedException;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class DoublePrimitiveToDoubleConverter implements SingleTypeConverter {
    @Override
    public Class getInputType() {
        return double.class;
    }

    @Override
    public Class getOutputType() {
        return Double.class;
    }

    @Override
    public Object convert(Object o) throws TypeConversionFailedException {
        return (Double) o;
    }
}
