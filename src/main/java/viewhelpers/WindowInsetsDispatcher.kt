package viewhelpers

import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets

/** Hands the host's window insets to every child, so one child consuming them does not starve the others. */
class WindowInsetsDispatcher : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) view.getChildAt(i).dispatchApplyWindowInsets(WindowInsets(insets))
        }
        return insets
    }
}
