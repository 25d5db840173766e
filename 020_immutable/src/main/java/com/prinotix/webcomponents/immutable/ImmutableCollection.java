package com.prinotix.webcomponents.immutable;

import java.util.Collection;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * A collection whose java.util mutators throw UnsupportedOperationException. Changes go through the
 * with* methods, which return a changed copy and leave this one as it is.
 */
@ParametersAreNonnullByDefault
public interface ImmutableCollection<T> extends Collection<T> {
    ImmutableCollection<T> withAdd(T element);

    ImmutableCollection<T> withRemove(Object element);
}
