// Stand-in: the step of a graph walk that gives the next nodes of a node.
package graph

interface Neighbors {
    fun neighbors(node: Any?): Iterable<*>
}
