package callbacks

/**
 * What an inline video player reports back to the screen that shows it. The feed and the live screen name the
 * events each their own way; each overrides those it handles.
 */
interface CommentActionListener {
    fun onPlayerLoaded() {}
    fun onCloseRequested() {}
    fun onPlayerError(message: String) {}
    fun onPlayerStarted() {}
    fun onPlayerStopped() {}
    fun onPlaybackSpeedChanged(speed: Float) {}
    fun onOpenPostRequested() {}
    fun onPlayerPaused() {}
    fun onPlayerResumed() {}
    fun onPlayerProgress(position: Int, duration: Int, isPlaying: Boolean) {}
    fun onFullScreenEntered() {}
    fun onFullScreenExited() {}
    fun onPlayerBuffering() {}
    fun onPlayerReady() {}
    fun onPlayerReleased() {}

    fun onVideoLoading() {}
    fun onVideoUnmuted() {}
    fun onVideoHidden() {}
    fun onVideoMuted() {}
    fun onVideoReady() {}
    fun onVideoStarted() {}
    fun onVideoEnded() {}
    fun onVideoError() {}
    fun onProgress(percentage: Int, currentTime: Int, isFinish: Boolean) {}
    fun onVideoBuffering() {}
    fun onVideoPaused() {}
    fun onUrlLoaded(url: String) {}
    fun onVideoResumed() {}
    fun onSwipe(distance: Float) {}
    fun onPlayerClicked() {}
}
