// Stand-in: a lookup result with the tag of its kind.
package results

class TaggedResult(val value: Any, val tag: Int)
