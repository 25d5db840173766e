/*
 * List that copies its elements once when built and keeps them unchanged from then on. Each with*
 * method copies the current elements into a new ArrayList, applies one change there and wraps the
 * result in a new ImmutableArrayList, leaving this instance as it was. Reads go straight to the
 * private copy, and the java.util mutators inherited from AbstractList throw.
 */
package com.prinotix.webcomponents.immutable;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.UnaryOperator;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

/**
 * Holds a copy of the elements it is given. AbstractList throws on every java.util mutator.
 */
@ParametersAreNonnullByDefault
@Immutable
public class ImmutableArrayList<T> extends AbstractList<T> implements ImmutableList<T> {
    private final List<T> elements;

    /**
     * Shares the JDK empty list, which nothing here ever writes to.
     */
    public ImmutableArrayList() {
        this.elements = Collections.emptyList();
    }

    public ImmutableArrayList(Collection<? extends T> elements) {
        // Copying means later changes to the passed collection do not show in this list.
        this.elements = new ArrayList<>(elements);
    }

    @Override
    public T get(int index) {
        return elements.get(index);
    }

    @Override
    public int size() {
        return elements.size();
    }

    @Override
    public ImmutableList<T> withAdd(T element) {
        // Appending is inserting at the current size: a list of size 2 inserts at index 2.
        return withAdd(elements.size(), element);
    }

    @Override
    public ImmutableList<T> withAdd(int index, T element) {
        List<T> newElements = new ArrayList<>(elements);
        // An index outside 0..size makes ArrayList throw IndexOutOfBoundsException before any new
        // list is made.
        newElements.add(index, element);
        // The constructor copies newElements again, so each change costs two copies of the list.
        return new ImmutableArrayList<>(newElements);
    }

    @Override
    public ImmutableList<T> withAddAll(Collection<? extends T> addedElements) {
        List<T> newElements = new ArrayList<>(elements);
        newElements.addAll(addedElements);
        return new ImmutableArrayList<>(newElements);
    }

    @Override
    public ImmutableList<T> withRemove(Object element) {
        List<T> newElements = new ArrayList<>(elements);
        // Only the first equal element goes; if none is equal, an equal copy is returned rather
        // than this.
        newElements.remove(element);
        return new ImmutableArrayList<>(newElements);
    }

    @Override
    public ImmutableList<T> withReplaceAll(UnaryOperator<T> operator) {
        List<T> newElements = new ArrayList<>(elements);
        newElements.replaceAll(operator);
        return new ImmutableArrayList<>(newElements);
    }
}
