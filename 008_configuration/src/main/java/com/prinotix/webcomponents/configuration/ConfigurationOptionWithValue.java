/*
 * An option definition together with an optional value and the converter chain used to read it as
 * another type. The definition's fields are copied through the protected constructor, so withValue
 * creates a fresh instance with the same definition and converter. Reads prefer the explicit value
 * and then the default.
 */
package com.prinotix.webcomponents.configuration;

import com.prinotix.webcomponents.typeconverter.TypeConversionFailedException;
import com.prinotix.webcomponents.typeconverter.TypeConverterChain;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class ConfigurationOptionWithValue<T> extends ConfigurationOption<T> {
    @Nullable
    private final T value;
    private final TypeConverterChain typeConverter;

    public ConfigurationOptionWithValue(ConfigurationOption<T> configurationOption, @Nullable T value, TypeConverterChain typeConverter) {
        super(
                configurationOption.getValueType(),
                configurationOption.getShortOption(),
                configurationOption.getLongOptionAsArray(),
                configurationOption.getDescription(),
                configurationOption.getDefaultValue()
        );
        this.value = value;
        this.typeConverter = typeConverter;
    }

    public ConfigurationOptionWithValue<T> withValue(T value) {
        return new ConfigurationOptionWithValue<>(this, value, typeConverter);
    }

    @Nullable
    public T getValueWithoutDefault() {
        return value;
    }

    /**
     * Resolution order is the explicit value, then the default, otherwise
     * ConfigurationOptionNotSet. An explicit false is non-null, so it wins over a default of true.
     */
    public T getValue() {
        if (value != null) {
            return value;
        }
        if (this.getDefaultValue() != null) {
            return this.getDefaultValue();
        }
        throw new ConfigurationOptionNotSet(this.getLongOption());
    }

    /**
     * Conversion runs on the resolved value, so ConfigurationOptionNotSet can be thrown before any
     * conversion is attempted.
     */
    public <K> K getValueAsType(Class<K> classDefinition) throws TypeConversionFailedException {
        return typeConverter.convert(this.getValue(), classDefinition);
    }
}
