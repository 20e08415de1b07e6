package callbacks

/**
 * What a video player reports to the screen showing it: its controls (back, help, settings, leaving
 * or asking for fullscreen), its playback events and its failure. Each event does nothing unless the
 * screen overrides it.
 */
interface VideoPlayerCallbacks {
    fun onBackClicked() {}

    fun onVideoHelpClicked() {}

    fun onVideoSettingsClicked(selectedQuality: String, selectedCaption: String, speed: Float) {}

    fun onExitFullscreenClicked() {}

    fun requestFullscreenPlayer() {}

    fun onPlayerReady() {}

    fun onPlaybackStarted() {}

    fun onPlaybackStopped() {}

    fun onVideoCompleted() {}

    fun onPlayerError() {}
}
