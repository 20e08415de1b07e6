// Stand-in: a track's format; media3's Format.
package app.player

typealias TrackFormat = androidx.media3.common.Format
