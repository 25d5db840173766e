/*
 * Maps Boolean to the primitive boolean type for the converter chain.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.typeconverter.SingleTypeConverter;
import com.prinotix.webcomponents.typeconverter.TypeConversionFailedException;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class BooleanToBooleanPrimitiveConverter implements SingleTypeConverter {
    @Override
    public Class getInputType() {
        return Boolean.class;
    }

    @Override
    public Class getOutputType() {
        return boolean.class;
    }

    @Override
    public Object convert(Object o) throws TypeConversionFailedException {
        // booleanValue unboxes the value, but returning it through Object boxes it again, so
        // callers still receive a Boolean object.
        return ((Boolean) o).booleanValue();
    }
}
