package app.session

import androidx.media3.common.Player

/** Stand-in for the state a session reports of its player, as far as the position goes. */
class PlayerInfo(val sessionPosition: SessionPosition) {
    class SessionPosition(val position: Player.PositionInfo)
}
