/*
 * Network range held as a base address plus a prefix length, built from an address and a mask or
 * from CIDR text. The mask is checked against the address version. contains() compares the first
 * mask bits of both addresses through getAsBinary(mask), which zeroes every later bit.
 */
package com.prinotix.webcomponents.net;

import java.util.Objects;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

@ParametersAreNonnullByDefault
@Immutable
public class IPRange {
    private IPAddress address;
    private int mask;

    public IPRange(String address, int mask) throws InvalidIPAddressFormatException, InvalidNetworkMaskException {
        Objects.requireNonNull(address, "The 'address' parameter for new IPRange(String address, int mask) must not be null.");
        this.address = IPAddress.getFromString(address);

        this.mask = mask;
        validateMask(this.address, mask);
    }

    public IPRange(IPAddress address, int mask) throws InvalidNetworkMaskException {
        Objects.requireNonNull(address, "The 'address' parameter for new IPRange(IPAddress address, int mask) must not be null.");
        this.address = address;
        this.mask = mask;
        validateMask(this.address, mask);
    }

    public IPRange(String cidr) throws InvalidIPAddressFormatException, InvalidNetworkMaskException {
        Objects.requireNonNull(cidr, "The 'cidr' parameter for new IPRange(String cidr) must not be null.");
        String[] addressParts = cidr.split("/", -1);
        address = IPAddress.getFromString(addressParts[0]);

        if (addressParts.length != 2) {
            throw new InvalidCIDRException(cidr);
        }

        try {
            mask = Integer.parseInt(addressParts[1]);
        } catch(NumberFormatException e) {
            throw new InvalidNetworkMaskException(addressParts[1]);
        }

        validateMask(address, mask);
    }

    private void validateMask(IPAddress address, int mask) throws InvalidNetworkMaskException {
        // The upper limit follows the version: 32 for IPv4 and 128 for IPv6. A negative mask is
        // rejected for both.
        if (mask < 0 || (address.getVersion() == 4 && mask > 32) || (address.getVersion() == 6 && mask > 128)) {
            throw new InvalidNetworkMaskException(mask);
        }
    }

    public boolean contains(IPAddress address) {
        Objects.requireNonNull(address, "The 'address' parameter for IPRange::contains must not be null.");
        if (this.address.getVersion() != address.getVersion()) {
            throw new IPAddressTypeMismatchException(address, this.address);
        }
        return address.getAsBinary(mask).equals(this.address.getAsBinary(mask));
    }

    public String toString() {
        return address.toString() + '/' + mask;
    }
}
