// Stand-in: the track id generator (textcue.TrackIds under another name).
package trackid

typealias TrackIdGenerator = textcue.TrackIds
