package com.prinotix.webcomponents.net.http.decoder;

import java.util.AbstractMap;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

/**
 * One decoded name and value, in the order the request gave them.
 */
@ParametersAreNonnullByDefault
@Immutable
public class Entry extends AbstractMap.SimpleImmutableEntry<String, String> {
    public Entry(String key, String value) {
        super(key, value);
    }
}
