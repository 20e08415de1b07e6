// Stand-in: finds a child view by id; androidx.viewbinding's ViewBindings.
package viewlookup

import android.view.View
import androidx.viewbinding.ViewBindings

object ViewLookup {
    fun findChildViewById(id: Int, view: View): View? = ViewBindings.findChildViewById(view, id)
}
