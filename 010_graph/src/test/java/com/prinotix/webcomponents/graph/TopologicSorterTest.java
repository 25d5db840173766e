package com.prinotix.webcomponents.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class TopologicSorterTest {
    private final Graph.Node<String> a = new Graph.Node<>("A");
    private final Graph.Node<String> b = new Graph.Node<>("B");
    private final Graph.Node<String> c = new Graph.Node<>("C");

    @Test
    void sortsIntoLayers() {
        DirectedGraph<String> graph = new DirectedGraph<String>()
            .withNode(a).withNode(b).withNode(c)
            .withEdge(new DirectedGraph.Edge<>(a, b))
            .withEdge(new DirectedGraph.Edge<>(a, c))
            .withEdge(new DirectedGraph.Edge<>(b, c));
        assertEquals(List.of(List.of("A"), List.of("B"), List.of("C")), sortedValues(graph));
    }

    private static List<List<String>> sortedValues(DirectedGraph<String> graph) {
        return new TopologicSorter().topologicSort(graph).stream()
            .map(layer -> layer.stream().map(Graph.Node::getValue).collect(Collectors.toList()))
            .collect(Collectors.toList());
    }

    @Test
    void equalNodesStandForTheSameNode() {
        DirectedGraph<String> graph = new DirectedGraph<String>().withNode(a).withNode(b)
            .withEdge(new DirectedGraph.Edge<>(new Graph.Node<>("B"), new Graph.Node<>("A")));
        assertEquals(List.of(List.of("B"), List.of("A")), sortedValues(graph));
        List<String> leaves = graph.withNode(new Graph.Node<>("B")).getLeafNodes().stream()
            .map(Graph.Node::getValue).collect(Collectors.toList());
        assertEquals(List.of("A"), leaves);
        DirectedGraph<String> cycle = graph.withEdge(new DirectedGraph.Edge<>(new Graph.Node<>("A"), new Graph.Node<>("B")));
        assertThrows(TopologicSorter.CycleDetectedException.class, () -> new TopologicSorter().topologicSort(cycle));
    }

    @Test
    void cycleAndForeignEdgeFail() {
        DirectedGraph<String> graph = new DirectedGraph<>(
            List.of(a, b, c),
            List.of(new DirectedGraph.Edge<>(a, b), new DirectedGraph.Edge<>(b, c), new DirectedGraph.Edge<>(c, b))
        );
        assertThrows(TopologicSorter.CycleDetectedException.class, () -> new TopologicSorter().topologicSort(graph));
        assertThrows(IllegalArgumentException.class,
            () -> new DirectedGraph<String>().withNode(a).withEdge(new DirectedGraph.Edge<>(a, b)));
    }
}
