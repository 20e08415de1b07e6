package app.model;

import java.util.Collection;

/** Stand-in for a node of a declaration graph: the node it was copied from, and its children. */
public interface GraphNode {
    GraphNode getOriginal();

    Collection<?> getChildren();
}
