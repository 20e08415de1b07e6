// Stand-in: a player listener; media3's Player.Listener.
package player

typealias PlayerListener = androidx.media3.common.Player.Listener
