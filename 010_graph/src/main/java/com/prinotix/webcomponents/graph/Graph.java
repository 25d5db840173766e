/*
 * Base for immutable graphs that holds only the node collection, while subclasses return a new
 * graph from withNode and withoutNode. Node takes its equality and hash code from its value, so
 * nodes with equal values count as the same node.
 */
package com.prinotix.webcomponents.graph;

import com.prinotix.webcomponents.immutable.ImmutableCollection;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public abstract class Graph<VALUETYPE, GRAPHTYPE extends Graph<VALUETYPE,?>> {
    final protected ImmutableCollection<Node<VALUETYPE>> nodes;

    protected Graph(ImmutableCollection<Node<VALUETYPE>> nodes) {
        this.nodes = nodes;
    }

    abstract public Graph<VALUETYPE,GRAPHTYPE> withNode(Node<VALUETYPE> node);
    abstract public Graph<VALUETYPE,GRAPHTYPE> withoutNode(Node<VALUETYPE> node);

    public ImmutableCollection<Node<VALUETYPE>> getNodes() {
        return nodes;
    }

    public static class Node<VALUETYPE> implements Comparable<Node<VALUETYPE>> {
        private final VALUETYPE value;

        public Node(VALUETYPE value) {
            this.value = value;
        }

        public VALUETYPE getValue() {
            return value;
        }

        /**
         * Both equals and hashCode dereference the value, so it must be non-null.
         */
        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Node)) return false;
            return ((Node) o).getValue().equals(value);
        }

        @Override
        public int hashCode() {
            return value.hashCode();
        }

        @Override
        public int compareTo(Node<VALUETYPE> o) {
            // Unequal values that share a hash code compare as 0 here.
            return Integer.compare(hashCode(), o.hashCode());
        }
    }
}
