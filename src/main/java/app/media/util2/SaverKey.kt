package app.media.util2

import android.view.View

/** The included view of a list screen's layout, as the list screen bindings hold it. */
class SaverKey(val root: View) {
    companion object {
        @JvmStatic
        fun fromView(view: View): SaverKey = SaverKey(view)
    }
}
