/*
 * List contract whose changes return new lists: it narrows the with* return types of
 * ImmutableCollection to ImmutableList and adds indexed insert, bulk append and replace-all.
 */
package com.prinotix.webcomponents.immutable;

import java.util.Collection;
import java.util.List;
import java.util.function.UnaryOperator;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface ImmutableList<T> extends List<T>, ImmutableCollection<T> {
    @Override
    ImmutableList<T> withAdd(T element);

    ImmutableList<T> withAdd(int index, T element);

    ImmutableList<T> withAddAll(Collection<? extends T> elements);

    /**
     * Removes the first element equal to the given one, if any.
     */
    @Override
    ImmutableList<T> withRemove(Object element);

    /**
     * Applies the operator to each element, giving a list of the same size.
     */
    ImmutableList<T> withReplaceAll(UnaryOperator<T> operator);
}
