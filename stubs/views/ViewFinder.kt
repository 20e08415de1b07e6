package views

import android.view.View
import androidx.viewbinding.ViewBindings

/** Stand-in for the view-binding library's child lookup under the name the app's screens use: it hands on to ViewBindings. */
object ViewFinder {
    @JvmStatic
    fun <T : View> findChildViewById(id: Int, rootView: View): T? = ViewBindings.findChildViewById(rootView, id)

    @JvmStatic
    fun findChildView(id: Int, root: View): View? = ViewBindings.findChildViewById(root, id)
}
