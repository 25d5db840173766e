/*
 * Map that keeps a private HashMap copy of its entries. Every with* method goes through
 * withChange, which copies the entries, applies one Map operation to the copy and wraps it, so the
 * receiver stays as it was. Reads delegate to the copy, and the key, value and entry views are
 * wrapped unmodifiable, so callers cannot change the entries through them.
 */
package com.prinotix.webcomponents.immutable;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Consumer;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

/**
 * Holds a copy of the map it is given. AbstractMap throws on put, and the views are unmodifiable.
 */
@ParametersAreNonnullByDefault
@Immutable
public class ImmutableHashMap<K, V> extends AbstractMap<K, V> implements ImmutableMap<K, V> {
    private final Map<K, V> entries;

    public ImmutableHashMap() {
        // The empty map is not a HashMap, but withChange copies it into one before any change.
        this.entries = Collections.emptyMap();
    }

    public ImmutableHashMap(Map<? extends K, ? extends V> entries) {
        this.entries = new HashMap<>(entries);
    }

    /**
     * The copy made here is copied again by the constructor; the values that put or remove return
     * inside the lambda are dropped.
     */
    private ImmutableHashMap<K, V> withChange(Consumer<Map<K, V>> change) {
        Map<K, V> newEntries = new HashMap<>(entries);
        change.accept(newEntries);
        return new ImmutableHashMap<>(newEntries);
    }

    @Override
    public ImmutableMap<K, V> withPut(K key, V value) {
        return withChange(map -> map.put(key, value));
    }

    @Override
    public ImmutableMap<K, V> withPutIfAbsent(K key, V value) {
        // If the key already has a non-null value, the copy equals this map.
        return withChange(map -> map.putIfAbsent(key, value));
    }

    @Override
    public ImmutableMap<K, V> withCompute(K key, BiFunction<? super K, ? super V, ? extends V> remappingFunction) {
        // A function that returns null removes the key from the copy, as HashMap.compute does.
        return withChange(map -> map.compute(key, remappingFunction));
    }

    @Override
    public ImmutableMap<K, V> withRemove(Object key) {
        return withChange(map -> map.remove(key));
    }

    @Override
    public V get(Object key) {
        return entries.get(key);
    }

    @Override
    public boolean containsKey(Object key) {
        return entries.containsKey(key);
    }

    @Override
    public int size() {
        return entries.size();
    }

    @Override
    public Set<K> keySet() {
        return Collections.unmodifiableSet(entries.keySet());
    }

    @Override
    public Collection<V> values() {
        return Collections.unmodifiableCollection(entries.values());
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        // Wrapping the whole map also makes Entry.setValue throw, which an unmodifiable set of the
        // live entries would still allow.
        return Collections.unmodifiableMap(entries).entrySet();
    }
}
