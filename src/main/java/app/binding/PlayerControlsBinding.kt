package app.binding

import android.widget.FrameLayout
import android.widget.ImageView

/** View binding of the video player's controller overlay: the buttons the player screen wires. */
class PlayerControlsBinding(
    val root: FrameLayout,
    val backButton: ImageView,
    val fullscreenButton: ImageView,
    val qualityButton: ImageView,
    val closeButton: ImageView,
    val pipButton: ImageView,
    val playPauseButton: ImageView,
    val speedButton: ImageView,
    val subtitleButton: ImageView,
    val playButton: ImageView
)
