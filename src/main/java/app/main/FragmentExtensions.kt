package app.main

import com.garreno.app.base.BaseFragment

/** Runs [action] while the fragment is added; a failure inside it is dropped. */
fun BaseFragment.runSafely(action: () -> Any?) {
    if (!isAdded) return
    try {
        action()
    } catch (e: Exception) {
    }
}
