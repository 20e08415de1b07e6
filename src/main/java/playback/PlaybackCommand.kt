package playback

/** Commands the player screens send to MediaServiceHandler. */
enum class PlaybackCommand {
    Play,
    Pause,
    Stop,
    Toggle
}
