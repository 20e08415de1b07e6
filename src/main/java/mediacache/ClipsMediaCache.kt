package mediacache

import androidx.media3.datasource.cache.SimpleCache

/** The one clips media cache of the process (SimpleCache allows one instance per folder). */
object ClipsMediaCache {
    var instance: SimpleCache? = null
}
