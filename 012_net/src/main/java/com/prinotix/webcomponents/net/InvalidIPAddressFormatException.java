/*
 * Both address parsers throw this for text they reject, and IPAddress.getFromString catches it
 * from the IPv6 parser in order to try IPv4.
 */
package com.prinotix.webcomponents.net;

import java.security.InvalidParameterException;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

@ParametersAreNonnullByDefault
@Immutable
public class InvalidIPAddressFormatException extends InvalidParameterException {
    private Object address;

    public InvalidIPAddressFormatException(Object address) {
        super("Invalid IP address format: " + address);
        this.address = address;
    }

    public Object getAddress() {
        return address;
    }
}
