package playback

/** Stand-in for the playback configuration a media controller interaction runs with. */
interface MediaPlaybackConfig
