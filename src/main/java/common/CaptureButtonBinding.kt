package common

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat

/** Binding of a plain bottom sheet option row: its icon and name. */
class CaptureButtonBinding(
    val root: LinearLayoutCompat,
    val kind: Int,
    val captureImageResource: ImageView,
    val captureImageName: TextView
)
