/*
 * Maps the primitive boolean type to Boolean. A value passed as Object is already boxed, so the
 * conversion is only a cast that returns the same Boolean instance.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.typeconverter.SingleTypeConverter;
import com.prinotix.webcomponents.typeconverter.TypeConversionFailedException;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class BooleanPrimitiveToBooleanConverter implements SingleTypeConverter {
    @Override
    public Class getInputType() {
        return boolean.class;
    }

    @Override
    public Class getOutputType() {
        return Boolean.class;
    }

    @Override
    public Object convert(Object o) throws TypeConversionFailedException {
        return (Boolean) o;
    }
}
