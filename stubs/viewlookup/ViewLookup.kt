// Stand-in: finds a child view by id; hands on to views.ViewFinder.
package viewlookup

import android.view.View

object ViewLookup {
    fun findChildViewById(id: Int, view: View): View? = views.ViewFinder.findChildView(id, view)
}
