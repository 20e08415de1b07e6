package views

import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * Stand-in for the view-binding library's child lookup under the name the app's screens use: it hands on to
 * ViewBindings. The lookups under the other names (util.ViewFinder, views.ViewLookup, app.view.ViewFinder,
 * viewlookup.ViewLookup, viewutils.Views) hand on to this one.
 */
object ViewFinder {
    @JvmStatic
    fun <T : View> findChildViewById(id: Int, rootView: View): T? = ViewBindings.findChildViewById(rootView, id)

    @JvmStatic
    fun findChildView(id: Int, root: View): View? = findChildViewById<View>(id, root)
}
