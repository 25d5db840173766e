/*
 * Parses colon-hex text, including "::" compression, into eight 16-bit groups. It prints them in
 * full, lowercase and uncompressed, which is the form equals() and hashCode() rely on. The 128-bit
 * string built from the groups drives range membership, while multicast looks at the first group.
 * The reverse name is built nibble by nibble.
 */
package com.prinotix.webcomponents.net;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

@ParametersAreNonnullByDefault
@Immutable
public final class IPv6Address extends IPAddress {
    @Override
    public int getVersion() {
        return 6;
    }

    /**
     * Starts all zero; the "::" case returns with it unchanged.
     */
    private int[] parts = new int[] {0,0,0,0,0,0,0,0};

    public IPv6Address(String address) {
        Objects.requireNonNull(address, "The 'address' parameter for new IPv6Address(String address) must not be null.");

        if (address.equals("::")) {
            return;
        }

        // At least three colon-separated fields are required, each at most four hex digits. A
        // leading or trailing "::" gives one more empty field, so such text may have nine fields.
        String[] addressParts = address.split(":", address.startsWith("::") || address.endsWith("::") ? 9 : 8);

        if (addressParts.length < 3) {
            throw new InvalidIPAddressFormatException(address);
        }

        List<Integer> tmpParts = new ArrayList<>();
        for (String part : addressParts) {
            // Fields longer than four characters, such as "12345", are rejected.
            if (part.length() > 4) {
                throw new InvalidIPAddressFormatException(address);
            }
            // An empty field records two markers (-1), each a zero group; the second empty field of
            // a leading or trailing "::" records none. The second marker seen later expands to fill
            // the groups the text left out; a written "0" is no marker.
            if (part.equals("")) {
                if (tmpParts.isEmpty() || tmpParts.get(tmpParts.size() - 1) != -1) {
                    tmpParts.add(-1);
                    tmpParts.add(-1);
                }
            } else {
                try {
                    // Each field is parsed as hexadecimal; a field like "g1" throws
                    // NumberFormatException and is reported as a format error.
                    tmpParts.add(Integer.valueOf(part, 16));
                } catch (NumberFormatException e) {
                    throw new InvalidIPAddressFormatException(address);
                }
            }
        }

        int i = 0;
        int zeroCount = 0;
        // Second pass over the fields, writing groups into parts in order. For "fe80::1", tmpParts
        // is fe80,-1,-1,1 (size 4): fe80 fills group 0, the first marker fills group 1, the second
        // fills groups 2 to 6 (8-4+1 = 5) and 1 fills group 7.
        for (Integer part : tmpParts) {
            if (part == -1) {
                if (++zeroCount == 2) {
                    // Writes 8 - size + 1 groups. For "::1", the fields "", "", "1" give tmpParts
                    // -1,-1,1 (size 3). The second marker writes 6 groups and the others one each,
                    // ending at 0:0:0:0:0:0:0:1.
                    for (int j = 0; j < 8 - tmpParts.size() + 1; j++) {
                        parts[i++] = 0;
                    }
                } else {
                    parts[i++] = 0;
                }
            } else {
                parts[i++] = part;
            }
        }
    }

    @Override
    public String toString() {
        // Groups are joined without padding or compression, so "fe80::1" prints as
        // "fe80:0:0:0:0:0:0:1".
        StringBuilder address = new StringBuilder();

        for (int i=0;i<8;i++) {
            if (i > 0) {
                address.append(":");
            }

            address.append(Integer.toString(parts[i], 16));
        }

        return address.toString();
    }

    @Override
    public String getAsBinary() {
        return getAsBinary(128);
    }

    @Override
    public String getAsBinary(int mask) {
        if (mask < 0 || mask > 128) {
            throw new InvalidNetworkMaskException(mask);
        }

        StringBuilder binary = new StringBuilder();
        for(int i=0;i<8;i++) {
            String base2 = Integer.toString(parts[i], 2);

            // Each group is left-padded to 16 bits, giving 128 characters in total.
            for (int j=0;j<16-base2.length();j++) {
                binary.append("0");
            }

            binary.append(base2);
        }

        // Keeps the first mask bits and pads with '0' characters back to 128, so addresses in the
        // same prefix compare equal.
        binary = new StringBuilder(binary.substring(0, mask));

        for (int i=mask;i<128;i++) {
            binary.append(0);
        }

        return binary.toString();
    }

    @Override
    public boolean isUnicast() {
        // True only inside 2000::/3, fe80::/10, ::1/128 or fc00::/7, so "::" is not unicast.
        IPRange[] ipRanges = new IPRange[] {
            new IPRange(new IPv6Address("2000::"), 3),
            new IPRange(new IPv6Address("fe80::"), 10),
            new IPRange(new IPv6Address("::1"), 128),
            new IPRange(new IPv6Address("fc00::"), 7),
        };

        return isInRanges(ipRanges);
    }

    @Override
    public boolean isMulticast() {
        // 65280 is 0xff00, so this is true exactly when the first group starts with ff, which is
        // the ff00::/8 block.
        return parts[0] >= 65280;
    }

    @Override
    public boolean isLoopback() {
        // Compares against the canonical text, so ::1 matches however it was written.
        return toString().equals("0:0:0:0:0:0:0:1");
    }

    @Override
    public boolean isGloballyRoutable() {
        // The address must avoid every range in the first list and fall in at least one range of
        // the second.
        IPRange[] globallyRoutableExc = new IPRange[] {
            new IPRange(new IPv6Address("::1"), 128),
            new IPRange(new IPv6Address("fe80::"), 10),
            new IPRange(new IPv6Address("fc00::"), 7),
            new IPRange(new IPv6Address("2001:10::"), 28),
            new IPRange(new IPv6Address("2001:db8::"), 32)
        };

        IPRange[] globallyRoutableAddr = new IPRange[] {
            new IPRange(new IPv6Address("2000::"), 3),
            new IPRange(new IPv6Address("ff0e::"), 16),
            new IPRange(new IPv6Address("ff1e::"), 16)
        };

        return !isInRanges(globallyRoutableExc) && isInRanges(globallyRoutableAddr);
    }

    @Override
    public DomainName getReverseDomainName() {
         // Walks the groups from last to first, pads each to four hex digits and emits its digits
         // in reverse, each followed by a dot. "::1" gives "1." followed by 31 "0." and then
         // "ip6.arpa".
         StringBuilder raw = new StringBuilder();

         for (int i=7;i>=0;i--) {
             StringBuilder part = new StringBuilder(Integer.toString(parts[i], 16));

             for (int j=part.length();j<4;j++) {
                 part.insert(0, "0");
             }

             for (int j=3; j>=0; j--) {
                 raw.append(part.charAt(j)).append(".");
             }
         }

         return new DomainName(raw + "ip6.arpa");
    }
}
