package app.audio;

/** Stand-in for the configuration of a released audio track, as told to the sink's listener. */
public interface AudioTrackInfo {
}
