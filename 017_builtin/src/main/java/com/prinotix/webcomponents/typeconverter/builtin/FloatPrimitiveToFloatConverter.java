/*
 * Maps the primitive float type to Float. A value passed as Object is already boxed, so convert is
 * a cast that returns the same Float instance.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.typeconverter.SingleTypeConverter;
import com.prinotix.webcomponents.typeconverter.TypeConversionFailedException;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class FloatPrimitiveToFloatConverter implements SingleTypeConverter {
    @Override
    public Class getInputType() {
        return float.class;
    }

    @Override
    public Class getOutputType() {
        return Float.class;
    }

    @Override
    public Object convert(Object o) throws TypeConversionFailedException {
        return (Float) o;
    }
}
