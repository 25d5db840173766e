/*
 * Raised when two addresses of different versions meet, as in IPRange.contains and
 * IPAddress.compareTo. It keeps both addresses, and its message names the two versions, for
 * example "got IPv6, expected IPv4".
 */
package com.prinotix.webcomponents.net;

import java.security.InvalidParameterException;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

@ParametersAreNonnullByDefault
@Immutable
public class IPAddressTypeMismatchException extends InvalidParameterException {
    private IPAddress address;
    /**
     * The range's base address in IPRange.contains, or the receiver in IPAddress.compareTo.
     */
    private IPAddress expected;

    public IPAddressTypeMismatchException(IPAddress address, IPAddress expected) {
        super("IP address type mismatch, got IPv" + address.getVersion() + ", expected IPv" + expected.getVersion());
        this.address = address;
        this.expected = expected;
    }

    public IPAddress getAddress() {
        return address;
    }

    public IPAddress getExpected() {
        return expected;
    }
}
