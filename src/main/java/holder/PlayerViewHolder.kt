package holder

import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.ui.PlayerView
import watermark.WatermarkBinding

/** View binding of the video player screen: its progress overlay, the PlayerView and the watermark. */
class PlayerViewHolder(
    val root: ConstraintLayout,
    val progressBarContainer: FrameLayout,
    val progressBar: ProgressBar,
    val playerView: PlayerView,
    val watermark: WatermarkBinding,
    @Suppress("unused") private val layoutKind: Int
)
