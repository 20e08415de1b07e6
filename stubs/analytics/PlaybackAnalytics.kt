// Stand-ins for playback analytics: an event's time, the listener interface, and the metrics
// listener that sums dropped and played frames and keeps the type of the last failed load.
package analytics

class PlaybackEventTime(val realtimeMs: Long)

interface PlaybackAnalyticsListener

class MetricsListener : PlaybackAnalyticsListener {
    var droppedFrames = 0
    var playedFrames = 0
    var ioErrorType = 0
}
