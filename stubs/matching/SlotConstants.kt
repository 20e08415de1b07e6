// Stand-in: the marker value stored beside a thread context element whose state was updated.
package matching

object SlotConstants {
    @JvmField val MARKER = Any()
}
