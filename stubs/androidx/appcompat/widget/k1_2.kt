package androidx.appcompat.widget

/**
 * Stand-in for an obfuscated name no appcompat artifact holds: a view binding shared by several
 * layouts (rating dialog, related item). [b] is the root; [c]..[i] are the views in the order the
 * layout's inflater passes them; [variant] tells which layout it came from.
 */
class k1_2(
    @JvmField val b: Any?,
    @JvmField val c: Any?,
    @JvmField val d: Any?,
    @JvmField val e: Any?,
    @JvmField val f: Any?,
    @JvmField val g: Any?,
    @JvmField val i: Any?,
    @JvmField val variant: Int
)
