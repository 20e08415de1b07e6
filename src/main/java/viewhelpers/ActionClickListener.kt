package viewhelpers

import android.view.View
import functions.NoArgAction

/** Runs [action] on each click of the view. */
class ActionClickListener(private val action: NoArgAction, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        action.invoke()
    }
}
