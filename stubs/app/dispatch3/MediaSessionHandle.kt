// Stand-in: a media session as a media button intent sees it: its URI and its player's play-when-ready.
package app.dispatch3

import android.net.Uri
import androidx.media3.common.Player

class MediaSessionHandle(val core: Core, private val player: Player) {
    class Core(val uri: Uri)

    fun player() = PlayerState(player)

    class PlayerState(private val player: Player) {
        fun playWhenReady(): Boolean = player.playWhenReady
    }
}
