/*
 * Common base for IPv4 and IPv6 addresses. Subclasses supply the text form, a fixed-width bit
 * string, the classification tests, the reverse name and the version. Range checks hand off to
 * IPRange.contains, which throws IPAddressTypeMismatchException when versions differ; the
 * isInRanges variants catch that, so ranges of the other version are just skipped. Equality and
 * hashing use the version plus the canonical toString(), and ordering compares bit strings.
 */
package com.prinotix.webcomponents.net;

import java.security.InvalidParameterException;
import java.util.Collection;
import java.util.Objects;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

@ParametersAreNonnullByDefault
@Immutable
public abstract class IPAddress implements Comparable {
    public abstract String toString();
    public abstract String getAsBinary();
    public abstract String getAsBinary(int mask);
    public abstract boolean isUnicast();
    public abstract boolean isMulticast();
    public abstract boolean isLoopback();
    public abstract boolean isGloballyRoutable();
    public abstract DomainName getReverseDomainName();
    public abstract int getVersion();

    /**
     * The text is parsed as CIDR ("address/mask"). Unlike isInRanges, a version mismatch here
     * propagates to the caller.
     */
    final public boolean isInRange(String range) {
        return isInRange(new IPRange(range));
    }

    final public boolean isInRange(IPRange range) {
        Objects.requireNonNull(range, "The IPRange parameter specified for " + getClass().getName() + "::isInRange must not be null.");
        return range.contains(this);
    }

    /**
     * Returns at the first range containing this address; an empty collection gives false.
     */
    final public boolean isInRanges(Collection<IPRange> ranges) {
        Objects.requireNonNull(ranges, "The 'ranges' collection parameter specified for " + getClass().getName() + "::isInRanges must not be null.");
        for (IPRange range : ranges) {
            try {
                if (isInRange(range)) {
                    return true;
                }
            } catch (IPAddressTypeMismatchException e) {
            }
        }
        return false;
    }

    /**
     * Each string is parsed as CIDR inside the loop. Only type mismatches are caught, so a
     * malformed entry reached before any match throws its parse exception.
     */
    final public boolean isInRanges(String[] ranges) {
        for (String range : ranges) {
            try {
                if (isInRange(new IPRange(range))) {
                    return true;
                }
            } catch (IPAddressTypeMismatchException e) {
            }
        }
        return false;
    }

    final public boolean isInRanges(IPRange... ranges) {
        for (IPRange range : ranges) {
            try {
                if (isInRange(range)) {
                    return true;
                }
            } catch (IPAddressTypeMismatchException e) {
            }
        }
        return false;
    }

    final public boolean equals(Object address) {
        // Relies on subclasses printing one canonical form, so IPv6 text "::1" and
        // "0:0:0:0:0:0:0:1" produce equal objects.
        return address instanceof IPAddress && ((IPAddress) address).getVersion() == getVersion() && address.toString().equals(toString());
    }

    final public int hashCode() {
        return toString().hashCode();
    }

    final public int compareTo(Object address) {
        if (!(address instanceof IPAddress)) {
            throw new InvalidParameterException();
        }

        IPAddress ipAddress = (IPAddress) address;

        if (ipAddress.getVersion() != getVersion()) {
            throw new IPAddressTypeMismatchException(ipAddress, this);
        }

        return getAsBinary().compareTo(ipAddress.getAsBinary());
    }

    final public static IPAddress getFromString(String address) throws InvalidIPAddressFormatException {
        Objects.requireNonNull(address, "The 'address' parameter specified for IPAddress::getFromString must not be null.");
        try {
            return new IPv6Address(address);
        } catch (InvalidIPAddressFormatException e) {
            return new IPv4Address(address);
        }
    }
}
