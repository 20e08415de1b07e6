/*
 * Colours a snackbar, then shows it. backgroundColor and textColor are colour resources, resolved
 * against anchor's context.
 */
package snackbarutils

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar

/** Shows [snackbar] over [anchor] in the given background and text colours. */
object SnackbarUtils {
    @JvmStatic
    fun style(anchor: View, backgroundColor: Int, snackbarView: View, textColor: Int, snackbar: Snackbar) {
        snackbarView.setBackgroundColor(ContextCompat.getColor(anchor.context, backgroundColor))
        // The text is found as Material's snackbar_text view inside snackbarView; if that view is
        // absent, only the text colouring is skipped.
        snackbarView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
            ?.setTextColor(ContextCompat.getColor(anchor.context, textColor))
        snackbar.show()
    }
}
