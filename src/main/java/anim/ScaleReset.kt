package anim

import android.view.View

/** End action of a pop animation: scales [view] back to its size over 500 ms (kind 1). */
class ScaleReset(private val view: View, private val kind: Int) : Runnable {
    override fun run() {
        view.animate().setDuration(500L).scaleX(1f).scaleY(1f).start()
    }
}
