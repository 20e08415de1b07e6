package app.graph;

/** Stand-in for the neighbour function of a graph walk. */
public interface NeighborProvider {
    Iterable getNeighbors(Object node);
}
