package app.layout

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** Inflates a row layout from the parent's context; [name] names the parent argument in the null check. */
object ParentInflater {
    fun inflate(parent: ViewGroup?, name: String, layoutId: Int, root: ViewGroup?, attachToRoot: Boolean): View {
        if (parent == null) throw NullPointerException(name)
        return LayoutInflater.from(parent.context).inflate(layoutId, root, attachToRoot)
    }
}
