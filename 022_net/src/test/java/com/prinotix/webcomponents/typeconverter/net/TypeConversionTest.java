/*
 * Tests the default converter chain turning text into numbers, primitives, enums, files, UUIDs and
 * dates, and that IPAddress works only once NetTypeConverterPlugin is added. Malformed text and a
 * type no converter produces are both expected to fail with TypeConversionFailedException.
 */
package com.prinotix.webcomponents.typeconverter.net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.prinotix.webcomponents.net.IPAddress;
import com.prinotix.webcomponents.net.IPv4Address;
import com.prinotix.webcomponents.typeconverter.TypeConversionFailedException;
import com.prinotix.webcomponents.typeconverter.TypeConverterChain;
import com.prinotix.webcomponents.typeconverter.builtin.DefaultTypeConverterChain;

import java.io.File;
import java.time.LocalDate;
import java.util.UUID;

import org.junit.jupiter.api.Test;

public class TypeConversionTest {
    /**
     * toString returns lower-case text unlike the constant name RED, and the test expects "red" to
     * convert to RED while "blue" fails.
     */
    public enum Color {
        RED;

        @Override
        public String toString() {
            return "red";
        }
    }

    private final TypeConverterChain chain = DefaultTypeConverterChain.defaultChain();

    @Test
    void textBecomesTypedValues() {
        UUID uuid = UUID.randomUUID();
        assertEquals(42, chain.convert("42", Integer.class));
        // int.class checks that a primitive target type is handled, not only its boxed class.
        assertEquals(42, (int) chain.convert("42", int.class));
        assertEquals(Color.RED, chain.convert("red", Color.class));
        assertEquals(new File("/tmp/x"), chain.convert("/tmp/x", File.class));
        assertEquals(uuid, chain.convert(uuid.toString(), UUID.class));
        assertEquals(LocalDate.of(2026, 12, 18), chain.convert("2026-12-18", LocalDate.class));
        assertEquals(
            new IPv4Address("127.0.0.1"),
            chain.withAddedPlugin(new NetTypeConverterPlugin()).convert("127.0.0.1", IPAddress.class)
        );
    }

    @Test
    void malformedTextAndMissingConvertersFail() {
        assertThrows(TypeConversionFailedException.class, () -> chain.convert("4x2", Integer.class));
        assertThrows(TypeConversionFailedException.class, () -> chain.convert("blue", Color.class));
        // Without the net plugin no converter produces IPAddress, so this fails too.
        assertThrows(TypeConversionFailedException.class, () -> chain.convert("127.0.0.1", IPAddress.class));
        // With the plugin present the converter is found, but the text is malformed, so its
        // wrapped exception is what is thrown.
        assertThrows(TypeConversionFailedException.class,
            () -> chain.withAddedPlugin(new NetTypeConverterPlugin()).convert("300.0.0.1", IPAddress.class));
    }
}
