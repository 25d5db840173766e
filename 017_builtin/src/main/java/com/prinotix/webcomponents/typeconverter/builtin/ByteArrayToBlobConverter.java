/*
 * Wraps byte content in a JDBC Blob using SerialBlob. A primitive byte[] is wrapped directly,
 * while a boxed Byte[] is first unboxed into a new byte[]. An SQLException from SerialBlob is
 * rethrown as a TypeConversionFailedException.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.typeconverter.FixedTypeConverter;
import com.prinotix.webcomponents.typeconverter.TypeConversionFailedException;

import java.sql.Blob;
import java.sql.SQLException;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.sql.rowset.serial.SerialBlob;

@ParametersAreNonnullByDefault
public class ByteArrayToBlobConverter implements FixedTypeConverter {
    @Override
    public Class[] getInputTypes() {
        return new Class[] {Byte[].class, byte[].class};
    }

    @Override
    public Class[] getOutputTypes() {
        return new Class[] {Blob.class};
    }

    @Override
    public Object convert(Object input, Class outputType) throws TypeConversionFailedException {
        try {
            if (input instanceof byte[])
                return new SerialBlob((byte[]) input);
            // Any input that is neither byte[] nor Byte[] fails here with the converter's own
            // exception instead of a ClassCastException.
            if (!(input instanceof Byte[]))
                throw new TypeConversionFailedException();
            // Unboxes each Byte in turn, because SerialBlob takes only a primitive byte[].
            byte[] convertedInput = new byte[((Byte[]) input).length];
            for (int i=0;i<((Byte[]) input).length;i++)
                convertedInput[i] = ((Byte[]) input)[i];
            return new SerialBlob(convertedInput);
        } catch (SQLException e) {
            throw new TypeConversionFailedException(e);
        }
    }
}
