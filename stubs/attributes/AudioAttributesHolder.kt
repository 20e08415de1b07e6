// Stand-in: holds platform audio attributes.
package attributes

import android.media.AudioAttributes

class AudioAttributesHolder(val audioAttributes: AudioAttributes)
