package common

import com.garreno.app.ui.lesson.lesson_detail.ExoPlayerVideoInterface

/** What the post detail screen's player controls report to the screen; the fullscreen button comes through onFullscreenClicked. */
interface PlaybackActionListener : ExoPlayerVideoInterface {
    fun onBackClick()
    fun onHelpClick()
    fun onSettingsClick(selectedQuality: String, selectedCaption: String, speed: Float)
    fun onCaptionSelected(caption: String)
    fun onSpeedSelected(speed: Float)
    fun onFullscreenClick()
    fun onExitFullscreen()
    fun onPictureInPictureClick()
    fun onNextVideo()
    fun onSeekStarted()
    fun onVideoCompleted()
    fun onPlaybackError()
    fun onControlsVisible()
    fun onControlsHidden()

    override fun onFullscreenClicked() = onFullscreenClick()
}
