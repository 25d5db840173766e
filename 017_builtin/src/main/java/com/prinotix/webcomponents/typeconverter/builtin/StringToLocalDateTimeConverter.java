/*
 * Parses text into a LocalDateTime using ISO_DATE_TIME unless another formatter is supplied at
 * construction. A DateTimeException from either parsing or field extraction is rethrown as
 * TypeConversionFailedException.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.typeconverter.SingleTypeConverter;
import com.prinotix.webcomponents.typeconverter.TypeConversionFailedException;

import java.time.DateTimeException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class StringToLocalDateTimeConverter implements SingleTypeConverter<String, LocalDateTime> {
    final private DateTimeFormatter timeFormatter;

    public StringToLocalDateTimeConverter() {
        this.timeFormatter = DateTimeFormatter.ISO_DATE_TIME;
    }

    public StringToLocalDateTimeConverter(DateTimeFormatter timeFormatter) {
        this.timeFormatter = timeFormatter;
    }

    public Class<String> getInputType() {
        return String.class;
    }

    public Class<LocalDateTime> getOutputType() {
        return LocalDateTime.class;
    }

    @Override
    public LocalDateTime convert(String value) throws TypeConversionFailedException {
        try {
            // ISO_DATE_TIME accepts an optional offset and a bracketed zone ID. LocalDateTime.from
            // keeps only the local date and time and does not convert between zones. A formatter
            // that yields no time fields makes from fail.
            return LocalDateTime.from(timeFormatter.parse(value));
        } catch (DateTimeException e) {
            // DateTimeParseException extends DateTimeException, so this one catch covers both
            // malformed text and missing fields.
            throw new TypeConversionFailedException(e);
        }
    }
}
