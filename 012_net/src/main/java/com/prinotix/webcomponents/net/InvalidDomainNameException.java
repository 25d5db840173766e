/*
 * Thrown by DomainName.validate(), getAsIDN() and getAsUTF8() when a name fails the checks or
 * conversion; it keeps the rejected name.
 */
package com.prinotix.webcomponents.net;

import java.security.InvalidParameterException;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

@ParametersAreNonnullByDefault
@Immutable
public class InvalidDomainNameException extends InvalidParameterException {
    private String domainName;

    public InvalidDomainNameException(String domainName) {
        super("Invalid domain name: " + domainName);
        this.domainName = domainName;
    }

    public String getDomainName() {
        return domainName;
    }
}
