// Stand-in: a group of tracks; media3's TrackGroup.
package tracks

typealias TrackGroup = androidx.media3.common.TrackGroup
