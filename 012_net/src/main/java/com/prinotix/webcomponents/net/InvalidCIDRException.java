/*
 * Thrown by IPRange(String) when the text does not split on "/" into exactly an address and a
 * mask; it keeps the original text.
 */
package com.prinotix.webcomponents.net;

import java.security.InvalidParameterException;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

@ParametersAreNonnullByDefault
@Immutable
public class InvalidCIDRException extends InvalidParameterException {
    private final String cidr;

    public InvalidCIDRException(String cidr) {
        super("Invalid CIDR: " + cidr);
        this.cidr = cidr;
    }

    public String getCidr() {
        return cidr;
    }
}
