package inflation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** Inflates a layout with the inflater of the given view's context. */
object LayoutInflaterUtil {
    fun inflate(from: View, layoutId: Int, root: ViewGroup?, attachToRoot: Boolean): View =
        LayoutInflater.from(from.context).inflate(layoutId, root, attachToRoot)
}
