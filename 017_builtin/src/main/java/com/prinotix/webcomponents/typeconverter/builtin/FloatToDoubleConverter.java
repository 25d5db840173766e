/*
 * Widens a Float to a Double, returning a Double whichever of Double or double is requested.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.typeconverter.FixedTypeConverter;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class FloatToDoubleConverter implements FixedTypeConverter {
    @Override
    public Class[] getInputTypes() {
        return new Class[] {Float.class, float.class};
    }

    @Override
    public Class[] getOutputTypes() {
        return new Class[] {Double.class, double.class};
    }

    @Override
    public Double convert(Object o, Class outputType) {
        // Widening is exact but shows the float's rounding, so 0.1f gives 0.10000000149011612.
        return ((Float) o).doubleValue();
    }
}
