/*
 * Renders a UUID as text, declaring UUID as the input type and String as the output type.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.typeconverter.SingleTypeConverter;
import com.prinotix.webcomponents.typeconverter.TypeConversionFailedException;

import java.util.UUID;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class UUIDToStringConverter implements SingleTypeConverter<UUID, String> {
    public Class<UUID> getInputType() {
        return UUID.class;
    }

    public Class<String> getOutputType() {
        return String.class;
    }

    @Override
    public String convert(UUID uuid) throws TypeConversionFailedException {
        // Produces the 36-character hyphenated 8-4-4-4-12 form with lowercase hex digits. Nothing
        // here throws the declared exception.
        return uuid.toString();
    }
}
