/*
 * Produces a java.sql.Date from a Timestamp, a java.util.Date, a LocalDate or a LocalDateTime. The
 * zone offset given at construction is used to place the two local types on the timeline.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.typeconverter.FixedTypeConverter;
import com.prinotix.webcomponents.typeconverter.TypeConversionFailedException;

import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Date;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class DateToSQLDateConverter implements FixedTypeConverter {
    /**
     * Offset used to turn LocalDate and LocalDateTime values into epoch milliseconds; the legacy
     * Date types already carry an instant and don't use it.
     */
    private final ZoneOffset zoneOffset;

    public DateToSQLDateConverter(ZoneOffset zoneOffset) {
        this.zoneOffset = zoneOffset;
    }

    @Override
    public Class[] getInputTypes() {
        return new Class[] {Timestamp.class, Date.class, LocalDate.class, LocalDateTime.class};
    }

    @Override
    public Class[] getOutputTypes() {
        return new Class[] {java.sql.Date.class};
    }

    @Override
    public Object convert(Object input, Class outputType) throws TypeConversionFailedException {
        // Timestamp is a subclass of Date, and both branches copy getTime, so the milliseconds
        // carry over unchanged either way.
        if (input instanceof Timestamp)
            return new java.sql.Date(((Timestamp) input).getTime());
        if (input instanceof Date)
            return new java.sql.Date(((Date) input).getTime());
        if (input instanceof LocalDateTime)
            return new java.sql.Date(((LocalDateTime) input).toInstant(zoneOffset).toEpochMilli());
        // The day starts at midnight in zoneOffset: 1970-01-02 gives 86400000 ms with UTC and
        // 82800000 ms with +01:00.
        if (input instanceof LocalDate)
            return new java.sql.Date(((LocalDate) input).atStartOfDay(zoneOffset).toInstant().toEpochMilli());
        // Reached only when the input is none of the four handled types.
        throw new TypeConversionFailedException();
    }
}
