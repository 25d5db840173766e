package com.prinotix.webcomponents.typeconverter.net;

import com.prinotix.webcomponents.typeconverter.TypeConverter;
import com.prinotix.webcomponents.typeconverter.TypeConverterPlugin;

import java.util.Arrays;
import java.util.Collection;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The converters that the net types need to be set from text.
 */
@ParametersAreNonnullByDefault
public class NetTypeConverterPlugin implements TypeConverterPlugin {
    @Override
    public Collection<TypeConverter> get() {
        return Arrays.asList(
            new StringToIPAddressConverter()
        );
    }
}
