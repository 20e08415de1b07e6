package androidx.transition

import android.view.ViewGroup

/** Stand-in for an obfuscated transition helper no artifact holds under this name: b suppresses or resumes layout of a view group. */
object M_2 {
    @JvmStatic
    fun b(group: ViewGroup, suppress: Boolean) = group.suppressLayout(suppress)
}
