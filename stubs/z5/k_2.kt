package z5

import androidx.fragment.app.Fragment
import transitions.applyMaterialTransitions

/** Stand-in for obfuscated node helpers: the coordinator of a node (x) or of a node for a kind (v), and popping a node vector (d); g sets a fragment's leave/return motion before it navigates. */
object k_2 {
    /** A layout coordinator; B asks it to measure again. */
    fun interface Coordinator {
        fun B()
    }

    @JvmStatic
    fun x(node: S0.k_2): Coordinator = node.coordinator as Coordinator

    @JvmStatic
    fun v(node: S0.k_2, kind: Int): Any? = if ((node.c and kind) != 0) node.coordinator else null

    @JvmStatic
    fun d(pending: I0.e_2<S0.k_2>?): S0.k_2? = pending?.pop()

    @JvmStatic
    fun g(fragment: Fragment) = fragment.applyMaterialTransitions()
}
