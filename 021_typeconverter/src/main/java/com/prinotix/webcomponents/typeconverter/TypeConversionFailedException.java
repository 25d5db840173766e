/*
 * Unchecked exception thrown when a value cannot be converted; the cause constructor keeps the
 * parse error, as the string converters use it.
 */
package com.prinotix.webcomponents.typeconverter;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class TypeConversionFailedException extends RuntimeException {
    public TypeConversionFailedException() {
        super();
    }

    public TypeConversionFailedException(String message) {
        super(message);
    }

    public TypeConversionFailedException(Throwable cause) {
        super(cause);
    }
}
