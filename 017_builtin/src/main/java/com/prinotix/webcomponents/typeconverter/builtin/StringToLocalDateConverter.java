/*
 * Parses text into a LocalDate using ISO_DATE by default, or a formatter passed to the
 * constructor. Each instance keeps one formatter. Failures in parsing or in field extraction
 * become TypeConversionFailedException.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.typeconverter.SingleTypeConverter;
import com.prinotix.webcomponents.typeconverter.TypeConversionFailedException;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class StringToLocalDateConverter implements SingleTypeConverter<String, LocalDate> {
    /**
     * Shared by every convert call on this instance. DateTimeFormatter is immutable, so one
     * formatter can be reused across calls.
     */
    final private DateTimeFormatter timeFormatter;

    public StringToLocalDateConverter() {
        this.timeFormatter = DateTimeFormatter.ISO_DATE;
    }

    public StringToLocalDateConverter(DateTimeFormatter timeFormatter) {
        this.timeFormatter = timeFormatter;
    }

    public Class<String> getInputType() {
        return String.class;
    }

    public Class<LocalDate> getOutputType() {
        return LocalDate.class;
    }

    @Override
    public LocalDate convert(String value) throws TypeConversionFailedException {
        try {
            // Parsing and extraction are separate steps. ISO_DATE also accepts a trailing offset,
            // which LocalDate.from drops. A custom formatter that yields no year, month or day
            // fails in from with a DateTimeException.
            return LocalDate.from(timeFormatter.parse(value));
        } catch (DateTimeException e) {
            throw new TypeConversionFailedException(e);
        }
    }
}
