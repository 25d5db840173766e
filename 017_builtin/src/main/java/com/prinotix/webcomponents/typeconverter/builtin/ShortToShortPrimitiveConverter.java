/*
 * Maps the Short wrapper class to the short primitive type as a single input-to-output pair,
 * returning the same number.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.typeconverter.SingleTypeConverter;
import com.prinotix.webcomponents.typeconverter.TypeConversionFailedException;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class ShortToShortPrimitiveConverter implements SingleTypeConverter {
    @Override
    public Class getInputType() {
        return Short.class;
    }

    @Override
    public Class getOutputType() {
        return Short.TYPE;
    }

    @Override
    public Object convert(Object input) throws TypeConversionFailedException {
        // Unboxing and then returning through Object boxes the value again, so callers get a Short
        // with the same value; a null would fail at the unboxing.
        return (short) (Short) input;
    }
}
