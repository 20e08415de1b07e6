package common

import callbacks.VideoPlayerCallbacks
import com.garreno.app.ui.lesson.lesson_detail.ExoPlayerVideoInterface

/**
 * What a video player reports to the post detail screen, under the names that screen takes them by: the
 * player's VideoPlayerCallbacks and its fullscreen button (ExoPlayerVideoInterface) hand on to them.
 */
interface PlaybackActionListener : VideoPlayerCallbacks, ExoPlayerVideoInterface {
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
    fun onPlaybackError()
    fun onControlsVisible()
    fun onControlsHidden()
    fun onVideoStarted()
    fun onVideoPaused()
    fun onVideoBuffering()
    fun onProgress(position: Int, duration: Int, playing: Boolean)

    override fun onBackClicked() = onBackClick()
    override fun onVideoHelpClicked() = onHelpClick()
    override fun onVideoSettingsClicked(selectedQuality: String, selectedCaption: String, speed: Float) =
        onSettingsClick(selectedQuality, selectedCaption, speed)
    override fun onExitFullscreenClicked() = onExitFullscreen()
    override fun requestFullscreenPlayer() = onFullscreenClick()
    override fun onFullscreenClicked() = onFullscreenClick()
    override fun onPlaybackStarted() = onVideoStarted()
    override fun onPlaybackStopped() = onVideoPaused()
    override fun onPlayerError() = onPlaybackError()
}
