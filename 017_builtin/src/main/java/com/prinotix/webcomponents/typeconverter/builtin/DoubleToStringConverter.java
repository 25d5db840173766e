/*
 * Formats a Double as a String, for both the Double and double input types.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.typeconverter.FixedTypeConverter;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class DoubleToStringConverter implements FixedTypeConverter {
    @Override
    public Class[] getInputTypes() {
        return new Class[] {Double.class, double.class};
    }

    @Override
    public Class[] getOutputTypes() {
        return new Class[] {String.class};
    }

    @Override
    public String convert(Object o, Class outputType) {
        // Double.toString switches to scientific form for large magnitudes, so ten million gives
        // "1.0E7".
        return o.toString();
    }
}
