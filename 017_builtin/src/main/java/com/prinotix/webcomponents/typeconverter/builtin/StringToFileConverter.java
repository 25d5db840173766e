/*
 * Wraps a string path in a java.io.File, declaring String as the single input type and File as the
 * output type.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.typeconverter.SingleTypeConverter;
import com.prinotix.webcomponents.typeconverter.TypeConversionFailedException;

import java.io.File;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class StringToFileConverter implements SingleTypeConverter<String, File> {
    public Class<String> getInputType() {
        return String.class;
    }

    public Class<File> getOutputType() {
        return File.class;
    }

    @Override
    public File convert(String value) throws TypeConversionFailedException {
        // Only an abstract path is built. Nothing checks that the file exists or can be read, so
        // any string converts without throwing.
        return new File(value);
    }
}
