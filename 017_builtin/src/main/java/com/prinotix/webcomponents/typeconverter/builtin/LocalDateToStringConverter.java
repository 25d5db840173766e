/*
 * Formats a LocalDate as year, month and day joined by hyphens, with month and day padded to two
 * digits.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.typeconverter.SingleTypeConverter;
import com.prinotix.webcomponents.typeconverter.TypeConversionFailedException;

import java.time.LocalDate;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class LocalDateToStringConverter implements SingleTypeConverter<LocalDate, String> {
    @Override
    public Class<LocalDate> getInputType() {
        return LocalDate.class;
    }

    @Override
    public Class<String> getOutputType() {
        return String.class;
    }

    @Override
    public String convert(LocalDate input) throws TypeConversionFailedException {
        // Only month and day pass through %02d, while the year is joined as a plain int, so year
        // 5, month 3, day 9 gives "5-03-09"; a negative year keeps its minus sign.
        return
            input.getYear()
            + "-"
            + String.format("%02d", input.getMonth().getValue())
            + "-"
            + String.format("%02d", input.getDayOfMonth());
    }
}
