/*
 * Renders a LocalDateTime as text after pinning it to a zone offset given at construction. That
 * offset is the only state and stays fixed for the instance's life, so every call on one instance
 * prints the same offset.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.typeconverter.SingleTypeConverter;
import com.prinotix.webcomponents.typeconverter.TypeConversionFailedException;

import java.time.LocalDateTime;
import java.time.ZoneOffset;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class LocalDateTimeToStringConverter implements SingleTypeConverter<LocalDateTime, String> {
    /**
     * Offset attached to every value; it does not move the clock fields, it only adds the offset
     * to the printed text.
     */
    private final ZoneOffset zoneOffset;

    public LocalDateTimeToStringConverter(ZoneOffset zoneOffset) {
        this.zoneOffset = zoneOffset;
    }

    @Override
    public Class<LocalDateTime> getInputType() {
        return LocalDateTime.class;
    }

    @Override
    public Class<String> getOutputType() {
        return String.class;
    }

    @Override
    public String convert(LocalDateTime input) throws TypeConversionFailedException {
        // atZone keeps the local date and time as they are and adds the offset, and toString
        // prints the ISO local date-time followed by that offset, such as +02:00, or Z for UTC.
        return input.atZone(zoneOffset).toString();
    }
}
