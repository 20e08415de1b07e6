// Stand-ins for ConcatAdapter's package-private view type storage: W0_2 is the storage (b: the
// wrapper that owns a global view type, d: a lookup for one wrapper), L_2 one nested adapter's
// wrapper, V0_2 a wrapper's view type lookup.
package androidx.recyclerview.widget

interface W0_2 {
    fun b(globalViewType: Int): L_2
    fun d(wrapper: L_2): V0_2
}

class L_2

interface V0_2
