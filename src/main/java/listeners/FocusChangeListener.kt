package listeners

import android.view.View
import functions.NoArgAction

/** Runs [action] when the view gains focus (kind 2: the comment field being focused). */
class FocusChangeListener(private val action: NoArgAction, private val kind: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) action.invoke()
    }
}
