package app.player

import androidx.media3.exoplayer.analytics.AnalyticsListener
import java.util.concurrent.CopyOnWriteArrayList

/** The player settings that playback metrics are registered on. */
class PlayerConfig(val metricsRecorder: MetricsRecorder = MetricsRecorder())

/** Holds the listeners that receive the player's analytics events. */
class MetricsRecorder {
    val listeners: MutableList<AnalyticsListener> = CopyOnWriteArrayList()
}
