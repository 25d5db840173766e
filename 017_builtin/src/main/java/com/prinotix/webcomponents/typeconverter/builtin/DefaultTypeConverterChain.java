/*
 * Holds an ordered, immutable list of converters and resolves one conversion at a time. If the
 * input already fits the target type, it is returned as is. Otherwise each converter is asked in
 * turn whether it accepts the input's runtime class and produces the target, and the first that
 * does performs the conversion. The withAdded methods build a new chain instead of changing this
 * one. defaultChain assembles the built-in converters and passes one zone offset to every
 * converter that needs it.
 */
package com.prinotix.webcomponents.typeconverter.builtin;

import com.prinotix.webcomponents.immutable.ImmutableArrayList;
import com.prinotix.webcomponents.immutable.ImmutableList;
import com.prinotix.webcomponents.typeconverter.TypeConversionFailedException;
import com.prinotix.webcomponents.typeconverter.TypeConverter;
import com.prinotix.webcomponents.typeconverter.TypeConverterChain;
import com.prinotix.webcomponents.typeconverter.TypeConverterPlugin;

import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class DefaultTypeConverterChain implements TypeConverterChain {
    /**
     * Fixed at construction; the order decides which converter wins when several match the same
     * input and output pair.
     */
    private final ImmutableList<TypeConverter> converters;

    public DefaultTypeConverterChain(List<TypeConverter> converters) {
        // Wraps the given list in the project's immutable list type, so this chain offers no way
        // to change it afterwards.
        this.converters = new ImmutableArrayList<>(converters);
    }

    @Override
    public <T> T convert(Object input, Class<T> output) {
        // No conversion is needed when the input's class is the target or a subtype of it; for
        // example, an Integer requested as Number comes back as the same object.
        if (output.isAssignableFrom(input.getClass()))
            return (T) input;
        // Converters are checked in list order and the first match returns at once, so a later
        // converter for the same pair is never reached.
        for (TypeConverter converter : converters) {
            // Matching uses the input's runtime class, not a declared type, so a boxed value is
            // tested by its wrapper class.
            if (converter.acceptsInputType(input.getClass()) && converter.producesOutputType(output))
                return (T) converter.convert(input, output);
        }
        // Reached when no converter handles the pair; the message names both classes so the
        // missing converter is easy to see.
        throw new TypeConversionFailedException("Failed to convert " + input.getClass().getName() + " to " + output.getName());
    }

    /**
     * Returns a new chain whose list also holds the given converter; this chain is left unchanged.
     */
    public TypeConverterChain withAddedConverter(TypeConverter typeConverter) {
        return new DefaultTypeConverterChain(converters.withAdd(typeConverter));
    }

    /**
     * Adds every converter returned by the plugin's get() in one step, again producing a new
     * chain.
     */
    public TypeConverterChain withAddedPlugin(TypeConverterPlugin typeConverterPlugin) {
        return new DefaultTypeConverterChain(converters.withAddAll(typeConverterPlugin.get()));
    }

    public static TypeConverterChain defaultChain() {
        // Uses UTC as the offset for the date converters that take one.
        return defaultChain(ZoneOffset.UTC);
    }

    public static TypeConverterChain defaultChain(ZoneOffset zoneOffset) {
        // List order matters here, because lookups stop at the first converter that accepts the
        // input class and produces the requested output.
        return new DefaultTypeConverterChain(Arrays.asList(
            new BigDecimalToStringConverter(),
            new BigIntegerToStringConverter(),
            new BooleanPrimitiveToBooleanConverter(),
            new BooleanToBooleanPrimitiveConverter(),
            new DoublePrimitiveToDoubleConverter(),
            new DoubleToBigDecimalConverter(),
            new DoubleToDoublePrimitiveConverter(),
            new DoubleToFloatConverter(),
            new DoubleToStringConverter(),
            new FloatPrimitiveToFloatConverter(),
            new FloatToBigDecimalConverter(),
            new FloatToDoubleConverter(),
            new FloatToFloatPrimitiveConverter(),
            new FloatToStringConverter(),
            new IntegerPrimitiveToIntegerConverter(),
            new IntegerToBigIntegerConverter(),
            new IntegerToIntegerPrimitiveConverter(),
            new IntegerToLongConverter(),
            new IntegerToShortConverter(),
            new IntegerToStringConverter(),
            new IntegerToDoubleConverter(),
            new IntegerToFloatConverter(),
            new LocalDateTimeToStringConverter(zoneOffset),
            new LocalDateToStringConverter(),
            new LongPrimitiveToLongConverter(),
            new LongToBigDecimalConverter(),
            new LongToBigIntegerConverter(),
            new LongToDoubleConverter(),
            new LongToFloatConverter(),
            new LongToIntegerConverter(),
            new LongToLongPrimitiveConverter(),
            new LongToShortConverter(),
            new LongToStringConverter(),
            new ShortPrimitiveToShortConverter(),
            new ShortToBigDecimalConverter(),
            new ShortToBigIntegerConverter(),
            new ShortToDoubleConverter(),
            new ShortToFloatConverter(),
            new ShortToIntegerConverter(),
            new ShortToLongConverter(),
            new ShortToShortPrimitiveConverter(),
            new ShortToStringConverter(),
            new StringToBigDecimalConverter(),
            new StringToBigIntegerConverter(),
            new StringToDoubleConverter(),
            new StringToFileConverter(),
            new StringToFloatConverter(),
            new StringToIntegerConverter(),
            new StringToLocalDateConverter(),
            new StringToLocalDateTimeConverter(),
            new StringToLongConverter(),
            new StringToShortConverter(),
            new UUIDToStringConverter(),
            new StringToUUIDConverter(),
            new SQLTimestampToDateConverter(),
            new SQLDateToDateConverter(),
            new DateToSQLTimestampConverter(zoneOffset),
            new DateToSQLDateConverter(zoneOffset),
            new BlobToByteArrayConverter(),
            new ByteArrayToBlobConverter(),
            new EnumToStringConverter(),
            new StringToEnumConverter()
        ));
    }
}
