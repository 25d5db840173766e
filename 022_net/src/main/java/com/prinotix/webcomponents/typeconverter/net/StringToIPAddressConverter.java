/*
 * Converts text to an IPAddress with IPAddress.getFromString, rethrowing
 * InvalidIPAddressFormatException as TypeConversionFailedException. Its output type is IPAddress
 * itself, so a chain asked for IPAddress finds it through the exact-match output check.
 */
package com.prinotix.webcomponents.typeconverter.net;

import com.prinotix.webcomponents.net.IPAddress;
import com.prinotix.webcomponents.net.InvalidIPAddressFormatException;
import com.prinotix.webcomponents.typeconverter.SingleTypeConverter;
import com.prinotix.webcomponents.typeconverter.TypeConversionFailedException;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class StringToIPAddressConverter implements SingleTypeConverter<String, IPAddress> {
    public Class<String> getInputType() {
        return String.class;
    }

    public Class<IPAddress> getOutputType() {
        return IPAddress.class;
    }

    @Override
    public IPAddress convert(String value) throws TypeConversionFailedException {
        try {
            // The value returned may be a subtype, as the conversion test expects an IPv4Address.
            return IPAddress.getFromString(value);
        } catch (InvalidIPAddressFormatException e) {
            throw new TypeConversionFailedException(e);
        }
    }
}
