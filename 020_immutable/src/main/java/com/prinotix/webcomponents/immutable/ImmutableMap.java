package com.prinotix.webcomponents.immutable;

import java.util.Map;
import java.util.function.BiFunction;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * A map whose java.util mutators throw UnsupportedOperationException. The with* methods follow
 * their Map counterparts and return the changed copy.
 */
@ParametersAreNonnullByDefault
public interface ImmutableMap<K, V> extends Map<K, V> {
    ImmutableMap<K, V> withPut(K key, V value);

    ImmutableMap<K, V> withPutIfAbsent(K key, V value);

    ImmutableMap<K, V> withCompute(K key, BiFunction<? super K, ? super V, ? extends V> remappingFunction);

    ImmutableMap<K, V> withRemove(Object key);
}
