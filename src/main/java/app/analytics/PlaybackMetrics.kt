package app.analytics

import android.content.Context
import android.media.metrics.LogSessionId
import android.media.metrics.PlaybackSession
import androidx.media3.exoplayer.analytics.AnalyticsListener

/** An analytics listener bound to the platform's media metrics playback session. */
class PlaybackMetrics(val context: Context, val playbackSession: PlaybackSession) : AnalyticsListener

/** Names a player and the metrics session it logs to. */
class PostListAdapter(val logSessionId: LogSessionId, val name: String)
