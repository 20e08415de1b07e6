package app.player

import androidx.media3.common.Player

/** Stand-in for a player listener: media3's Player.Listener, told position changes with their reason. */
interface PlayerListener : Player.Listener {
    fun onPositionChanged(reason: Int?, oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo) {
        onPositionDiscontinuity(oldPosition, newPosition, reason ?: Player.DISCONTINUITY_REASON_INTERNAL)
    }
}
