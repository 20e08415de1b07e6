package layout

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat

/** Binding of a bottom sheet option row with a subtitle: icon, divider, subtitle and title. */
class PlayerViewHolder(
    val root: LinearLayoutCompat,
    val ivLead: ImageView,
    val divider: View,
    val subtitle: TextView,
    val title: TextView,
    val kind: Int
)
