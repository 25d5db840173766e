/*
 * Maps Float to the primitive float type for the converter chain.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.typeconverter.SingleTypeConverter;
import com.prinotix.webcomponents.typeconverter.TypeConversionFailedException;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class FloatToFloatPrimitiveConverter implements SingleTypeConverter {
    @Override
    public Class getInputType() {
        return Float.class;
    }

    @Override
    public Class getOutputType() {
        return float.class;
    }

    @Override
    public Object convert(Object o) throws TypeConversionFailedException {
        // floatValue unboxes the value, but the Object return type boxes it again, so callers
        // still receive a Float object.
        return ((Float) o).floatValue();
    }
}
