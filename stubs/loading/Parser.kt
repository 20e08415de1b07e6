// Stand-in: parses a loaded resource (media3's ParsingLoadable.Parser role).
package loading

import android.net.Uri
import datasource.DataSourceInput

interface Parser {
    fun parse(uri: Uri, input: DataSourceInput): Any?
}
