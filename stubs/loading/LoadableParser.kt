// Stand-in: parses a loaded resource (media3's ParsingLoadable.Parser role).
package loading

import android.net.Uri
interface LoadableParser {
    fun parseXmlMetadata(uri: Uri, dataSource: androidx.media3.datasource.DataSourceInputStream): Any?
}
