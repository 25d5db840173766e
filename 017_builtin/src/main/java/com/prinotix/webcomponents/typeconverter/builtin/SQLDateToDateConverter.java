/*
 * Converts a java.sql.Date into a plain java.util.Date or into a java.time local value, picking
 * the result by the requested outputType. Every branch starts from the input's millisecond count.
 * The java.time branches pass through a Timestamp, whose local fields are read in the JVM default
 * time zone, so the same input can yield different local values under different default zones. A
 * type matched by no branch ends in TypeConversionFailedException.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.typeconverter.FixedTypeConverter;
import com.prinotix.webcomponents.typeconverter.TypeConversionFailedException;

import java.sql.Date;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class SQLDateToDateConverter implements FixedTypeConverter {
    @Override
    public Class[] getInputTypes() {
        return new Class[]{
            Date.class,
        };
    }

    @Override
    public Class[] getOutputTypes() {
        return new Class[]{
            java.util.Date.class,
            LocalTime.class,
            LocalDate.class,
            LocalDateTime.class,
        };
    }

    @Override
    public Object convert(Object input, Class outputType) throws TypeConversionFailedException {
        if (outputType.equals(java.util.Date.class)) {
            // Copies the milliseconds into a new java.util.Date, so the result is the plain base
            // class and not the SQL subclass.
            return new java.util.Date(((Date) input).getTime());
        }

        // A Timestamp from the same milliseconds supplies toLocalDateTime, which the local
        // branches below share.
        Timestamp timestamp = new Timestamp(((Date) input).getTime());

        // A Timestamp request gets this object directly, even though Timestamp is not among the
        // declared outputs.
        if (outputType.equals(Timestamp.class)) {
            return timestamp;
        }

        // Reads the date and time fields in the default time zone, so LocalTime, LocalDate and
        // LocalDateTime all come from this one value.
        LocalDateTime localDateTime = timestamp.toLocalDateTime();

        if (outputType.equals(LocalTime.class)) {
            return localDateTime.toLocalTime();
        } else if (outputType.equals(LocalDate.class)) {
            return localDateTime.toLocalDate();
        } else if (outputType.equals(LocalDateTime.class)) {
            return localDateTime;
        } else {
            // Any outputType not matched above, including the primitive and wrapper classes, ends
            // here.
            throw new TypeConversionFailedException();
        }
    }
}
