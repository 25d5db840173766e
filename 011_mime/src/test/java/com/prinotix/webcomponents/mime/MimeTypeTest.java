package com.prinotix.webcomponents.mime;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class MimeTypeTest {
    @Test
    void matchesWildcardsTreesAndSuffixes() {
        MimeType type = new MimeType("application/vnd.api+json");
        assertTrue(type.matches("*/*"));
        assertTrue(type.matches("application/*"));
        assertTrue(type.matches("application/*+json"));
        assertTrue(type.matches("application/vnd.api+json"));
        assertTrue(type.matches("application/vnd.api+*"));
        assertFalse(type.matches("application/*+xml"));
        assertFalse(type.matches("application/api+json"));
        assertFalse(type.matches("application/vnd.other+json"));
        assertFalse(type.matches("text/*"));
        assertFalse(new MimeType("application/json").matches("application/vnd.json"));
    }

    @Test
    void malformedTypesFail() {
        assertThrows(IllegalArgumentException.class, () -> new MimeType("text"));
        assertThrows(IllegalArgumentException.class, () -> new MimeType("text", "a.b", "html", ""));
    }
}
