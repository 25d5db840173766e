/*
 * Covers both masks out of range for their version and mask text that is not a number.
 */
package com.prinotix.webcomponents.net;

import java.security.InvalidParameterException;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

@ParametersAreNonnullByDefault
@Immutable
public class InvalidNetworkMaskException extends InvalidParameterException {
    private String mask;

    public InvalidNetworkMaskException(int mask) {
        // Numeric masks are stored as their decimal text, so getMask() returns a String in both
        // cases.
        this(String.valueOf(mask));
    }

    public InvalidNetworkMaskException(String mask) {
        super("Invalid IP mask: " + mask);
        this.mask = mask;
    }

    public String getMask() {
        return mask;
    }
}
