// Stand-in: the segment index of a DASH representation; media3's DashSegmentIndex.
package dash

typealias FavoriteStateListener = androidx.media3.exoplayer.dash.DashSegmentIndex
