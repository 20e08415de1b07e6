// Stand-in: parses a loaded resource (media3's ParsingLoadable.Parser role).
package loading

import android.net.Uri
import datasource.DataSourceInputStream

interface LoadableParser {
    fun parseXmlMetadata(uri: Uri, dataSource: DataSourceInputStream): Any?
}
