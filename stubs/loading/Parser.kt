// Stand-in: parses a loaded resource (media3's ParsingLoadable.Parser role).
package loading

import android.net.Uri
import java.io.InputStream
interface Parser {
    fun parse(uri: Uri, input: InputStream): Any?
}
