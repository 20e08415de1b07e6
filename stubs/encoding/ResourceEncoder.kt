// Stand-ins: encode options (Glide's Options) and an encoder of a resource into a file (Glide's
// ResourceEncoder role).
package encoding

import com.bumptech.glide.load.EncodeStrategy
import java.io.File

typealias EncodeOptions = com.bumptech.glide.load.Options

interface ResourceEncoder {
    fun getEncodeStrategy(options: EncodeOptions): EncodeStrategy
    fun encode(data: Any?, file: File, options: EncodeOptions): Boolean
}
