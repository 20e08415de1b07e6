package snackbar

import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar

/** Shows a snackbar in the app's colours: [backgroundColor] behind it and [textColor] for its text (colour resources). */
object SnackbarHelper {
    fun show(anchor: View, backgroundColor: Int, snackbarView: View, textColor: Int, snackbar: Snackbar) {
        snackbarView.setBackgroundColor(ContextCompat.getColor(anchor.context, backgroundColor))
        snackbar.setTextColor(ContextCompat.getColor(anchor.context, textColor))
        snackbar.show()
    }
}
