package app.media.source

import androidx.media3.exoplayer.source.MediaLoadData

/** Stand-in for the data a media load is for: holds media3's MediaLoadData. */
class LoadData(val data: MediaLoadData)
