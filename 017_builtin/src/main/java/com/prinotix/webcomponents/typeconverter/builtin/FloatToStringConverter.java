/*
 * Formats a Float as a String, for both the Float and float input types.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.typeconverter.FixedTypeConverter;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class FloatToStringConverter implements FixedTypeConverter {
    @Override
    public Class[] getInputTypes() {
        return new Class[] {Float.class, float.class};
    }

    @Override
    public Class[] getOutputTypes() {
        return new Class[] {String.class};
    }

    @Override
    public String convert(Object o, Class outputType) {
        // Float.toString gives "0.1" for 0.1f and uses scientific form for large magnitudes, so
        // 1.0E7f gives "1.0E7".
        return o.toString();
    }
}
