/*
 * Sorts a directed graph into layers by taking all current root nodes as one layer and removing
 * them with their edges, which can expose new roots; nodes left when no root remains mean a cycle.
 */
package com.prinotix.webcomponents.graph;

import com.prinotix.webcomponents.immutable.ImmutableArrayList;
import com.prinotix.webcomponents.immutable.ImmutableList;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class TopologicSorter {
    public <VALUETYPE> ImmutableList<ImmutableList<Graph.Node<VALUETYPE>>> topologicSort (DirectedGraph<VALUETYPE> graph)
    throws CycleDetectedException {
        ImmutableList<ImmutableList<Graph.Node<VALUETYPE>>> result = new ImmutableArrayList<>();
        // Example: edges A->B, A->C and B->C give [[A], [B], [C]]; an empty graph gives an empty
        // list.
        while (!graph.getRootNodes().isEmpty()) {
            ImmutableList<Graph.Node<VALUETYPE>> rootNodes = graph.getRootNodes();
            result = result.withAdd(rootNodes);
            for (Graph.Node node : rootNodes) {
                graph = graph.withoutNode(node);
            }
        }

        if (graph.getNodes().size() > 0) {
            throw new CycleDetectedException();
        }

        return result;
    }

    public static class CycleDetectedException extends RuntimeException {

    }
}
