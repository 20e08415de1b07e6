// Stand-in for Coil's disk LRU cache (internal there): X is set once writing its journal failed.
package coil3.disk

class a_2 {
    @JvmField var X: Boolean = false
}
