/*
 * Reads the whole content of a JDBC Blob into a byte array. It then returns either that primitive
 * array or a boxed Byte[] copy, depending on the requested output type. Any SQLException raised
 * while reading or freeing the Blob becomes a TypeConversionFailedException.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.typeconverter.FixedTypeConverter;
import com.prinotix.webcomponents.typeconverter.TypeConversionFailedException;

import java.sql.Blob;
import java.sql.SQLException;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class BlobToByteArrayConverter implements FixedTypeConverter {
    @Override
    public Class[] getInputTypes() {
        return new Class[] {Blob.class};
    }

    @Override
    public Class[] getOutputTypes() {
        return new Class[] {Byte[].class, byte[].class};
    }

    @Override
    public Object convert(Object input, Class outputType) throws TypeConversionFailedException {
        try {
            Blob blob = (Blob) input;
            // JDBC Blob positions start at 1, so this reads from the first byte; the long length
            // is narrowed to int because getBytes takes an int length.
            byte[] result = blob.getBytes(1, Long.valueOf(blob.length()).intValue());
            // Releases the Blob's resources once its bytes are held, so the input Blob can't be
            // read again afterwards.
            blob.free();
            if (outputType.equals(byte[].class))
                return result;
            if (!outputType.equals(Byte[].class))
                throw new TypeConversionFailedException();
            // Boxes each byte one at a time, because a byte[] can't be cast to Byte[].
            Byte[] finalResult = new Byte[result.length];
            for (int i=0;i<result.length;i++)
                finalResult[i] = result[i];
            return finalResult;
        } catch (SQLException e) {
            throw new TypeConversionFailedException(e);
        }
    }
}
