/*
 * Maps a string to the enum constant whose toString text equals it, for whatever enum type is
 * requested. The constants are fetched by reflection. A missing match and a reflective failure
 * both surface as TypeConversionFailedException.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.typeconverter.TypeConversionFailedException;
import com.prinotix.webcomponents.typeconverter.TypeConverter;

import java.lang.reflect.InvocationTargetException;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class StringToEnumConverter implements TypeConverter {

    @Override
    public <T> boolean acceptsInputType(Class<T> inputType) {
        return inputType.equals(String.class);
    }

    @Override
    public <T> boolean producesOutputType(Class<T> outputType) {
        return outputType.isEnum();
    }

    @Override
    public Object convert(Object input, Class outputType) throws TypeConversionFailedException {

        try {
            // Every enum type has a static values() method returning its constants.
            Enum[] enumConstants = (Enum[]) outputType.getMethod("values").invoke(null);

            for (Enum enumValue : enumConstants) {
                // Matching uses toString rather than name(), so an enum that overrides toString is
                // matched on that text. The first equal constant in declaration order wins.
                if (enumValue.toString().equals(input)) {
                    return enumValue;
                }
            }

            // Reached when no constant matches. For example, "red" fails against RED and GREEN
            // with the default toString, because equals is case-sensitive. No cause is attached.
            throw new TypeConversionFailedException();

        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            throw new TypeConversionFailedException(e);
        }

    }
}
