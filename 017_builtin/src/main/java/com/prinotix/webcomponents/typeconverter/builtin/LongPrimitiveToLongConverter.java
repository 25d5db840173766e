/*
 * Maps the long primitive type to the Long wrapper class as a single input-to-output pair; the
 * value itself passes through untouched.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.typeconverter.SingleTypeConverter;
import com.prinotix.webcomponents.typeconverter.TypeConversionFailedException;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class LongPrimitiveToLongConverter implements SingleTypeConverter {
    @Override
    public Class getInputType() {
        return Long.TYPE;
    }

    @Override
    public Class getOutputType() {
        return Long.class;
    }

    @Override
    public Object convert(Object input) throws TypeConversionFailedException {
        // An Object parameter can only hold a boxed value, so the cast merely checks for Long and
        // returns the same object.
        return (Long) input;
    }
}
