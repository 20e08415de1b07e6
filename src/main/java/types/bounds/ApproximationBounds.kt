/*
 * Pairs a lower and an upper bound; since T is covariant, bounds of a subtype fit.
 */
package types.bounds

data class ApproximationBounds<out T>(val lower: T, val upper: T)
