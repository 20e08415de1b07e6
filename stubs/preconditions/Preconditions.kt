// Stand-in: argument checks; androidx.core's Preconditions.
package preconditions

typealias Preconditions = androidx.core.util.Preconditions

/** The same checks under another name. */
typealias Checks = androidx.core.util.Preconditions
