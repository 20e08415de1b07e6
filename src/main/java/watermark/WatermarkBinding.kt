package watermark

import androidx.appcompat.widget.LinearLayoutCompat
import android.widget.TextView

/** View binding of the player's watermark: the label, the user's name and document lines. */
class WatermarkBinding(
    val root: LinearLayoutCompat,
    val labelText: TextView,
    val nameText: TextView,
    val documentText: TextView,
    @Suppress("unused") private val layoutKind: Int
)
