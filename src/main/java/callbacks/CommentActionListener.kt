package callbacks

/** What the feed's inline video player reports back to the screen that shows it. */
interface CommentActionListener {
    fun onPlayerLoaded()
    fun onCloseRequested()
    fun onPlayerError(message: String)
    fun onPlayerStarted()
    fun onPlayerStopped()
    fun onPlaybackSpeedChanged(speed: Float)
    fun onOpenPostRequested()
    fun onPlayerPaused()
    fun onPlayerResumed()
    fun onPlayerProgress(position: Int, duration: Int, isPlaying: Boolean)
    fun onFullScreenEntered()
    fun onFullScreenExited()
    fun onPlayerBuffering()
    fun onPlayerReady()
    fun onPlayerReleased()
}
