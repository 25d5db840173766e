/*
 * Narrows a Double to a Float, returning a Float whichever of Float or float is requested.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.typeconverter.FixedTypeConverter;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class DoubleToFloatConverter implements FixedTypeConverter {
    @Override
    public Class[] getInputTypes() {
        return new Class[] {Double.class, double.class};
    }

    @Override
    public Class[] getOutputTypes() {
        return new Class[] {Float.class, float.class};
    }

    @Override
    public Float convert(Object o, Class outputType) {
        // Values outside float range become infinite, so 1e39 gives Float.POSITIVE_INFINITY;
        // precision beyond float is rounded away.
        return ((Double) o).floatValue();
    }
}
