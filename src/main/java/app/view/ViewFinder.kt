package app.view

import android.view.View
import androidx.viewbinding.ViewBindings

/** Looks up a child view by id below [root], as generated view bindings do. */
object ViewFinder {
    @JvmStatic
    fun findChildViewById(id: Int, root: View): View? = ViewBindings.findChildViewById(root, id)
}
