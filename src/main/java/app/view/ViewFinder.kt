package app.view

import android.view.View

/** Looks up a child view by id below [root], as generated view bindings do; hands on to views.ViewFinder. */
object ViewFinder {
    @JvmStatic
    fun findChildViewById(id: Int, root: View): View? = views.ViewFinder.findChildView(id, root)
}
