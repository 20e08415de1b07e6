package app.media.source

import androidx.media3.exoplayer.source.LoadEventInfo

/** Stand-in for the facts of one media load: holds media3's LoadEventInfo. */
class LoadInfo(val info: LoadEventInfo)
