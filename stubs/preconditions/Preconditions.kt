// Stand-in: argument checks; androidx.core's Preconditions.
package preconditions

typealias Preconditions = androidx.core.util.Preconditions
