/*
 * Immutable directed graph that holds its nodes, its edges and two caches mapping each node to the
 * edges that end at it and the edges that start from it. The public constructor checks each edge
 * against the node set and builds both caches from scratch. The with/without methods instead copy
 * the caches with only the touched entries changed and pass them to the private constructor,
 * returning a new graph rather than changing this one. Root and leaf queries read the caches.
 */
package com.prinotix.webcomponents.graph;

import com.prinotix.webcomponents.immutable.ImmutableArrayList;
import com.prinotix.webcomponents.immutable.ImmutableCollection;
import com.prinotix.webcomponents.immutable.ImmutableHashMap;
import com.prinotix.webcomponents.immutable.ImmutableList;
import com.prinotix.webcomponents.immutable.ImmutableMap;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class DirectedGraph<VALUETYPE> extends Graph<VALUETYPE,DirectedGraph<VALUETYPE>> {
    private ImmutableCollection<Edge<VALUETYPE>> edges;
    /**
     * Keyed by every node of the graph, each entry listing the edges whose to-node is that key;
     * getRootNodes and withoutNode call get on it without a null check, so every node needs an
     * entry.
     */
    private ImmutableMap<Node<VALUETYPE>, ImmutableList<Edge<VALUETYPE>>> inboundEdges;
    /**
     * Same shape as inboundEdges but keyed by from-node; getLeafNodes depends on every node having
     * an entry here too.
     */
    private ImmutableMap<Node<VALUETYPE>, ImmutableList<Edge<VALUETYPE>>> outboundEdges;

    public DirectedGraph() {
        this(Collections.emptyList(), Collections.emptyList());
    }

    /**
     * Every edge is validated before the caches are built, so an edge naming a node outside nodes
     * throws InvalidParameterException and no graph is made. Example: nodes A, B and edge A->B
     * give inbound {A: [], B: [A->B]} and outbound {A: [A->B], B: []}.
     */
    public DirectedGraph(Collection<Node<VALUETYPE>> nodes, Collection<Edge<VALUETYPE>> edges) {
        super(new ImmutableArrayList<>(nodes));
        edges.forEach(this::validateEdge);
        this.edges = new ImmutableArrayList<>(edges);
        this.inboundEdges = createEdgeCache(this.nodes, this.edges, Edge::getToNode);
        this.outboundEdges = createEdgeCache(this.nodes, this.edges, Edge::getFromNode);
    }

    /**
     * Takes ready-made collections and caches as they are, without validation, so callers must
     * pass caches that match the nodes and edges.
     */
    private DirectedGraph(ImmutableCollection<Node<VALUETYPE>> nodes, ImmutableCollection<Edge<VALUETYPE>> edges, ImmutableMap<Node<VALUETYPE>, ImmutableList<Edge<VALUETYPE>>> inboundEdges, ImmutableMap<Node<VALUETYPE>, ImmutableList<Edge<VALUETYPE>>> outboundEdges) {
        super(nodes);
        this.edges = edges;
        this.inboundEdges = inboundEdges;
        this.outboundEdges = outboundEdges;
    }

    /**
     * Groups the edges by the node the mapping function selects; every node gets an entry, even without edges.
     */
    private ImmutableMap<Node<VALUETYPE>, ImmutableList<Edge<VALUETYPE>>> createEdgeCache(ImmutableCollection<Node<VALUETYPE>> nodes, ImmutableCollection<Edge<VALUETYPE>> edges, Function<? super Edge<VALUETYPE>, ? extends Node<VALUETYPE>> mappingFunction) {
        // Grouping only creates keys for nodes that appear on the selected side of some edge, so
        // the next step adds an empty list for each remaining node.
        Map<Node<VALUETYPE>, List<Edge<VALUETYPE>>> optimizedEdges = edges.stream().collect(Collectors.groupingByConcurrent(
                mappingFunction,
                Collectors.toList()
        ));
        nodes.forEach((node)->{ optimizedEdges.putIfAbsent(node, new ArrayList<>()); });
        // Each mutable grouped list is wrapped in an ImmutableArrayList before the map itself is
        // wrapped.
        return new ImmutableHashMap<>(optimizedEdges.keySet().stream().collect(Collectors.toMap(
                (node) -> node,
                (node) -> new ImmutableArrayList<>(optimizedEdges.get(node))
        )));
    }

    private boolean isValidEdge(Edge edge) {
        return nodes.contains(edge.getFromNode()) && nodes.contains(edge.getToNode());
    }

    private void validateEdge(Edge edge) throws InvalidParameterException {
        if (!isValidEdge(edge)) {
            throw new InvalidParameterException("The graph does not contain the nodes specified in the edge.");
        }
    }

    /**
     * The withPutIfAbsent step makes sure an entry exists before get is called on it; the node
     * collection is passed on unchanged because an edge adds no nodes.
     */
    public DirectedGraph<VALUETYPE> withEdge(Edge<VALUETYPE> edge) {
        validateEdge(edge);

        ImmutableMap<Node<VALUETYPE>,ImmutableList<Edge<VALUETYPE>>> newInboundEdges = inboundEdges.withPutIfAbsent(edge.getToNode(), new ImmutableArrayList<>());
        newInboundEdges = newInboundEdges.withPut(edge.getToNode(), newInboundEdges.get(edge.getToNode()).withAdd(edge));

        ImmutableMap<Node<VALUETYPE>,ImmutableList<Edge<VALUETYPE>>> newOutboundEdges = outboundEdges.withPutIfAbsent(edge.getFromNode(), new ImmutableArrayList<>());
        newOutboundEdges = newOutboundEdges.withPut(edge.getFromNode(), newOutboundEdges.get(edge.getFromNode()).withAdd(edge));

        return new DirectedGraph<VALUETYPE>(
                nodes,
                edges.withAdd(edge),
                newInboundEdges,
                newOutboundEdges
        );
    }

    /**
     * Validation only checks that both endpoints are in the graph, not that the edge itself is
     * present.
     */
    public DirectedGraph<VALUETYPE> withoutEdge(Edge<VALUETYPE> edge) {
        validateEdge(edge);

        ImmutableMap<Node<VALUETYPE>,ImmutableList<Edge<VALUETYPE>>> newInboundEdges = inboundEdges.withPutIfAbsent(edge.getToNode(), new ImmutableArrayList<>());
        newInboundEdges = newInboundEdges.withPut(edge.getToNode(), newInboundEdges.get(edge.getToNode()).withRemove(edge));

        ImmutableMap<Node<VALUETYPE>,ImmutableList<Edge<VALUETYPE>>> newOutboundEdges = outboundEdges.withPutIfAbsent(edge.getFromNode(), new ImmutableArrayList<>());
        newOutboundEdges = newOutboundEdges.withPut(edge.getFromNode(), newOutboundEdges.get(edge.getFromNode()).withRemove(edge));

        return new DirectedGraph<VALUETYPE>(
                nodes,
                edges.withRemove(edge),
                newInboundEdges,
                newOutboundEdges
        );
    }

    public ImmutableCollection<Edge<VALUETYPE>> getEdges() {
        return edges;
    }

    @Override
    public DirectedGraph<VALUETYPE> withNode(Node<VALUETYPE> node) {
        // A node already in the graph keeps its edges and returns this same instance.
        if (nodes.contains(node)) return this;

        // A new node starts with empty inbound and outbound lists, which keeps the rule that every
        // node has an entry in both caches.
        return new DirectedGraph<VALUETYPE>(
                nodes.withAdd(node),
                edges,
                inboundEdges.withPut(node, new ImmutableArrayList<Edge<VALUETYPE>>()),
                outboundEdges.withPut(node, new ImmutableArrayList<Edge<VALUETYPE>>())
        );
    }

    @Override
    public DirectedGraph<VALUETYPE> withoutNode(Node node) {
        // A node not in the graph leaves it unchanged and returns this same instance.
        if (!nodes.contains(node)) return this;

        // Each incident edge is removed through withoutEdge, so it also leaves the cache of its
        // other endpoint and the edge collection; the loops read this graph's lists, which the
        // intermediate graphs do not change.
        DirectedGraph<VALUETYPE> newGraph = this;

        for (Edge<VALUETYPE> inboundEdge : inboundEdges.get(node)) {
            newGraph = newGraph.withoutEdge(inboundEdge);
        }

        for (Edge<VALUETYPE> outboundEdge : outboundEdges.get(node)) {
            newGraph = newGraph.withoutEdge(outboundEdge);
        }

        // After its edges are gone, the node and its cache entries are dropped.
        return new DirectedGraph<VALUETYPE>(
                newGraph.nodes.withRemove(node),
                newGraph.edges,
                newGraph.inboundEdges.withRemove(node),
                newGraph.outboundEdges.withRemove(node)
        );
    }

    /**
     * A root has no inbound edges: with nodes A, B, C and edges A->B and B->C the roots are [A]
     * and the leaves are [C], and a node with no edges at all is both.
     */
    public ImmutableList<Node<VALUETYPE>> getRootNodes() {
        return new ImmutableArrayList<>(nodes.stream().filter(node -> inboundEdges.get(node).isEmpty()).collect(Collectors.toList()));
    }

    public ImmutableList<Node<VALUETYPE>> getLeafNodes() {
        return new ImmutableArrayList<>(nodes.stream().filter(node -> outboundEdges.get(node).isEmpty()).collect(Collectors.toList()));
    }


    /**
     * Edge does not override equals or hashCode, so two Edge objects with the same endpoints are
     * distinct objects in lists and maps.
     */
    public static class Edge<VALUETYPE> implements Comparable<Edge<VALUETYPE>> {
        private final Node<VALUETYPE> fromNode;
        private final Node<VALUETYPE> toNode;

        public Edge(Node<VALUETYPE> fromNode, Node<VALUETYPE> toNode) {
            this.fromNode = fromNode;
            this.toNode = toNode;
        }

        public Node<VALUETYPE> getFromNode() {
            return fromNode;
        }

        public Node<VALUETYPE> getToNode() {
            return toNode;
        }

        @Override
        public int compareTo(Edge<VALUETYPE> o) {
            // Orders by identity hash code, giving a per-object order that is not tied to the
            // endpoints; distinct edges can compare as 0.
            return Integer.compare(hashCode(), o.hashCode());
        }
    }
}
