// Stand-ins: a media period that loads, the callback asked to continue loading it, and track groups (media3's).
package source

interface LoadablePeriod

interface PeriodCallback {
    fun onContinueLoadingRequested(period: LoadablePeriod)
}

typealias TrackGroupArray = androidx.media3.exoplayer.source.TrackGroupArray
