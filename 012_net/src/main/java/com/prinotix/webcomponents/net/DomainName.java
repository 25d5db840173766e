/*
 * Immutable holder for domain name text that accepts any non-null string and checks it only on
 * request. isValid() strips one trailing dot, limits the ASCII (IDN) form to 255 characters, and
 * requires every dot-separated label to be non-empty, at most 63 ASCII characters and to match the
 * label pattern. getAsIDN() and getAsUTF8() validate first and then convert with java.net.IDN,
 * reporting failures as InvalidDomainNameException.
 */
package com.prinotix.webcomponents.net;

import java.net.IDN;
import java.util.Objects;
import java.util.regex.Pattern;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

@ParametersAreNonnullByDefault
@Immutable
public class DomainName {
    /**
     * A label may start with "xn--" or "_"; after that it must be letters and digits, split by
     * single "-" or "_". So "a-b" passes, while "-a", "a-" and "a--b" fail.
     */
    private final static Pattern domainPartPattern = Pattern.compile("\\A(xn--|_|)[a-zA-Z0-9]+([-_][a-zA-Z0-9]+)*\\Z");

    private final String domain;

    public DomainName(String domain) {
        Objects.requireNonNull(domain, "The 'domain' parameter for new DomainName() must not be null.");
        this.domain = domain;
    }

    public String getDomain() {
        return domain;
    }

    @Override
    public String toString() {
        return getDomain();
    }

    public DomainName withoutTrailingDot() {
        // Only one dot is removed, so "a.b.." becomes "a.b.".
        return new DomainName(domain.replaceAll("\\.\\Z", ""));
    }

    public DomainName withTrailingDot() {
        // Gives exactly one trailing dot: both "a.b" and "a.b." become "a.b.".
        return new DomainName(domain.replaceAll("\\.\\Z", "") + ".");
    }

    public DomainName getAsIDN() throws InvalidDomainNameException {
        validate();
        try {
            return new DomainName(IDN.toASCII(domain));
        } catch (IllegalArgumentException e) {
            throw new InvalidDomainNameException(domain);
        }
    }

    public DomainName getAsUTF8() throws InvalidDomainNameException {
        validate();
        try {
            return new DomainName(IDN.toUnicode(domain));
        } catch (IllegalArgumentException e) {
            throw new InvalidDomainNameException(domain);
        }
    }

    public void validate() throws InvalidDomainNameException {
        if (!isValid()) {
            throw new InvalidDomainNameException(domain);
        }
    }

    public boolean isValid() {
        try {
            if (IDN.toASCII(withoutTrailingDot().toString()).length() > 255) {
                return false;
            }

            // The -1 limit keeps trailing empty strings. "a..b" and "a.b.." (which becomes "a.b.")
            // therefore both yield an empty label and are rejected below. An empty domain yields
            // one empty label.
            String[] domainParts = withoutTrailingDot().toString().split("\\.", -1);

            if (domainParts.length == 0) {
                return false;
            }

            for (String domainPart : domainParts) {
                if (domainPart.isEmpty()) {
                    return false;
                }

                // Each label is converted on its own, so a Unicode label is length-checked and
                // pattern-matched in its "xn--" form.
                domainPart = IDN.toASCII(domainPart);

                if (domainPart.length() > 63) {
                    return false;
                }

                if (!domainPartPattern.matcher(domainPart).matches()) {
                    return false;
                }
            }

            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
