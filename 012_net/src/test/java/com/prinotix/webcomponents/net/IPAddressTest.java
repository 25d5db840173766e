package com.prinotix.webcomponents.net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.Test;

class IPAddressTest {
    @Test
    void ipv4() {
        IPAddress address = IPAddress.getFromString("192.168.1.20");
        assertEquals(4, address.getVersion());
        assertEquals("192.168.1.20", address.toString());
        assertTrue(address.isInRange("192.168.0.0/16"));
        assertFalse(address.isInRange("192.168.2.0/24"));
        assertFalse(address.isGloballyRoutable());
        assertTrue(IPAddress.getFromString("8.8.8.8").isGloballyRoutable());
        assertTrue(IPAddress.getFromString("127.0.0.1").isLoopback());
        assertEquals("20.1.168.192.in-addr.arpa", address.getReverseDomainName().toString());
        assertTrue(IPAddress.getFromString("10.0.0.1").compareTo(IPAddress.getFromString("10.0.0.2")) < 0);
        List<IPAddress> addresses = new ArrayList<>(List.of(IPAddress.getFromString("10.0.0.9"), IPAddress.getFromString("10.0.0.1"), IPAddress.getFromString("10.0.0.5")));
        Collections.sort(addresses);
        assertEquals("[10.0.0.1, 10.0.0.5, 10.0.0.9]", addresses.toString());
    }

    @Test
    void ipv6() {
        IPAddress address = IPAddress.getFromString("2001:db8::1");
        assertEquals(6, address.getVersion());
        assertEquals("2001:db8:0:0:0:0:0:1", address.toString());
        assertEquals("2001:0:0:1:0:0:0:5", IPAddress.getFromString("2001:0:0:1::5").toString());
        assertTrue(address.isInRange("2001:db8::/32"));
        assertFalse(address.isGloballyRoutable());
        assertTrue(IPAddress.getFromString("2a00:1450::1").isGloballyRoutable());
        assertTrue(IPAddress.getFromString("::1").isLoopback());
        assertEquals(1, new HashSet<>(List.of(IPAddress.getFromString("::1"), IPAddress.getFromString("0:0::1"))).size());
        assertTrue(IPAddress.getFromString("ff00::1").isMulticast());
        assertFalse(IPAddress.getFromString("fe80::1").isMulticast());
        assertEquals(
            "1.0.0.0.0.0.0.0.0.0.0.0.0.0.0.0.0.0.0.0.0.0.0.0.8.b.d.0.1.0.0.2.ip6.arpa",
            address.getReverseDomainName().toString()
        );
        assertThrows(IPAddressTypeMismatchException.class, () -> address.isInRange("10.0.0.0/8"));
    }

    @Test
    void domainNames() {
        assertTrue(new DomainName("www.example.com.").isValid());
        assertTrue(new DomainName("_sip._tcp.example.com").isValid());
        assertFalse(new DomainName("a..example.com").isValid());
        assertFalse(new DomainName("-a.example.com").isValid());
        assertThrows(InvalidDomainNameException.class, () -> new DomainName("a_.com").validate());
    }

    @Test
    void malformedTextFails() {
        assertThrows(InvalidIPAddressFormatException.class, () -> IPAddress.getFromString("256.1.1.1"));
        assertThrows(InvalidIPAddressFormatException.class, () -> IPAddress.getFromString("example.com"));
        assertThrows(InvalidIPAddressFormatException.class, () -> IPAddress.getFromString("2001:db8::12345"));
        assertThrows(InvalidNetworkMaskException.class, () -> new IPRange("10.0.0.0/33"));
        assertThrows(InvalidCIDRException.class, () -> new IPRange("10.0.0.0"));
    }
}
