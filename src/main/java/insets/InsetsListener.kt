package insets

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import kotlin.jvm.internal.Ref

/** Pads the view by the window insets of the given types, so its content clears the system bars. */
class InsetsListener(private val types: Ref.IntRef, private val kind: Int) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(types.element)
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        return insets
    }
}
