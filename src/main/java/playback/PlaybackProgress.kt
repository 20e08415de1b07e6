package playback

/** Where playback is: position in ms and percent of the clip played. */
data class PlaybackProgress(val position: Long, val percent: Int)
