/*
 * Converts text to a UUID with UUID.fromString, and rethrows the IllegalArgumentException it gives
 * for malformed text as TypeConversionFailedException, so a chain sees one failure type.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.typeconverter.SingleTypeConverter;
import com.prinotix.webcomponents.typeconverter.TypeConversionFailedException;

import java.util.UUID;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class StringToUUIDConverter implements SingleTypeConverter<String, UUID> {
    /**
     * These two types feed the default acceptsInputType and producesOutputType checks of
     * SingleTypeConverter.
     */
    public Class<String> getInputType() {
        return String.class;
    }

    public Class<UUID> getOutputType() {
        return UUID.class;
    }

    @Override
    public UUID convert(String value) throws TypeConversionFailedException {
        try {
            return UUID.fromString(value);
        } catch (IllegalArgumentException e) {
            throw new TypeConversionFailedException(e);
        }
    }
}
