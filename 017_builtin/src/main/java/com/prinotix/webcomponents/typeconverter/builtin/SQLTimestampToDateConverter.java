/*
 * Converts a java.sql.Timestamp into a java.util.Date, a java.sql.Date or a java.time local value,
 * chosen by the requested outputType. The two Date branches keep only milliseconds. The java.time
 * branches go through toLocalDateTime, which keeps nanoseconds and reads the fields in the JVM
 * default time zone. A type matched by no branch ends in TypeConversionFailedException.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.typeconverter.FixedTypeConverter;
import com.prinotix.webcomponents.typeconverter.TypeConversionFailedException;

import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.Date;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class SQLTimestampToDateConverter implements FixedTypeConverter {
    @Override
    public Class[] getInputTypes() {
        return new Class[]{
            Timestamp.class,
        };
    }

    @Override
    public Class[] getOutputTypes() {
        return new Class[]{
            Date.class,
            LocalTime.class,
            LocalDate.class,
            LocalDateTime.class,
        };
    }

    @Override
    public Object convert(Object input, Class outputType) throws TypeConversionFailedException {
        if (outputType.equals(Date.class)) {
            // getTime includes only whole milliseconds of the nanosecond field, so a Timestamp
            // with nanos 1500000 keeps 1 ms and drops the remaining 500000 ns.
            return new Date(((Timestamp) input).getTime());
        } else if (outputType.equals(java.sql.Date.class)) {
            // java.sql.Date is handled here although only java.util.Date is among the declared
            // outputs; it carries the same milliseconds.
            return new java.sql.Date(((Timestamp) input).getTime());
        }

        // Unlike getTime, toLocalDateTime keeps full nanosecond precision, with fields read in the
        // default time zone.
        LocalDateTime localDateTime = ((Timestamp) input).toLocalDateTime();

        if (outputType.equals(LocalTime.class)) {
            return localDateTime.toLocalTime();
        } else if (outputType.equals(LocalDate.class)) {
            return localDateTime.toLocalDate();
        } else if (outputType.equals(LocalDateTime.class)) {
            return localDateTime;
        } else {
            // Any outputType not matched above ends here and is reported as a failed conversion.
            throw new TypeConversionFailedException();
        }
    }
}
