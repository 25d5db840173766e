/*
 * Maps the Long wrapper class to the long primitive type as a single input-to-output pair,
 * returning the same number.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.typeconverter.SingleTypeConverter;
import com.prinotix.webcomponents.typeconverter.TypeConversionFailedException;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class LongToLongPrimitiveConverter implements SingleTypeConverter {
    @Override
    public Class getInputType() {
        return Long.class;
    }

    @Override
    public Class getOutputType() {
        return Long.TYPE;
    }

    @Override
    public Object convert(Object input) throws TypeConversionFailedException {
        // Unboxing and then returning through Object boxes the value again, so callers get a Long
        // with the same number; a null would fail at the unboxing.
        return (long) (Long) input;
    }
}
