package extensions

import android.view.View

/** Stops the view's running animations, both the view animation and the property animator. */
fun View.cancelAnimations() {
    clearAnimation()
    animate().cancel()
}
