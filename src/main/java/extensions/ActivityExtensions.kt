package extensions

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/** Hides the soft keyboard from the focused view, if any. */
fun Activity.hideKeyboard() {
    val view = currentFocus ?: return
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

/** Listens for the result a screen opened from here sends back under [requestKey]. */
fun androidx.fragment.app.Fragment.setResultListener(requestKey: String, listener: (String, android.os.Bundle) -> Unit) {
    parentFragmentManager.setFragmentResultListener(requestKey, this) { key, bundle -> listener(key, bundle) }
}

/** Full screen: the status and navigation bars hide and come back with a swipe. */
fun androidx.fragment.app.Fragment.hideSystemBars() {
    val window = activity?.window ?: return
    androidx.core.view.WindowInsetsControllerCompat(window, window.decorView).apply {
        systemBarsBehavior = androidx.core.view.WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        hide(androidx.core.view.WindowInsetsCompat.Type.systemBars())
    }
}

fun androidx.fragment.app.Fragment.showSystemBars() {
    val window = activity?.window ?: return
    androidx.core.view.WindowInsetsControllerCompat(window, window.decorView).show(androidx.core.view.WindowInsetsCompat.Type.systemBars())
}

/** Hides the soft keyboard of the screen's activity, if the fragment has one. */
fun androidx.fragment.app.Fragment.hideKeyboard() {
    activity?.hideKeyboard()
}
