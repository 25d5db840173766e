package com.prinotix.webcomponents.net;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

@ParametersAreNonnullByDefault
@Immutable
public final class IPv4Address extends IPAddress {
    @Override
    public int getVersion() {
        return 4;
    }

    /**
     * Compiled on first construction and then shared by every instance.
     */
    private static Pattern pattern;

    /**
     * Filled by the constructor and never changed afterwards.
     */
    private int[] parts = new int[] {0,0,0,0};

    public IPv4Address(String address) throws InvalidIPAddressFormatException {
        Objects.requireNonNull(address, "The 'address' parameter for new IPv4Address(String address) must not be null.");
        if (pattern == null) {
            pattern = Pattern.compile("\\A(?<part0>[0-9]{1,3})\\.(?<part1>[0-9]{1,3})\\.(?<part2>[0-9]{1,3})\\.(?<part3>[0-9]{1,3})\\z");
        }

        Matcher matcher = pattern.matcher(address);

        if (!matcher.matches()) {
            throw new InvalidIPAddressFormatException(address);
        }

        parts[0] = Integer.parseInt(matcher.group("part0"));
        parts[1] = Integer.parseInt(matcher.group("part1"));
        parts[2] = Integer.parseInt(matcher.group("part2"));
        parts[3] = Integer.parseInt(matcher.group("part3"));

        for (int i=0;i<4;i++) {
            if (parts[i] > 255) {
                throw new InvalidIPAddressFormatException(address);
            }
        }
    }

    @Override
    public String toString() {
        return String.valueOf(parts[0]) + '.' + String.valueOf(parts[1]) + '.' + String.valueOf(parts[2]) + '.' + String.valueOf(parts[3]);
    }

    @Override
    public String getAsBinary() {
        return getAsBinary(32);
    }

    @Override
    public String getAsBinary(int mask) {
        if (mask < 0 || mask > 32) {
            throw new InvalidNetworkMaskException(mask);
        }

        StringBuilder binary = new StringBuilder();
        for(int i=0;i<4;i++) {
            // Each octet is left-padded to 8 bits: 5 gives "101" and then "00000101".
            String base2 = Integer.toString(parts[i], 2);

            for (int j=0;j<8-base2.length();j++) {
                binary.append("0");
            }

            binary.append(base2);
        }

        binary = new StringBuilder(binary.substring(0, mask));

        for (int i=mask;i<32;i++) {
            binary.append("0");
        }

        return binary.toString();
    }

    @Override
    public boolean isUnicast() {
        return !isMulticast();
    }

    @Override
    public boolean isMulticast() {
        return isInRange(new IPRange("224.0.0.0", 4));
    }

    @Override
    public boolean isLoopback() {
        return isInRange(new IPRange("127.0.0.0", 8));
    }

    @Override
    public boolean isGloballyRoutable() {
        IPRange[] ipRanges = new IPRange[] {
            new IPRange("10.0.0.0", 8),
            new IPRange("172.16.0.0", 12),
            new IPRange("192.168.0.0", 16),
            new IPRange("169.254.0.0", 16),
            new IPRange("224.0.0.0", 24)
        };

        return (!isInRanges(ipRanges) && !isLoopback());
    }

    @Override
    public DomainName getReverseDomainName() {
		return new DomainName(
			Integer.toString(parts[3]) +
			"." + Integer.toString(parts[2]) +
			"." + Integer.toString(parts[1]) +
			"." + Integer.toString(parts[0]) +
			".in-addr.arpa"
		);
	}
}
