/*
 * Produces a java.sql.Timestamp from a java.sql.Date, a java.util.Date, a LocalDate or a
 * LocalDateTime. The two local types are placed on the timeline with the zone offset given at
 * construction.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.typeconverter.FixedTypeConverter;
import com.prinotix.webcomponents.typeconverter.TypeConversionFailedException;

import java.sql.Date;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class DateToSQLTimestampConverter implements FixedTypeConverter {
    /**
     * Offset applied only in the LocalDate and LocalDateTime branches.
     */
    private final ZoneOffset zoneOffset;

    public DateToSQLTimestampConverter(ZoneOffset zoneOffset) {
        this.zoneOffset = zoneOffset;
    }

    @Override
    public Class[] getInputTypes() {
        return new Class[] {Date.class, java.util.Date.class, LocalDate.class, LocalDateTime.class};
    }

    @Override
    public Class[] getOutputTypes() {
        return new Class[] {Timestamp.class};
    }

    @Override
    public Object convert(Object input, Class outputType) throws TypeConversionFailedException {
        // java.sql.Date extends java.util.Date, so both of these branches copy the same getTime
        // milliseconds into the Timestamp.
        if (input instanceof Date)
            return new Timestamp(((Date) input).getTime());
        if (input instanceof java.util.Date)
            return new Timestamp(((java.util.Date) input).getTime());
        // The local time is read as being at zoneOffset, so 1970-01-01T01:00 with offset +01:00
        // becomes epoch 0; a LocalDate becomes midnight at that offset.
        if (input instanceof LocalDateTime)
            return Timestamp.from(((LocalDateTime) input).toInstant(zoneOffset));
        if (input instanceof LocalDate)
            return Timestamp.from(((LocalDate) input).atStartOfDay(zoneOffset).toInstant());
        throw new TypeConversionFailedException();
    }
}
