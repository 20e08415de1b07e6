// Stand-in: the player whose audio attributes a legacy media session follows.
package playback

import androidx.media3.common.AudioAttributes

interface PlayerHost {
    val audioAttributes: AudioAttributes
}
