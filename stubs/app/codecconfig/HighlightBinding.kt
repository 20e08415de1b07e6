// Stand-in: the configuration a codec is created from (media3's MediaCodecAdapter.Configuration role).
package app.codecconfig

import android.media.MediaCrypto
import android.media.MediaFormat
import android.view.Surface
import app.mediacodec.CodecInfo
import app.tuple.Holder

class HighlightBinding(
    val codecInfo: CodecInfo,
    val mediaFormat: MediaFormat?,
    val surface: Surface?,
    val crypto: MediaCrypto?,
    val extra: Holder
)
