/*
 * Maps the short primitive type to the Short wrapper class as a single input-to-output pair; the
 * value passes through unchanged.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.typeconverter.SingleTypeConverter;
import com.prinotix.webcomponents.typeconverter.TypeConversionFailedException;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class ShortPrimitiveToShortConverter implements SingleTypeConverter {
    @Override
    public Class getInputType() {
        return Short.TYPE;
    }

    @Override
    public Class getOutputType() {
        return Short.class;
    }

    @Override
    public Object convert(Object input) throws TypeConversionFailedException {
        // An Object parameter can only hold a boxed value, so the cast merely checks for Short and
        // returns the same object.
        return (Short) input;
    }
}
